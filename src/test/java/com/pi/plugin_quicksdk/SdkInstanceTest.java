/*
 * Drives the QuickSDK plug-in's SdkInstance through init, login, pay, logout, account switch and
 * exit by firing the notifiers on QuickSDK.getInstance(), and checks what reaches the test's
 * callbacks. setUp clears the singleton field by reflection and runs PluginInit.init, so each test
 * gets a fresh instance. Each init callback records its name and success flag in inits, and config
 * installs a platform list whose quicksdk entry carries the given product code. Init answers
 * posted to the main looper only show up after it is idled.
 */
package com.pi.plugin_quicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.pi.api.platform.PluginInit;
import com.pi.plugin.interfaces.bean.SdkPlatformListBean;
import com.pi.plugin.interfaces.constant.SdkPlatform;
import com.pi.util.AppUtil;
import com.pi.util.JsonUtils;
import com.pi.util.PiResult;
import com.pi.webview_app.app.AppApplication;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkInstanceTest {

    private final List<String> inits = new ArrayList<>();
    private Activity activity;
    private SdkInstance sdk;

    @Before
    public void setUp() {
        // A new plug-in, registered with QuickSDK by PluginInit as at the app's start.
        ReflectionHelpers.setStaticField(SdkInstance.class, "sSdkInstance", null);
        PluginInit.init();
        sdk = SdkInstance.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SdkInstance.SdkInitCallback init(String name) {
        // Records entries such as "1 true" or "2 false".
        return success -> inits.add(name + " " + success);
    }

    private static void config(String productCode) {
        // Builds one quicksdk platform with product_code set to the argument and product_key "k";
        // the test below passes an empty code to make init fail.
        SdkPlatform.setSdkPlatformListBean(JsonUtils.jsonToObj("{\"list\":[{\"name\":\"quicksdk\",\"init_config\":["
                + "{\"key\":\"product_code\",\"value\":\"" + productCode + "\"},{\"key\":\"product_key\",\"value\":\"k\"}]}]}",
                new TypeToken<SdkPlatformListBean>() {
                }));
    }

    @Test
    public void initAfterConsentAnswersQueuedCallbacksThenAtOnce() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAccept", true).commit();
        ((AppApplication) AppUtil.getApp()).firrstOpen();

        sdk.init(activity, init("1"));
        sdk.init(activity, init("2"));
        // Neither callback answers synchronously; both wait until the main looper runs.
        assertEquals(Arrays.asList(), inits);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting callbacks answer in the order they were given.
        assertEquals(Arrays.asList("1 true", "2 true"), inits);
        sdk.init(activity, init("3"));
        // Once init has succeeded, a new callback is answered at once, with no idle needed.
        assertEquals(Arrays.asList("1 true", "2 true", "3 true"), inits);
    }

    @Test
    public void failedInitAnswersFalseOnceAndLetsALaterInitStartAgain() {
        config("");
        sdk.reInit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        sdk.init(activity, init("1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty product code makes the reInit fail, and the init that follows answers false
        // exactly once.
        assertEquals(Arrays.asList("1 false"), inits);

        config("c");
        // With a code set, a later init starts again and answers true, so the earlier false stays
        // the only failure.
        sdk.init(activity, init("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 false", "2 true"), inits);
    }

    @Test
    public void loginAndPayResultsReachTheirCallbacksAsCodes() throws Exception {
        List<PiResult<JSONObject>> results = new ArrayList<>();
        // A login callback is set again before each event. The second onCancel has no new callback
        // and adds nothing, so the pay result makes the fourth entry.
        sdk.setLoginCb(results::add);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u1", "player", "t1"));
        sdk.setLoginCb(results::add);
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        sdk.setLoginCb(results::add);
        QuickSDK.getInstance().getLoginNotifier().onFailed("bad token", "trace");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        sdk.setPayCb(results::add);
        QuickSDK.getInstance().getPayNotifier().onSuccess("s1", "c1", "e1");

        assertEquals(4, results.size());
        // Per these assertions, login success is code 0, cancel is 1 and failure is 2.
        assertEquals(0, results.get(0).code);
        assertEquals("u1", results.get(0).data.getString("uid"));
        assertEquals("player", results.get(0).data.getString("userName"));
        assertEquals(1, results.get(1).code);
        assertEquals(2, results.get(2).code);
        // The failure's msg is itself a JSON object that holds the message.
        assertEquals("bad token", new JSONObject(results.get(2).msg).getString("message"));
        assertEquals(0, results.get(3).code);
        // The pay success data holds the three order strings under these keys, in this order.
        assertEquals("{\"sdkOrderID\":\"s1\",\"cpOrderID\":\"c1\",\"extrasParams\":\"e1\"}", results.get(3).data.toString());
    }

    @Test
    public void logoutOnSwitchChannelSendsTheSwitchOnceWithOrWithoutAListener() throws Exception {
        // Sets the private QuickChannel field to 259; with that value, each logout below is sent
        // on as an account switch.
        ReflectionHelpers.setField(sdk, "QuickChannel", 259);
        List<PiResult<JSONObject>> switches = new ArrayList<>();
        List<PiResult<Object>> logouts = new ArrayList<>();
        sdk.registerAccountSwitchCb(switches::add);

        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        // A logout with no listener still sends exactly one switch.
        assertEquals(1, switches.size());
        assertEquals("切换账号", switches.get(0).msg);
        sdk.setLogoutListener(logouts::add);
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals(2, switches.size());
        // With a listener set, the same logout adds one more switch and one logout result with
        // code 0.
        assertEquals(1, logouts.size());
        assertEquals(0, logouts.get(0).code);

        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "second", "t2"));
        // A switch-account success adds the third switch, carrying the new uid, and the activity
        // keeps running.
        assertEquals("u2", switches.get(2).data.getString("uid"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitEndsTheApp() {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
        // The exit notifier finishes the activity built in setUp.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initWithoutItsConfigAnswersFalseAndLetsALaterInitStartAgain() {
        // A platform list with no quicksdk entry, so init has no config to use.
        SdkPlatform.setSdkPlatformListBean(JsonUtils.jsonToObj("{\"list\":[]}", new TypeToken<SdkPlatformListBean>() {
        }));
        sdk.init(activity, init("1"));
        shadowOf(Looper.getMainLooper()).idle();
        sdk.reInit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // reInit adds no second answer; only the waiting init's callback received false.
        assertEquals(Arrays.asList("1 false"), inits);

        config("c");
        sdk.init(activity, init("2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 false", "2 true"), inits);
    }
}

/*
 * Checks how ResultCallback handles server answers. A plain error code shows its message as a
 * toast. Code 15 brings up PrivacyDialog even when the JSON is wrapped in a callback name. A
 * failed pay answer reaches the game's onChange as -34. First the SDK is initialized against a
 * port where no server answers, so init reports -11 to onIndex.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;
import sdk.bridge.GameSdkManager;
import sdk.bridge.SdkSession;
import sdk.core.model.DeviceResponse;
import sdk.core.model.PayResponse;
import sdk.data.model.SdkConfig;
import sdk.ui.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    @Test
    public void code15GoesToTheDispatcherAndEveryFailureReachesTheGame() {
        ApiService.baseUrl = "http://127.0.0.1:9/"; // nothing listens there
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> initCodes = new ArrayList<>();
        final List<Integer> payCodes = new ArrayList<>();
        GameSdkManager.getInstance().initialize(activity, new StatusCallback() {
            public void onStatus(int code, String ua, String privacy) { }
            public void onReady() { }
        });
        SdkConfig config = new SdkConfig();
        config.setContext(activity);
        // The bound callback records onIndex codes as init results and onChange codes as pay
        // results, for the asserts below.
        GameSdkManager.getInstance().bindEvent(config, new IndexCallback() {
            public void onChange(int code) { payCodes.add(code); }
            public void onSelect(int code) { }
            public void onPick(Object info, int code) { }
            public void onIndex(int code) { initCodes.add(code); }
            public void onRemove(int code) { }
        });
        // The init request found no server.
        SdkSession.await("init failure", () -> initCodes.equals(List.of(-11)));

        // Both device answers carry this same payload, so only the code decides whether the
        // privacy dialog appears.
        String privacy = "{\"uaUrl\":\"u\",\"privacyUrl\":\"p\"}";
        new ResultCallback<String>(activity, DeviceResponse.class, 0).onSuccess("{\"code\":4,\"message\":\"签名错误\",\"payload\":" + privacy + "}");
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // The cb(...) wrapper around the JSON is accepted, and code 15 with an empty message opens
        // PrivacyDialog instead of showing a toast.
        new ResultCallback<String>(activity, DeviceResponse.class, 0).onSuccess("cb({\"code\":15,\"message\":\"\",\"payload\":" + privacy + "})");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);

        // With PayResponse and 5 as the last argument, code 4 does not stop at a toast. It reaches
        // the game's onChange as -34.
        new ResultCallback<String>(activity, PayResponse.class, 5).onSuccess("{\"code\":4,\"message\":\"金额错误\"}");
        assertEquals(List.of(-34), payCodes);
    }
}

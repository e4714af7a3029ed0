/*
 * Drives the demo app's SplashActivity and MainActivity with SdkSession as a JUnit rule. It covers
 * the privacy prompt on first start, agreeing and disagreeing, init refusals, the exit
 * confirmation and the throttled community and event buttons. MainActivity's buttons are found by
 * numeric view id: 11 is init, 15 exit, 18 community and 19 event. Several checks reset a time
 * stamp in a named preference file to 0, so a throttled action can run again at once.
 */
package app.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.util.device.ResourceHelper;
import sdk.bridge.SdkSession;
import sdk.ui.CountdownDialog;
import sdk.ui.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    @Test
    public void privacyIsAskedOnceAndTheAnswerKept() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SdkSession.await("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId(splash, "pgame_pri_agree")).performClick();
        assertTrue(ResourceHelper.hasPreference(splash, splash.getPackageName(), "isagree"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later start (its 2 s throttle stamp set back) goes on to the game without asking.
        splash.getSharedPreferences("phone_info_privace", 0).edit().putLong("time", 0).commit();
        // The dialog shown last is kept, so the check below can prove that the second start opened
        // no new dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SdkSession.await("second start", () -> shadowOf(again).getNextStartedActivity() != null);
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SdkSession.await("privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // The click goes through assertEndsTheApp because disagreeing ends the app. Afterwards the
        // process is marked killed, no agreement is stored and no activity has been started.
        SdkSession.assertEndsTheApp(() -> ShadowDialog.getLatestDialog()
                .findViewById(ResourceHelper.getViewId(splash, "pgame_pri_disagree")).performClick());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(ResourceHelper.hasPreference(splash, splash.getPackageName(), "isagree"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void initReportsSuccessAndTheFailedChatCheckShowsALockedNotice() {
        // DemoScreen.initialized leaves the chat notice dialog as the latest dialog. Its OK button
        // starts disabled and is enabled only after the main looper's clock moves five seconds on.
        MainActivity main = DemoScreen.initialized();
        Button ok = ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId(main, "pgame_chat_ok"));
        assertFalse(ok.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ok.isEnabled());
        assertEquals("我已知悉", ok.getText().toString());
    }

    @Test
    public void initIsRefusedWithinFiveSecondsWithoutNetworkOrVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two clicks in a row: the second falls inside the init throttle window, and the log ends
        // with 初始化失败.
        main.findViewById(11).performClick();
        main.findViewById(11).performClick();
        assertTrue(DemoScreen.log(main).endsWith("初始化失败"));

        // Setting the phone_info_init stamp back to 0 lets the next click past the throttle, so
        // the missing network is what refuses it here.
        main.getSharedPreferences("phone_info_init", 0).edit().putLong("time", 0).commit();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(11).performClick();
        assertEquals("无法连接网络,请检查网络情况。", ShadowToast.getTextOfLatestToast());

        main.getSharedPreferences("phone_info_init", 0).edit().putLong("time", 0).commit();
        // With com_game_version removed from the app's metadata, init throws NullPointerException
        // with a message naming that key instead of reporting a code.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.metaData.remove("com_game_version");
        try {
            main.findViewById(11).performClick();
            fail("init ran without com_game_version");
        } catch (NullPointerException e) {
            assertEquals("未在配置文件中配置com_game_version", e.getMessage());
        }
    }

    @Test
    public void exitAsksAndReportsTheAnswer() {
        MainActivity main = DemoScreen.initialized();
        main.findViewById(15).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves the process alive. Only the positive answer below kills it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SdkSession.idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.findViewById(15).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkSession.idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void communityAndEventPagesOpenAtMostOncePerFiveSeconds() {
        MainActivity main = DemoScreen.initialized();
        // The first click on each button logs status 1 and shows that button's toast. A second
        // click within five seconds only shows the 访问过于频繁请稍后重试 toast.
        main.findViewById(18).performClick();
        assertTrue(DemoScreen.log(main).endsWith("社区按钮状态：1"));
        assertEquals("您点击了社区按钮", ShadowToast.getTextOfLatestToast());
        main.findViewById(19).performClick();
        assertTrue(DemoScreen.log(main).endsWith("事件按钮状态：1"));
        assertEquals("您点击了活动按钮", ShadowToast.getTextOfLatestToast());

        main.findViewById(18).performClick();
        assertEquals("访问过于频繁请稍后重试", ShadowToast.getTextOfLatestToast());
        main.findViewById(19).performClick();
        assertEquals("访问过于频繁请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}

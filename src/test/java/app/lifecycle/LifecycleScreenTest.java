package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.login.PayDialog;
import app.login.ui.PaymentConfirmView;
import app.login.ui.RegisterView;
import app.ui.dialog.LoginFormDialog;
import sdk.bridge.SdkSession;
import sdk.ui.CountdownDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LifecycleScreenTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    /**
     * Reads statusText, the view this activity writes its SDK results to.
     */
    private static String log(MainActivity main) {
        return main.statusText.getText().toString();
    }

    @Test
    public void buttonsWaitForInitThenRunTheGamesFlows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(12).performClick();
        // Before init, the login button (id 12) only shows a toast asking for init first.
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());

        main.findViewById(11).performClick();
        SdkSession.await("runtime config", () -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        SdkSession.await("init", () -> log(main).contains("初始化成功"));

        main.findViewById(12).performClick();
        SdkSession.await("the login dialog", () -> ShadowDialog.getLatestDialog() instanceof LoginFormDialog);
        SdkSession.quickRegister(ShadowDialog.getLatestDialog()).findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        SdkSession.await("the login", () -> log(main).contains("CallbackInfo [statusCode=0"));

        main.findViewById(16).performClick();
        SdkSession.await("three role reports", () -> StandInServer.roleReports.size() == 3);
        assertEquals("1002", StandInServer.roleReports.get(0).get("roleId"));

        main.findViewById(14).performClick();
        SdkSession.await("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // The confirm button lives in a PaymentConfirmView inside the pay dialog's window, found
        // by searching its decor view.
        PaymentConfirmView pay = SdkSession.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PaymentConfirmView.class).get(0);
        pay.confirmButton.performClick();
        // Confirming with no payment made ends the log with the failure-or-exit text.
        SdkSession.await("the unpaid answer", () -> log(main).endsWith("支付失败或者退出支付页面"));

        main.findViewById(13).performClick();
        SdkSession.idle();
        // Button 13 logs out; once the looper is idle, a plain assertion is enough.
        assertTrue(log(main).endsWith("注销成功"));

        main.findViewById(15).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkSession.idle();
        // Button 15 asks for confirmation in an AlertDialog, and its positive button finishes the
        // activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backReleasesTheSdkAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

/*
 * Robolectric tests of the login demo's DemoActivity and of SdkFacade. They log in through button
 * 1 and one-click register, then pay through button 2 or straight through the facade. They also
 * check the login flag kept in the dq preferences before and after logout, and that the facade
 * shows its login dialog on the newest activity after the first one is destroyed.
 */
package app.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.account.network.PrefsUtil;
import app.demo.ui.DemoPayTest;
import app.login.ui.PaymentConfirmView;
import app.login.ui.RegisterView;
import app.ui.dialog.LoginFormDialog;
import sdk.bridge.SdkSession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    @Test
    public void loginButtonShowsTheUserAndLogoutClearsTheLogin() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RegisterView panel = SdkSession.quickRegister(dialog);
        String account = panel.accountInput.getText().toString();
        panel.findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        // The third TextView under the decor view is where the demo writes its results.
        TextView log = SdkSession.views(demo.getWindow().getDecorView(), TextView.class).get(2);
        SdkSession.await("the user", () -> log.getText().toString().startsWith("UserInfo2 [username=" + account));
        // A login sets cmge_isLogin in the dq preferences, and logout through the facade clears
        // it.
        assertTrue(PrefsUtil.getBoolean(demo, "dq", "cmge_isLogin"));

        SdkFacade.getInstance(demo).logout();
        assertFalse(PrefsUtil.getBoolean(demo, "dq", "cmge_isLogin"));
    }

    @Test
    public void payButtonShowsTheResult() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(1).performClick();
        SdkSession.quickRegister(ShadowDialog.getLatestDialog()).findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        TextView log = SdkSession.views(demo.getWindow().getDecorView(), TextView.class).get(2);
        SdkSession.await("the user", () -> log.getText().toString().startsWith("UserInfo2"));

        demo.findViewById(2).performClick();
        SdkSession.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PaymentConfirmView.class).get(0)
                .confirmButton.performClick();
        // Confirming without paying yields the failure-or-closed text.
        SdkSession.await("the result", () -> log.getText().toString().startsWith("支付失败或关闭支付界面"));

        // Paid through the facade alone: the game's server answers no order, and that answer has no game to reach.
        StandInServer.billing = DemoPayTest.PAID;
        SdkFacade.getInstance(demo).pay("s9", "r77", "Mage", "order-abc", 25.5, 1, demo.payListener, 3, StandInServer.HOST + "/notify");
        SdkSession.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PaymentConfirmView.class).get(0)
                .confirmButton.performClick();
        // Once the server has sent exactly one notification, settle lets the remaining callbacks
        // run. The log then holds the complete-flow text alone, and the activity is still open.
        SdkSession.await("the game told", () -> StandInServer.notifications.size() == 1);
        SdkSession.settle();
        assertEquals("支付流程完成\n", log.getText().toString());
        assertFalse(demo.isFinishing());
    }

    @Test
    public void serviceNoLongerSeesTheUserAfterLogout() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // isLoggedIn follows the dq preference flag, set here by hand.
        PrefsUtil.putBoolean(demo, "dq", "cmge_isLogin", true);
        assertTrue(SdkService.isLoggedIn(demo));
        SdkFacade.getInstance(demo).logout();
        assertFalse(SdkService.isLoggedIn(demo));
    }

    @Test
    public void facadeShowsItsDialogsOnTheActivityThatAskedLast() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        SdkFacade.getInstance(first.get());
        // The first activity is taken through pause, stop and destroy before the second one asks
        // the facade.
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        SdkFacade.getInstance(second).showLoginDialog((code, result) -> { }, 1);
        // The dialog's context must be the second activity, not the one getInstance first saw.
        assertSame(second, ((LoginFormDialog) ShadowDialog.getLatestDialog()).context);
    }
}

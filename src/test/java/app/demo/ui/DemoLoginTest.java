/*
 * Exercises the login dialog of the demo MainActivity against StandInServer. It covers quick
 * register with its automatic login, logout, switching account, refused logins, the back key, and
 * a second login with the kept account and password. A successful login shows in the demo log as a
 * line starting with CallbackInfo [statusCode=0. The userId logged is checked against the one the
 * server recorded for the account.
 */
package app.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ToastResultCallback;
import app.login.ui.RegisterView;
import app.ui.dialog.LoginFormDialog;
import sdk.bridge.SdkSession;
import sdk.core.model.ManagerResponse;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of matches even when a match ends the text. For example, "a,b," split on ","
        // gives 3 pieces and so 2 matches. quote makes part match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void registerLogInLogOutAndLogInAgainWithTheKeptAccount() {
        MainActivity main = DemoScreen.initialized();
        Dialog dialog = DemoScreen.openLogin(main);
        RegisterView panel = SdkSession.quickRegister(dialog);
        String account = panel.accountInput.getText().toString();
        String password = panel.passwordInput.getText().toString();
        // Registering with the generated account also logs in, and that login is what the await
        // below waits for.
        panel.findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        SdkSession.await("the login", () -> DemoScreen.log(main).contains("CallbackInfo [statusCode=0"));
        String userId = StandInServer.accounts.get(account).optString("userid");
        assertTrue(DemoScreen.log(main).contains("userId=" + userId));

        // Button 13 logs out. The count below proves that only the first of the two presses
        // succeeded.
        main.findViewById(13).performClick();
        SdkSession.idle();
        main.findViewById(13).performClick(); // nobody is logged in now: -1, no second success
        SdkSession.idle();
        assertEquals(1, count(DemoScreen.log(main), "注销成功"));

        // The dialog opens with the account and password it kept, and they log in (the login
        // throttle's stamp set back, as a later second).
        main.getSharedPreferences("phone_info_login", 0).edit().putLong("time", 0).commit();
        Dialog again = DemoScreen.openLogin(main);
        // The first two EditText views found in the dialog are taken as the account field and the
        // password field, in that order.
        List<EditText> fields = SdkSession.views(again.getWindow().getDecorView(), EditText.class);
        assertEquals(account, fields.get(0).getText().toString());
        assertEquals(password, fields.get(1).getText().toString());
        SdkSession.button(again, "登录").performClick();
        SdkSession.await("the second login", () -> count(DemoScreen.log(main), "CallbackInfo [statusCode=0") == 2);
    }

    @Test
    public void switchingAccountReportsTheLogoutAndAsksAgain() {
        MainActivity main = DemoScreen.loggedIn();
        Dialog first = ShadowDialog.getLatestDialog();

        // Button 17 switches account: it logs out, reports 注销成功 and opens a new LoginFormDialog
        // instead of reusing the first one.
        main.findViewById(17).performClick();
        SdkSession.idle();
        assertTrue(DemoScreen.log(main).endsWith("注销成功"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginFormDialog);
        assertTrue(ShadowDialog.getLatestDialog() != first);
    }

    @Test
    public void refusedLoginsReachTheGameAndOnlyTheServerCanRefuseAPassword() {
        MainActivity main = DemoScreen.initialized();
        Dialog dialog = DemoScreen.openLogin(main);
        RegisterView panel = SdkSession.quickRegister(dialog);
        String account = panel.accountInput.getText().toString();
        panel.findViewById(RegisterView.ID_BACK_BUTTON).performClick();

        SdkSession.login(dialog, account, "");
        // An empty password is refused on the device with a toast. A non-empty wrong one goes to
        // the server, which answers 密码错误, and neither attempt reaches the game as a login result.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        SdkSession.login(dialog, account, "wrong-password");
        SdkSession.await("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DemoScreen.log(main).contains("CallbackInfo"));

        // A login check the SDK server refuses reaches the game as a failed login.
        new ToastResultCallback<String>(main, ManagerResponse.class, 1).onSuccess("{\"code\":2,\"message\":\"登录校验失败\"}");
        // Feeding code 2 straight into ToastResultCallback for ManagerResponse and then idling
        // ends the game log with the server's message, as a failed login.
        SdkSession.idle();
        assertTrue(DemoScreen.log(main).endsWith("登录校验失败"));

        // The back key leaves the dialog with its code.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SdkSession.idle();
        assertTrue(DemoScreen.log(main).endsWith("登录失败"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneClickRegisterTakesTheAccountAndPasswordAsEdited() {
        MainActivity main = DemoScreen.initialized();
        RegisterView panel = SdkSession.quickRegister(DemoScreen.openLogin(main));
        // The generated values are overwritten before registering, and the server records the
        // edited account name.
        panel.accountInput.setText("player08");
        panel.passwordInput.setText("secret08");
        panel.findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        SdkSession.await("the login", () -> DemoScreen.log(main).contains("CallbackInfo [statusCode=0"));
        assertTrue(StandInServer.accounts.containsKey("player08"));
        assertTrue(DemoScreen.log(main).contains("userId=" + StandInServer.accounts.get("player08").optString("userid")));
    }
}

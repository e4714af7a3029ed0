package app.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.network.SessionStore;
import app.login.LoginPresenter;
import app.login.ui.LoginLayout;
import app.login.ui.RegisterView;
import app.pay.UserRepository;
import app.ui.dialog.CallConfirmDialog;
import sdk.bridge.SdkSession;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original message once handleMessage
            // returns.
            results.add(Message.obtain(msg));
        }
    };

    /** Starts the login screen the way a game does, through LoginPresenter.launch. */
    private LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        LoginPresenter.launch(app, handler, 7);
        // The intent that launch started is taken from the application's shadow and built into a
        // real LoginActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    private static LoginLayout form(LoginActivity activity) {
        return SdkSession.views(activity.getWindow().getDecorView(), LoginLayout.class).get(0);
    }

    private static void register(String account, String password) {
        // Creates the account through UserRepository, bypassing the UI.
        new UserRepository(RuntimeEnvironment.getApplication()).register(account, password);
    }

    @Test
    public void loginAnswersTheHandlerAndKeepsTheAccountForTheDropDown() {
        register("player01", "secret01");
        LoginActivity activity = launch();
        LoginLayout form = form(activity);
        form.setEditAccount("player01");
        form.setEditPwd("secret01");
        activity.findViewById(LoginLayout.ID_LOGIN).performClick();
        SdkSession.await("the answer", () -> !results.isEmpty());
        // The answer carries the what value 7 given to launch and a LoginCallbackInfo for the
        // account.
        assertEquals(7, results.get(0).what);
        LoginCallbackInfo info = (LoginCallbackInfo) results.get(0).obj;
        assertEquals(LoginCallbackInfo.STATUS_SUCCESS, info.statusCode);
        assertEquals("player01", info.userName);
        assertTrue(activity.isFinishing());
        SessionStore store = SessionStore.getInstance(activity);
        // A successful login keeps the password in the SessionStore and marks the account for auto
        // login.
        assertEquals("secret01", store.getSessionByName("player01").password);
        assertTrue(store.checkLogin("player01", "secret01"));
        assertEquals("player01", store.getAutoLoginSession().userAccount);

        // The next time, the drop-down offers the kept account; choosing it fills the form, and
        // deleting it takes it out of the store.
        LoginActivity again = launch();
        LoginLayout next = form(again);
        again.findViewById(LoginLayout.ID_PULL_DOWN).performClick();
        // The drop-down is a popup window whose content is a ListView of kept accounts.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(list).performItemClick(0);
        assertEquals("player01", next.getUserAccount());
        assertEquals("secret01", next.getPassword());

        // A second kept account is added so the list has more than one row when it opens again.
        SessionStore.getInstance(again).saveSession(otherSession());
        again.findViewById(LoginLayout.ID_PULL_DOWN).performClick();
        ListView both = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(both).populateItems();
        // Row 0 is built straight from the adapter, and clicking its first ImageView removes an
        // account, leaving one in the store.
        android.view.View row = both.getAdapter().getView(0, null, both);
        SdkSession.views(row, android.widget.ImageView.class).get(0).performClick();
        assertEquals(1, store.getAllSessions().size());
    }

    private static app.network.model.UserSession otherSession() {
        app.network.model.UserSession session = new app.network.model.UserSession();
        session.userAccount = "player02";
        session.password = "secret02";
        return session;
    }

    @Test
    public void autoLoginOffIsKeptAndAWrongPasswordIsRefused() {
        register("player01", "secret01");
        LoginActivity activity = launch();
        LoginLayout form = form(activity);
        form.setEditAccount("player01");
        form.setEditPwd("secret00");
        activity.findViewById(LoginLayout.ID_LOGIN).performClick();
        // A wrong password shows a toast and sends nothing to the handler, and the activity stays
        // open.
        SdkSession.await("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        assertFalse(activity.isFinishing());

        // Clicking the auto-login toggle before a good login leaves the store with no auto-login
        // session.
        activity.findViewById(LoginLayout.ID_AUTO_LOGIN).performClick();
        form.setEditPwd("secret01");
        activity.findViewById(LoginLayout.ID_LOGIN).performClick();
        SdkSession.await("the answer", () -> !results.isEmpty());
        assertNull(SessionStore.getInstance(activity).getAutoLoginSession());
    }

    @Test
    public void quickRegisterSupportCallAndTheServiceRestoringTheSession() {
        LoginActivity activity = launch();
        activity.findViewById(LoginLayout.ID_REGISTER).performClick();
        RegisterView panel = SdkSession.views(activity.getWindow().getDecorView(), RegisterView.class).get(0);
        // Quick register fills in a generated account name later, so the test waits for it.
        SdkSession.await("the new account", () -> panel.accountInput.getText().length() > 0);
        String account = panel.accountInput.getText().toString();
        panel.findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        // Registration is done once SessionPrefs holds a user, which must be the account shown in
        // the form.
        SdkSession.await("the registration", () -> SessionPrefs.getUser(activity) != null);
        assertEquals(account, SessionPrefs.getUser(activity).getUserAccount());
        panel.findViewById(RegisterView.ID_BACK_BUTTON).performClick();

        activity.findViewById(LoginLayout.ID_SERVICE_PHONE).performClick();
        // The service phone opens a CallConfirmDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallConfirmDialog);

        SessionStore.getInstance(activity).saveSession(otherSession());
        // currentSession is cleared, so creating the service has to restore it from the
        // SessionStore, where player02 was just saved.
        SdkService.currentSession = null;
        Robolectric.buildService(SdkService.class).create();
        assertNotNull(SdkService.currentSession);
        assertEquals("player02", SdkService.currentSession.userAccount);
    }

    @Test
    public void thePasswordFieldStaysATextFieldWhenFocused() {
        LoginLayout form = form(launch());
        form.passwordEdit.requestFocus();
        assertTrue(form.passwordEdit.hasFocus());
        // Focus must not change the field's input class away from plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT, form.passwordEdit.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void theRegisterFormRegistersATypedAccountAndPassword() {
        LoginActivity activity = launch();
        activity.findViewById(LoginLayout.ID_REGISTER).performClick();
        RegisterView panel = SdkSession.views(activity.getWindow().getDecorView(), RegisterView.class).get(0);
        SdkSession.await("the new account", () -> panel.accountInput.getText().length() > 0);
        // The prefilled account field is still an editable text field, so typing replaces the
        // generated name.
        assertTrue(panel.accountInput.onCheckIsTextEditor());
        panel.accountInput.setText("player09");
        panel.passwordInput.setText("secret09");
        panel.findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        // Waits until the server holds the typed account and SessionPrefs has a user.
        SdkSession.await("the registration", () -> StandInServer.accounts.containsKey("player09")
                && SessionPrefs.getUser(activity) != null);
        assertEquals("player09", SessionPrefs.getUser(activity).getUserAccount());
    }
}

package sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.rules.ExternalResource;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import api.ApiService;
import app.account.network.SessionStore;
import app.login.ui.RegisterView;
import app.pay.UserRepository;
import app.sdk.login.SdkFacade;
import app.sdk.login.SdkService;
import app.sdk.login.SessionPrefs;
import http.core.client.HttpClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * For the game SDK's tests: the stand-in server is started and ApiService points at it; after
 * the test the SDK's manager, its login facade and the kept session are dropped, so the next test
 * starts from new ones.
 */
public class SdkSession extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        StandInServer.start();
        ApiService.baseUrl = StandInServer.API_URL;
    }

    @Override
    protected void after() {
        // Answers still on their way would reach the next test's SDK.
        settle();
        if (GameSdkManager.activity != null) {
            GameSdkManager.getInstance().dispose();
            idle();
        }
        GameSdkManager.activity = null;
        BaseMainRequest.initSucceeded = false;
        ReflectionHelpers.setStaticField(SdkFacade.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionStore.class, "instance", null);
        SessionPrefs.clearSession(RuntimeEnvironment.getApplication());
        SdkService.currentSession = null;
        UserRepository.currentUser = null;
        StandInServer.stop();
    }

    /**
     * Runs the action, which must end the app: its System.exit is caught, so the test JVM goes
     * on.
     */
    public static void assertEndsTheApp(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The views of this type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static Button button(Dialog dialog, String text) {
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Fills the login dialog's account and password and taps 登录. */
    public static void login(Dialog loginDialog, String account, String password) {
        List<EditText> fields = views(loginDialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        button(loginDialog, "登录").performClick();
    }

    /** One-click register in the login dialog: waits for the new account, then confirms it. */
    public static RegisterView quickRegister(Dialog loginDialog) {
        button(loginDialog, "一键注册").performClick();
        RegisterView panel = views(loginDialog.getWindow().getDecorView(), RegisterView.class).get(0);
        await("the new account", () -> panel.accountInput.getText().length() > 0);
        return panel;
    }

    /** Waits until no server call is in flight, then runs the answers they posted. */
    public static void settle() {
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(HttpClient.getInstance(), "client").dispatcher();
        await("calls in flight", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, the server's answers arriving meanwhile. */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}

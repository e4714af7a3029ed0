/*
 * Starting points for the demo's UI tests: each helper builds or drives the demo MainActivity
 * under Robolectric and blocks, through SdkSession.await, until the screen reaches its next state.
 * loggedIn calls initialized and then openLogin, so the init button (id 11) is always pressed
 * before the login button (id 12).
 */
package app.demo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Dialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.login.ui.RegisterView;
import app.ui.dialog.LoginFormDialog;
import sdk.bridge.SdkSession;
import sdk.ui.CountdownDialog;

/** For the tests: the demo's MainActivity, its log, and its init done from the init button. */
final class DemoScreen {

    static String log(MainActivity main) {
        return main.logView.getText().toString();
    }

    static MainActivity initialized() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(11).performClick();
        // Init first shows a CountdownDialog, and the looper is advanced only after that dialog
        // has appeared.
        SdkSession.await("runtime config", () -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the splash's time
        SdkSession.await("init", () -> log(main).contains("初始化成功"));
        return main;
    }

    static Dialog openLogin(MainActivity main) {
        main.findViewById(12).performClick();
        SdkSession.await("the login dialog", () -> ShadowDialog.getLatestDialog() instanceof LoginFormDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Initialized, then logged in with a new account from one-click register. */
    static MainActivity loggedIn() {
        MainActivity main = initialized();
        SdkSession.quickRegister(openLogin(main)).findViewById(RegisterView.ID_REGISTER_BUTTON).performClick();
        // A statusCode of 0 in the logged callback is taken as a successful login.
        SdkSession.await("the login", () -> log(main).contains("CallbackInfo [statusCode=0"));
        return main;
    }
}

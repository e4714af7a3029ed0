package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pi.plugin_quicksdk.QuickSplashActivity;
import com.pi.util.AppUtil;
import com.pi.util.HttpCalls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import api.ApiService;
import sdk.bridge.SdkSession;
import standin.StandInServer;

/**
 * The start of the programs under Robolectric, their host here (see README): each method runs the
 * manifest's application and one launcher, idles the main looper, prints the texts on screen and
 * writes a screenshot under target/screenshots/. The stand-in server answers for the app's servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServers() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServer.stop();
    }

    @Test
    public void application() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + app.getClass().getName() + " with " + AppUtil.getApp().getClass().getName()
                + ", channel " + AppUtil.getConfig("channel") + ".");
    }

    /** The host app: its launcher QuickSplashActivity, the QuickSDK splash, then the screen it opens. */
    @Test
    public void host() throws Exception {
        Activity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        show(splash, "host-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(screen, "host");
        HttpCalls.awaitAll();
        System.out.println("Activation reports received by the stand-in server: " + StandInServer.ACTIVATIONS);
    }

    /**
     * The game SDK's demo: its launcher SplashActivity asks the SDK server (the stand-in) for the
     * privacy terms, and the SDK's consent dialog shows over it.
     */
    @Test
    public void demo() throws Exception {
        ApiService.baseUrl = StandInServer.API_URL;
        Activity splash = Robolectric.buildActivity(app.demo.ui.SplashActivity.class).setup().get();
        SdkSession.await("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        show(splash, "demo-splash");
        show(ShadowDialog.getLatestDialog().getWindow(), ShadowDialog.getLatestDialog().getClass().getName(), "demo");
    }

    /** Prints the activity's texts and writes its window as target/screenshots/NAME.png. */
    static void show(Activity activity, String name) throws IOException {
        show(activity.getWindow(), activity.getClass().getName(), name);
    }

    static void show(Window window, String title, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = window.getDecorView();
        System.out.println("== " + title);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof android.widget.Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

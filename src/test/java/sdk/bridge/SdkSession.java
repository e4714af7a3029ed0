package sdk.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import api.ApiService;
import http.core.client.HttpClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * For the game SDK's tests: the stand-in server is started and ApiService points at it; after
 * the test the SDK's manager is disposed, so the next test starts from a new one.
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
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(HttpClient.getInstance(), "client").dispatcher();
        await("calls in flight", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        if (GameSdkManager.activity != null) {
            GameSdkManager.getInstance().dispose();
            idle();
        }
        GameSdkManager.activity = null;
        BaseMainRequest.initSucceeded = false;
        StandInServer.stop();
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

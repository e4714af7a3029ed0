package api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.webview.event.IndexCallback;
import sdk.bridge.GameSdkManager;
import sdk.core.model.PayResponse;
import sdk.data.model.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void code15ReachesTheDispatcherAndAFailureItsMessage() {
        // Nothing listens there: the init request this bind sends fails at once.
        ApiService.baseUrl = "http://127.0.0.1:9/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> payCodes = new ArrayList<>();
        SdkConfig config = new SdkConfig();
        config.setContext(activity);
        GameSdkManager.getInstance().bindEvent(config, new IndexCallback() {
            public void onChange(int code) { payCodes.add(code); }
            public void onSelect(int code) { }
            public void onPick(Object info, int code) { }
            public void onIndex(int code) { }
            public void onRemove(int code) { }
        });

        // An order reply with code 15 but no order goes to the dispatcher, which reports -34.
        new ResultCallback<String>(activity, PayResponse.class, 5).onSuccess("cb({\"code\":15,\"message\":\"\"})");
        assertEquals(List.of(-34), payCodes);

        // Any other code shows the server's message and does not reach the dispatcher.
        new ResultCallback<String>(activity, PayResponse.class, 5).onSuccess("{\"code\":4,\"message\":\"余额不足\"}");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(-34), payCodes);
    }
}

package sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;

import app.webview.bridge.ActivityBridge;
import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;
import sdk.core.model.BaseResponse;
import sdk.data.model.PayInfo;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;

/**
 * The game's entry to the SDK. Every call goes to the channel's request, which the channel's
 * manager (app.core.util.SdkManager, loaded by name) builds on the game's Activity; so the
 * manager is made when the first call that carries a Context arrives.
 */
public class GameSdkManager implements ActivityBridge {

    private static final String CHANNEL_MANAGER = "app.core.util.SdkManager";

    /** The Activity the game last handed to the SDK. */
    public static Activity activity;

    private static final GameSdkManager pending = new GameSdkManager();
    private static GameSdkManager instance;

    protected BaseMainRequest request;

    protected GameSdkManager() {
    }

    /** The channel's manager, or, before any Activity is known, one that makes it on first use. */
    public static GameSdkManager getInstance() {
        return instance != null ? instance : pending;
    }

    private BaseMainRequest request(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (instance == null) {
            try {
                Constructor<?> constructor = Class.forName(CHANNEL_MANAGER).getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = (GameSdkManager) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("channel manager not created", e);
            }
        }
        return instance.request;
    }

    @Override
    public void initialize(Context context, StatusCallback callback) {
        request(context).initialize(context, callback);
    }

    @Override
    public void bindEvent(SdkConfig config, IndexCallback listener) {
        request(config.getContext()).bindEvent(config, listener);
    }

    @Override
    public void reset() {
        request(activity).reset();
    }

    @Override
    public void onPageLoad() {
        request(activity).onPageLoad();
    }

    @Override
    public void onFinish() {
        request(activity).onFinish();
    }

    @Override
    public void setPlugin(RoleInfo roleInfo) {
        request(activity).setPlugin(roleInfo);
    }

    @Override
    public void handleJsMessage(PayInfo payInfo) {
        request(activity).handleJsMessage(payInfo);
    }

    /** Asks before leaving the game; the answer reaches IndexCallback.onRemove. */
    public void exit() {
        request(activity).sdkExit();
    }

    /** Nothing to release before the channel's manager is made. */
    @Override
    public void release() {
        if (instance != null) {
            instance.request.release();
        }
    }

    /** Drops the channel's manager and its request; the next call builds them again. */
    @Override
    public void dispose() {
        request(activity).dispose();
        instance = null;
    }

    @Override
    public String getPluginId() {
        return request(activity).getPluginId();
    }

    @Override
    public String getPluginName() {
        return request(activity).getPluginName();
    }

    @Override
    public void onCreate(Activity act) {
        request(act).onCreate(act);
    }

    @Override
    public void onRestart(Activity act) {
        request(act).onRestart(act);
    }

    @Override
    public void onStart(Activity act) {
        request(act).onStart(act);
    }

    @Override
    public void onBind(Activity act) {
        request(act).onBind(act);
    }

    @Override
    public void onResume(Activity act) {
        request(act).onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        request(act).onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        request(act).onStop(act);
    }

    @Override
    public void onDestroy(Activity act) {
        request(act).onDestroy(act);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        request(act).onNewIntent(act, intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        request(act).onActivityResult(act, requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        request(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** As the three below: a server reply that arrives before the channel's manager is made is dropped. */
    @Override
    public void dispatchResult(int requestCode, BaseResponse response) {
        if (instance != null) {
            instance.request.dispatchResult(requestCode, response);
        }
    }

    @Override
    public void requestPermissions(int requestCode, BaseResponse response) {
        if (instance != null) {
            instance.request.requestPermissions(requestCode, response);
        }
    }

    @Override
    public void startForResult(int requestCode, BaseResponse response) {
        if (instance != null) {
            instance.request.startForResult(requestCode, response);
        }
    }

    @Override
    public void sendResult(int requestCode, BaseResponse response) {
        if (instance != null) {
            instance.request.sendResult(requestCode, response);
        }
    }
}

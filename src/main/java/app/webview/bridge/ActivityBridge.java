package app.webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sdk.core.model.BaseResponse;
import sdk.data.model.SdkConfig;
import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;

/**
 * Activity 桥接接口 (Activity bridging interface)
 */
public interface ActivityBridge {

    /**
     * 创建回调 (Create callback)
     * @param activity 关联的 Activity (Associated Activity)
     */
    void onCreate(android.app.Activity activity);

    /**
     * 页面加载回调 (Page load callback)
     */
    void onPageLoad();

    /**
     * Activity 生命周期 - 开始 (Activity lifecycle - start)
     * @param activity 当前 Activity (Current Activity)
     */
    void onStart(android.app.Activity activity);

    /**
     * 绑定 Activity (Bind Activity)
     * @param activity 需要绑定的 Activity (Activity to bind)
     */
    void onBind(android.app.Activity activity);

    /**
     * 绑定事件 (Bind event)
     * @param config 配置信息 (Configuration info)
     * @param listener 回调 (Callback)
     */
    void bindEvent(SdkConfig config, IndexCallback listener);

    /**
     * 发送结果 (Send result)
     * @param requestCode 代码 (Code)
     * @param payInfo 响应数据 (Response data)
     */
    void sendResult(int requestCode, sdk.core.model.BaseResponse payInfo);

    /**
     * 设置插件数据 (Set plugin data)
     * @param roleInfo 角色信息 (Role info)
     */
    void setPlugin(sdk.data.model.RoleInfo roleInfo);

    /**
     * 处理消息 (Handle message)
     * @param payInfo 支付信息 (Payment info)
     */
    void handleJsMessage(sdk.data.model.PayInfo payInfo);

    /**
     * 结束回调 (Finish callback)
     */
    void onFinish();

    /**
     * Activity 结果回调 (Activity result callback)
     * @param activity 当前 Activity (Current Activity)
     * @param requestCode 请求代码 (Request code)
     * @param resultCode 结果代码 (Result code)
     * @param data 返回的数据 (Returned data)
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Activity 生命周期 - 停止 (Activity lifecycle - stop)
     * @param activity 当前 Activity (Current Activity)
     */
    void onStop(Activity activity);

    /**
     * 重新开始回调 (Restart callback)
     * @param activity 当前 Activity (Current Activity)
     */
    void onRestart(Activity activity);

    /**
     * 销毁回调 (Destroy callback)
     * @param activity 当前 Activity (Current Activity)
     */
    void onDestroy(Activity activity);

    /**
     * Activity 生命周期 - 恢复 (Activity lifecycle - resume)
     * @param activity 当前 Activity (Current Activity)
     */
    void onResume(Activity activity);

    /**
     * Activity 生命周期 - 暂停 (Activity lifecycle - pause)
     * @param activity 当前 Activity (Current Activity)
     */
    void onPause(Activity activity);

    /**
     * 新 Intent (New Intent)
     * @param activity 当前 Activity (Current Activity)
     * @param intent 新的 Intent (New Intent)
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * 启动并等待结果 (Start for result)
     * @param requestCode 代码 (Code)
     * @param response 响应数据 (Response data)
     */
    void startForResult(int requestCode, sdk.core.model.BaseResponse response);

    /**
     * Asks for permissions under requestCode. Like startForResult and dispatchResult, it takes a
     * request code and a BaseResponse. This interface has no callback for the permission outcome;
     * PermissionActivityBridge adds onRequestPermissionsResult for that. Code that needs the grant
     * result should use that interface instead.
     */
    void requestPermissions(int requestCode, BaseResponse payInfo);

    /**
     * 初始化 (Initialize)
     * @param context 上下文 (Context)
     * @param callback 状态回调 (Status callback)
     */
    void initialize(Context context, StatusCallback callback);

    /**
     * 分发结果 (Dispatch result)
     * @param requestCode 代码 (Code)
     * @param response 响应数据 (Response data)
     */
    void dispatchResult(int requestCode, sdk.core.model.BaseResponse response);

    /**
     * 释放 (Release)
     */
    void release();

    /**
     * 重置 (Reset)
     */
    void reset();

    /**
     * 销毁 (Dispose)
     */
    void dispose();

    /**
     * 获取插件 ID (Get plugin ID)
     * @return 插件 ID (Plugin ID)
     */
    String getPluginId();

    /**
     * 获取插件名称 (Get plugin name)
     * @return 插件名称字符串 (Plugin name string)
     */
    String getPluginName();

}

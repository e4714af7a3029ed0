package app.webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sdk.core.model.BaseResponse;
import sdk.data.model.PayInfo;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;
import app.webview.event.IndexCallback;
import app.webview.event.StatusCallback;

/**
 * 带权限支持的 Activity 桥接接口
 * Activity Bridge Interface with Permission Support
 */
public interface PermissionActivityBridge {
   /**
    * 创建回调
    * Create callback
    */
   void onCreate(Activity activity);

   /**
    * 页面加载回调
    * Page load callback
    */
   void onPageLoad();

   /**
    * Activity启动回调
    * Activity start callback
    */
   void onStart(Activity activity);

   /**
    * 绑定Activity
    * Bind Activity
    */
   void onBind(Activity activity);

   /**
    * 绑定事件
    * Bind event
    * @param config 配置信息 (Configuration info)
    * @param listener 回调 (Callback)
    */
   void bindEvent(SdkConfig config, IndexCallback listener);

   /**
    * 发送结果
    * Send result
    * @param eventType 代码 (Code)
    * @param payInfo 响应数据 (Response data)
    */
   void sendResult(int eventType, BaseResponse payInfo);

   /**
    * 设置插件数据
    * Set plugin data
    */
   void setPlugin(RoleInfo roleInfo);

   /**
    * 处理消息
    * Handle message
    */
   void handleJsMessage(PayInfo payInfo);

   /**
    * 结束回调
    * Finish callback
    */
   void onFinish();


   /**
    * Activity结果回调处理
    * Activity result callback handling
    */
   void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

   /**
    * Activity停止回调
    * Activity stop callback
    */
   void onStop(Activity activity);

   /**
    * 重新开始回调
    * Restart callback
    */
   void onRestart(Activity activity);

   /**
    * 销毁回调
    * Destroy callback
    */
   void onDestroy(Activity activity);

   /**
    * Activity恢复回调
    * Activity resume callback
    */
   void onResume(Activity activity);

   /**
    * Activity暂停回调
    * Activity pause callback
    */
   void onPause(Activity activity);

   /**
    * 新Intent处理回调
    * New Intent handling callback
    */
   void onNewIntent(Activity activity, Intent intent);

   /**
    * 启动并等待结果
    * Start for result
    * @param requestCode 代码 (Code)
    * @param response 响应数据 (Response data)
    */
   void startForResult(int requestCode, BaseResponse response);

   /**
    * 权限请求
    * Permission request
    * @param requestCode 代码 (Code)
    * @param response 响应数据 (Response data)
    */
   void requestPermissions(int requestCode, BaseResponse response);

   /**
    * 分发结果
    * Dispatch result
    * @param requestCode 代码 (Code)
    * @param response 响应数据 (Response data)
    */
   void dispatchResult(int requestCode, BaseResponse response);

   /**
    * 初始化
    * Initialization
    * @param context 上下文 (Context)
    * @param callback 状态回调 (Status callback)
    */
   void initialize(Context context, StatusCallback callback);

   /**
    * 重置
    * Reset
    */
   void reset();
   /**
    * 释放
    * Release
    */
   void release();

    /**
     * 销毁
     * Dispose
     */
   void dispose();
    /**
    * 获取插件ID
    * Get plugin ID
    */
   String getPluginId();
    /**
     * 获取插件名称
     * Get plugin name
     */
   String getPluginName();


   /**
    * Has the same shape as Activity.onRequestPermissionsResult. requestCode should match the one
    * passed to requestPermissions. permissions and grantResults are parallel: each grantResults[i]
    * is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for permissions[i]. If the
    * user interaction is interrupted, both arrays arrive empty, and that should be treated as a
    * cancellation rather than a denial.
    */
   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

package app.webview.event;

import sdk.data.model.CallbackInfo;
import sdk.data.model.PlatformInfo;
import sdk.data.model.Session;

/**
 * 事件回调接口 (Event callback interface)
 */
public interface EventCallback {

    /**
     * 通用事件回调 (General event callback)
     * @param eventType 事件类型 (Event type)
     * @param code 代码 (Code)
     */
    void onEvent(String eventType, int code);

    /**
     * 成功回调 (Success callback)
     * @param message 消息 (Message)
     * @param code 代码 (Code)
     */
    void onSuccess(String message, int code);
    
    /**
     * 警告回调 (Warning callback)
     * @param message 消息 (Message)
     * @param code 代码 (Code)
     */
    void onWarning(String message, int code);

    /**
     * 取消回调 (Cancel callback)
     */
    void onCancel();

    /**
     * 失败回调 (Failure callback)
     * @param message 消息 (Message)
     */
    void onFail(String message);

    /**
     * 超时回调 (Timeout callback)
     */
    void onTimeout();

    /**
     * 重试回调 (Retry callback)
     * @param retryTitle 标题 (Title)
     * @param retryCount 次数 (Count)
     */
    void onRetry(String retryTitle, int retryCount);

    /**
     * 进度回调 (Progress callback)
     * @param progressTitle 标题 (Title)
     * @param progressValue 进度值 (Progress value)
     */
    void onProgress(String progressTitle, int progressValue);


    /**
     * 完成回调 (Complete callback)
     */
    void onComplete();

    /**
     * 处理请求 (Handle request)
     * @param request 会话数据 (Session data)
     * @param handler 平台信息 (Platform information)
     */
    void handleRequest(Session request, PlatformInfo handler);

    /**
     * 设置处理器 (Set handler)
     * @param handler 回调信息 (Callback information)
     */
    void setHandler(CallbackInfo handler);
    
}

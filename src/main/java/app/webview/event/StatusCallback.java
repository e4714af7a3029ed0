package app.webview.event;

/** 状态回调接口 (Status callback interface) */
public interface StatusCallback {

    /**
     * 状态通知 (Status notification)
     * @param code 代码 (Code)
     * @param status 状态 (Status)
     * @param message 消息 (Message)
     */
    void onStatus(int code, String status, String message);
    /**
    * 就绪回调
    * Ready callback
    */
    void onReady();
}

package app.webview.bridge;

/**
 * 轻量级文本回调 (Lightweight text callback)
 * 提供简单的文本消息传递接口 (Provides simple text message passing interface)
 */
public interface TextCallback {
    /**
     * 文本消息回调方法 (Text message callback method)
     * @param message 接收到的文本消息 (Received text message)
     */
    void onMessage(String message);
}

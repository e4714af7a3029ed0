package app.webview.event;

/**
 * 索引回调接口 (Index callback interface)
 */
public interface IndexCallback {
    
    /**
     * 变更回调 (Change callback)
     * @param data 数据 (Data)
     */
    void onChange(int data);
    
    /**
     * 选中回调 (Selection callback)
     * @param code 代码 (Code)
     */
    void onSelect(int code);
    
    /**
     * 选择回调 (Pick callback)
     * @param eventKey 事件键值 (Event key value)
     * @param eventData 事件数据 (Event data)
     */
    void onPick(Object eventKey, int eventData);

    /**
     * 索引回调 (Index callback)
     * @param eventIndexInfo 索引数据 (Index data)
     */
    void onIndex(int eventIndexInfo);

    /**
     * 移除回调 (Remove callback)
     * @param data 数据 (Data)
     */
    void onRemove(int data);
}

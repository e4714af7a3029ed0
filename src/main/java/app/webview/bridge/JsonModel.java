package app.webview.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 抽象数据模型基类 (JSON Abstract Data Model Base Class)
 * 提供 JSON 数据的安全解析和序列化功能 (Provides safe JSON data parsing and serialization functionality)
 */
public abstract class JsonModel {
    /**
     * May be null; every getter then returns its default. The put methods write into it directly,
     * so a subclass must assign it before calling any of them.
     */
    protected JSONObject json;

    /**
     * 获取数据类型标识 (Get data type identifier)
     * @return 类型字符串
     */
    public abstract String getType();

    /**
     * 从 JSON 对象填充数据 (Fill data from JSON object)
     * @param json 来源 JSON 对象 (Source JSON object)
     */
    public abstract void fromJson(JSONObject json);

    /**
     * 转换为 JSON 对象 (Convert to JSON object)
     * @return JSON 对象 (JSON object)
     */
    public abstract JSONObject toJson();

    /**
     * 安全获取字符串字段 (Safely get string field)
     * @param key 字段键 (Field key)
     * @return 字符串值，如果字段不存在或为空则返回空字符串
     */
    protected String getString(String key) {
        try {
            // isMissing is checked first, so an absent key and an explicit JSON null both read as
            // an empty string instead of throwing.
            return isMissing(key) ? "" : json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 安全获取双精度浮点数字段 (Safely get double field)
     * @param key 字段键 (Field key)
     * @param defaultValue 默认值 (Default value)
     * @return 字段值，如果字段不存在则返回默认值
     */
    protected double optDouble(String key, double defaultValue) {
        try {
            // A value that cannot be converted to double, such as a non-numeric string, throws
            // here and falls back to defaultValue.
            return isMissing(key) ? defaultValue : json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 安全获取布尔字段 (Safely get boolean field)
     * @param key 字段键 (Field key)
     * @param defaultValue 默认值 (Default value)
     * @return 字段值，如果字段不存在则返回默认值
     */
    protected boolean optBoolean(String key, boolean defaultValue) {
        try {
            return isMissing(key) ? defaultValue : json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 安全获取整型字段 (Safely get integer field)
     * @param key 字段键 (Field key)
     * @param defaultValue 默认值 (Default value)
     * @return 字段值，如果字段不存在则返回默认值
     */
    protected int optInt(String key, int defaultValue) {
        try {
            // A fractional number is truncated, so 3.9 reads as 3. A non-numeric value falls back
            // to defaultValue.
            return isMissing(key) ? defaultValue : json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 安全获取长整型字段 (Safely get long field)
     * @param key 字段键 (Field key)
     * @param defaultValue 默认值 (Default value)
     * @return 字段值，如果字段不存在则返回默认值
     */
    protected long optLong(String key, long defaultValue) {
        try {
            return isMissing(key) ? defaultValue : json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 检查字段是否缺失 (Check if field is missing)
     * @param key 字段键 (Field key)
     * @return 如果 JSON 对象为空、键为空或字段值为 null 则返回 true
     */
    boolean isMissing(String key) {
        // An absent key and an explicit JSON null are treated the same. A null model or an empty
        // key also counts as missing.
        return json == null || TextUtils.isEmpty(key) || json.isNull(key);
    }

    /**
     * 安全添加字符串字段到 JSON 对象 (Safely put string field to JSON object)
     * @param key 字段键 (Field key)
     * @param value 字段值 (Field value)
     */
    protected void putString(String key, String value) throws JSONException {
        try {
            // Empty values are skipped, so the key stays absent. getString still reads it back as
            // an empty string, which keeps the round trip consistent.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全添加长整型字段到 JSON 对象 (Safely put long field to JSON object)
     * @param key 字段键 (Field key)
     * @param value 字段值 (Field value)
     */
    protected void putLong(String key, long value) throws JSONException {
        if (!TextUtils.isEmpty(key)) {
            json.put(key, value);
        }
    }

    /**
     * 安全添加双精度浮点数字段到 JSON 对象 (Safely put double field to JSON object)
     * @param key 字段键 (Field key)
     * @param value 字段值 (Field value)
     */
    protected void putDouble(String key, double value) throws JSONException {
        if (!TextUtils.isEmpty(key)) {
            // org.json rejects NaN and infinities with JSONException, which propagates to the
            // caller.
            json.put(key, value);
        }
    }

    /**
     * 安全添加整型字段到 JSON 对象 (Safely put integer field to JSON object)
     * @param key 字段键 (Field key)
     * @param value 字段值 (Field value)
     */
    protected void putInt(String key, int value) throws JSONException {
        if (!TextUtils.isEmpty(key)) {
            json.put(key, value);
        }
    }

    /**
     * 安全添加浮点数字段到 JSON 对象 (Safely put float field to JSON object)
     * @param key 字段键 (Field key)
     * @param value 字段值 (Field value)
     */
    protected void putFloat(String key, float value) throws JSONException {
        if (!TextUtils.isEmpty(key)) {
            // The float is widened to double, so 0.1f is stored as 0.10000000149011612.
            json.put(key, value);
        }
    }
}

/*
 * Turns JSON text into JsonBuilder instances created by reflection from a class the caller passes
 * in. Each method parses the string with org.json, creates instances with clazz.newInstance() and
 * hands JSON objects to their fromJson. Two methods read the data under the key returned by the
 * instance's getType(), one reads a top-level array, and one passes the whole root object. Any
 * JSONException, IllegalAccessException or InstantiationException ends in a null result instead of
 * being thrown.
 */
package app.account.network;

import android.text.TextUtils;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

/**
 * Json解析类
 */
public class JsonBeanParser {

    /**
     * 多个对象，从一个JsonObject中解析出来
     *
     * @param clazz
     *            类的class对象
     * @param jsonString
     *            json数据
     * @return 解析后的对象
     */
    public static JsonBuilder[] parseModelArrayFromObject(Class<?> clazz,
            String jsonString) {
        // TextUtils.isEmpty is true for both null and "", so either input returns null before any
        // parsing.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject root;
        try {
            root = new JSONObject(jsonString);

            // This first instance exists only to ask getType() for the key. clazz needs an
            // accessible no-arg constructor and must implement JsonBuilder; otherwise the cast
            // throws ClassCastException, which is not caught here.
            JsonBuilder entity = (JsonBuilder) clazz.newInstance();
            JSONArray dataArr;
            // isNull is true both for a missing key and for a JSON null value, and either one
            // falls through to the final return null. Example: if getType() returns "list" and the
            // text is {"list":[{},{}]}, the result is a two-element array.
            if (!root.isNull(entity.getType())) {
                dataArr = root.getJSONArray(entity.getType());
                if (null != dataArr) {
                    // Array.newInstance creates an array whose runtime type is clazz[], so callers
                    // can cast the result to their own array type.
                    JsonBuilder[] model = (JsonBuilder[]) Array.newInstance(
                            clazz, dataArr.length());
                    for (int i = 0; i < dataArr.length(); i++) {
                        // Each element gets a fresh instance, so elements share no state. If any
                        // element is not a JSON object, getJSONObject throws and no partial array
                        // is returned.
                        entity = (JsonBuilder) clazz.newInstance();
                        entity.fromJson(dataArr.getJSONObject(i));
                        model[i] = entity;
                    }
                    return model;
                }
            }
        } catch (JSONException e) {
            // Errors are printed only when LogUtil.enabled is set. Every failure falls through to the
            // null below.
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 单个对象，从一个JsonObject中解析出来
     * 
     * @param clazz
     *            类的class对象
     * @param jsonString
     *            json数据
     * @return 解析后的对象
     */
    public static JsonBuilder parseModelFromObject(Class<?> clazz,
            String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject root;
        try {
            root = new JSONObject(jsonString);
            JsonBuilder model = (JsonBuilder) clazz.newInstance();
            if (!root.isNull(model.getType())) {
                // If the value under the key is not a JSON object, a JSONException is thrown here
                // and the method returns null.
                JSONObject data = root.getJSONObject(model.getType());
                model.fromJson(data);
                return model;
            }
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 多个对象，从jsonArray中解析
     * 
     * @param clazz
     *            类的class对象
     * @param jsonString
     *            json数据
     * @return 解析后的对象
     */
    public static JsonBuilder[] parseModelArray(Class<?> clazz,
            String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONArray root;
        try {
            root = new JSONArray(jsonString);
            // An input of "[]" gives a zero-length array, not null.
            JsonBuilder[] arrayModel = (JsonBuilder[]) Array.newInstance(
                    clazz, root.length());
            for (int i = 0; i < root.length(); i++) {
                JsonBuilder model = (JsonBuilder) clazz.newInstance();
                model.fromJson(root.getJSONObject(i));
                arrayModel[i] = model;
            }
            return arrayModel;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 单个对象，从最外层（一个JsonObject）中解析出来
     * 
     * @param clazz
     *            类的class对象
     * @param jsonString
     *            json数据
     * @return 解析后的对象
     */
    public static JsonBuilder parseModelFromRoot(Class<?> clazz,
            String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject root;
        try {
            root = new JSONObject(jsonString);
            JsonBuilder model = (JsonBuilder) clazz.newInstance();
            // The whole top-level object goes to fromJson, with no lookup by getType() key.
            model.fromJson(root);
            return model;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

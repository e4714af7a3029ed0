/*
 * Converts between JSON text and Java values. jsonToMap parses with org.json and rebuilds the tree
 * as nested HashMaps whose leaves are strings. jsonToObj and objToJson share one lazily created
 * Gson, and objToJSONObject feeds Gson's output into an org.json JSONObject.
 */
package com.pi.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class JsonUtils
{
    
    /**
     * 解析 JSON 对象
     */
    public static Map<String, Object> jsonToMap(String jsonStr)
    {
        Map<String, Object> map = new HashMap<>();
        
        try
        {
            // Null or empty input throws here or at charAt(0) and is caught below, giving an empty
            // map; a first character other than [ or { is only logged.
            jsonStr = jsonStr.trim();
            
            if (jsonStr.charAt(0) == '[')
            {
                JSONArray jsonArr = new JSONArray(jsonStr);
                // Arrays become maps keyed by index strings, so [1,{"a":true}] gives
                // {"0":"1","1":{"a":"true"}}; HashMap keeps no order, so callers look up by index
                // instead of iterating.
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    Object obj = jsonArr.get(i);
                    
                    if (obj instanceof JSONArray || obj instanceof JSONObject)
                    {
                        map.put(Integer.toString(i), jsonToMap(obj.toString().trim()));
                    }
                    else
                    {
                        map.put(Integer.toString(i), jsonArr.getString(i));
                    }
                }
            }
            else if (jsonStr.charAt(0) == '{')
            {
                JSONObject jsonObj = new JSONObject(jsonStr);
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    Object obj = jsonObj.get(key);
                    
                    //遍历是否存在之数组
                    if (obj instanceof JSONArray || obj instanceof JSONObject)
                    {
                        // Nested values are serialized again and parsed recursively, while scalar
                        // leaves, JSON null included, become their string form, so numbers and
                        // booleans lose their type.
                        map.put(key, jsonToMap(obj.toString().trim()));
                    }
                    else
                    {
                        map.put(key, obj.toString().trim());
                    }
                }
            }
            else
            {
                LogUtils.e("JsonUtils: jsonToMap() json err.");
            }
        }
        catch (Exception e)
        {
            LogUtils.e("JsonUtils: jsonToMap() err: " + e.getMessage());
        }
        
        return map;
    }
    
    private static Gson sGson;
    
    /**
     * 将 json 转为指定类型的对象
     */
    public static <T> T jsonToObj(String json, TypeToken<T> typeToken)
    {
        {
            if (sGson == null)
            {
                sGson = new Gson();
            }
            return sGson.fromJson(json, typeToken.getType());
        }
        
    }
    
    public static JSONObject objToJSONObject(Object obj)
    {
        String json = objToJson(obj);
        JSONObject jsonObject = null;
        try
        {
            // This yields null when Gson's output is not a JSON object: for example a list gives
            // "[...]" and a null obj gives "null".
            jsonObject = new JSONObject(json);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    public static String objToJson(Object obj)
    {
        if (sGson == null)
        {
            sGson = new Gson();
        }
        return sGson.toJson(obj);
    }
}

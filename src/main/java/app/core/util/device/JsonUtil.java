/*
 * Turns JSON text into Java objects, either through Gson into a given class or through org.json
 * into nested HashMap and ArrayList structures. objectToMap and arrayToList recurse into each
 * other via convertValue. Every nested JSONObject becomes a HashMap and every JSONArray an
 * ArrayList, while strings, numbers, booleans and JSONObject.NULL pass through unchanged.
 */
package app.core.util.device;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * 将json转为对象；json为空或无法解析时返回null
     */
    public static Object fromJson(String json, Class<?> cls) {
        try {
            // Gson reports malformed input with JsonSyntaxException, a RuntimeException, so
            // catching RuntimeException turns parse failures and other runtime errors into null.
            return new Gson().fromJson(json, cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将数组转为ArrayList
     */
    public static ArrayList<Object> arrayToList(JSONArray jsonarr) {
        ArrayList<Object> reslist = new ArrayList<Object>();
        int len = jsonarr.length();
        for (int i = 0; i < len; i++) {
            try {
                // An element whose read throws is skipped, so the list can be shorter than the
                // array and later indices shift down.
                reslist.add(convertValue(jsonarr.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reslist;
    }

    /**
     * 将json转为HashMap
     */
    public static HashMap<String, Object> stringToMap(String jsonstr){
        try {
            return objectToMap(new JSONObject(jsonstr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparsable text yields an empty map rather than null, so callers get the same result for
        // bad input as for {}.
        return new HashMap<String, Object>();
    }

    /**
     * 将json对象转为HashMap
     */
    public static HashMap<String, Object> objectToMap(JSONObject jsobj){
        // names() returns null for an object with no keys, which is why the loop is guarded and an
        // empty map comes back.
        JSONArray jsonarr = jsobj.names();
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        if(jsonarr != null){
            for (int i = 0; i < jsonarr.length(); i++) {
                try {
                    String key = jsonarr.getString(i);
                    Object value = jsobj.get(key);
                    hashmap.put(key, convertValue(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return hashmap;
    }

    /**
     * 类型转换
     */
    private static Object convertValue(Object val) {
        Object rst;
        if (val instanceof JSONObject) {
            JSONObject jval = (JSONObject) val;
            rst = objectToMap(jval);
        } else if (val instanceof JSONArray) {
            JSONArray jarr = (JSONArray) val;
            rst = arrayToList(jarr);
        } else {
            rst = val;
        }
        return rst;
    }
}

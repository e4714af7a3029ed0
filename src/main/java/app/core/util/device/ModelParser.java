/*
 * Builds JsonModel instances from JSON text by reflection: each target class is created with its
 * no-argument constructor and filled through its fromJson method. The WithKey variants first
 * create an instance only to read getType(), which names the top-level key holding the payload.
 * Each method returns null for empty input, a missing key, or a JSON or instantiation failure. It
 * prints the stack trace only when SdkConfig debug mode is on.
 */
package app.core.util.device;

import android.text.TextUtils;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.config.SdkConfig;
import app.webview.bridge.JsonModel;

/**
 * 
 * @Description sdk json解析model
 * 
 */
public class ModelParser {

	/**
	 * 
	 * 功能说明：json字符串转成model数组，格式为{key:[{param0...}]}
	 * 
	 */
	public static JsonModel[] parseArrayWithKey(Class<?> clz, String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// clz must be a JsonModel subclass with an accessible no-argument constructor;
			// otherwise newInstance throws one of the caught exceptions, or the cast throws
			// ClassCastException, which is not caught here.
			JsonModel jsonModel = (JsonModel) clz.newInstance();
			// isNull is true both when the key is absent and when it maps to JSON null, so
			// {"items":null} returns null just like {}.
			if (jsonObject.isNull(jsonModel.getType())) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONArray(jsonModel.getType());
			if (jsonArray == null) {
				return null;
			}
			// Array.newInstance creates an array whose runtime component type is clz, so the cast
			// to JsonModel[] succeeds and callers can cast the result to the concrete array type;
			// a three-element JSON array yields three fresh instances in the same order.
			JsonModel[] modelInstances = (JsonModel[]) Array.newInstance(clz,
					jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JsonModel modelInstance = (JsonModel) clz.newInstance();
				// getJSONObject throws if an element is not an object, which abandons the whole
				// parse and returns null rather than a partly filled array.
				modelInstance.fromJson(jsonArray.getJSONObject(i));
				modelInstances[i] = modelInstance;
			}
			return modelInstances;

		} catch (JSONException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}

		} catch (IllegalAccessException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (InstantiationException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 
	 * 功能说明：json字符串转成model，格式为{key:{param0...}}
	 * 
	 */
	public static JsonModel parseObjectWithKey(Class<?> clz, String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JsonModel jsonModel = (JsonModel) clz.newInstance();
			if (jsonObject.isNull(jsonModel.getType())) {
				return null;
			}
			jsonModel.fromJson(jsonObject.getJSONObject(jsonModel.getType()));
			return jsonModel;
		} catch (JSONException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (InstantiationException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 
	 * 功能说明：json字符串转成model数组
	 * 
	 */
	public static JsonModel[] parseArray(Class<?> clz, String jsonArray) {
		if (TextUtils.isEmpty(jsonArray)) {
			return null;
		}
		try {
			JSONArray jsonArr = new JSONArray(jsonArray);
			JsonModel[] modelInstances = (JsonModel[]) Array.newInstance(clz,
					jsonArr.length());
			for (int i = 0; i < jsonArr.length(); i++) {
				JsonModel modelInstance = (JsonModel) clz.newInstance();
				modelInstance.fromJson(jsonArr.getJSONObject(i));
				modelInstances[i] = modelInstance;
			}
			return modelInstances;

		} catch (JSONException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (InstantiationException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 功能说明：json字符串转成model
	 */
	public static JsonModel parseObject(Class<?> clz,
			String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JsonModel jsonModel = (JsonModel) clz.newInstance();
			// Here the whole top-level object goes to fromJson and getType() is never consulted,
			// unlike parseObjectWithKey.
			jsonModel.fromJson(jsonObject);
			return jsonModel;
		} catch (JSONException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		} catch (InstantiationException e) {
			if (SdkConfig.getInstance().isDebugEnabled()) {
				e.printStackTrace();
			}
		}
		return null;
	}
}

/*
 * Payment parameter model under type tag "l" that builds and reads its own JSONObject instead of
 * the inherited json field, and drops every exception silently.
 */
package app.network.model;

import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

/**
 * 支付参数类
 */
public class PayParams extends JsonBuilder {
	public int code;
	public String name;
	public String value;
	public String content;
	public String extra;
	public int flag;

	public JSONObject toJson() {
		JSONObject infoJsonObject = new JSONObject();
		try {
			// JSONObject.put removes the key when the value is null, so a null name, value,
			// content or extra is left out, and fromJson reads it back as null.
			infoJsonObject.put("a", code);
			infoJsonObject.put("b", name);
			infoJsonObject.put("c", value);
			infoJsonObject.put("d", content);
			infoJsonObject.put("e", extra);
			infoJsonObject.put("f", flag);
		} catch (Exception e) {
		}
		return infoJsonObject;
	}

	public String getType() {
		return "l";
	}

	public void fromJson(JSONObject json) {
		if (json == null)
			return;
		try {
			code = json.isNull("a") ? -1 : json.getInt("a");
			name = json.isNull("b") ? null : json.getString("b");
			value = json.isNull("c") ? null : json.getString("c");
			content = json.isNull("d") ? null : json.getString("d");
			extra = json.isNull("e") ? null : json.getString("e");
			flag = json.isNull("f") ? 0 : json.getInt("f");
		} catch (Exception e) {
		}
	}
}

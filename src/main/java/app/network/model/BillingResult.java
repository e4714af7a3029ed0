/*
 * Parses a billing response string into a code, a message and a raw data string, then parses that
 * data string again as a nested JSON object to get type and content; the getters only read these
 * fields.
 */
package app.network.model;

import org.json.JSONObject;

public class BillingResult {
	private String data;
	private int code;
	private String message;
	private String type;
	private String content;

	public BillingResult(String
			result) {
		JSONObject jo;
		try {
			jo = new JSONObject(result);
			this.data = jo.optString("data");
			this.code = jo.optInt("code");
			this.message = jo.optString("message");
			// Fields set above survive if this fails: when data is missing or not a JSON object,
			// type and content stay null.
			JSONObject jo1 = new JSONObject(data);
			this.type = jo1.optString("type");
			this.content = jo1.optString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "BillingResult [data=" + data + ", code=" + code + ", message=" + message + ", type=" + type + ", content=" + content + "]";
	}

	public String getData() {
		return data;
	}

	public String getContent() {
		return content;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

}

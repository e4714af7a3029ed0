/*
 * Wraps the code and message of a server response, either read from a JSONObject or given
 * directly.
 */
package app.network.model;

import org.json.JSONObject;

/**
 * 响应结果的实体类
 *
 */
public class ResponseStatus {
	
	private String code;
	private String message;
	/**
	 * 构造方法
	 * @param json
	 */
	public ResponseStatus(JSONObject json) {
		if (json == null) {
			return;
		}
		// optString falls back to an empty string, so {"code":"0"} gives code "0" and an empty
		// message. A null object leaves both fields null.
		String code = json.optString("code", "");
		if (code != null) {
			this.code = code;
		}
		String message = json.optString("message", "");
		if (message != null) {
			this.message = message;
		}
	}
	public ResponseStatus(String code, String message) {
		super();
		this.code = code;
		this.message = message;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}	

}

/*
 * Carries a status code, a result description and a charge description under keys a, b and d with
 * type tag "r"; toJson and fromJson are the write and read sides of this mapping.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;
import app.account.network.LogUtil;

public class CommonResult extends JsonBuilder{

	private static String TAG = "〇O〇";
	/**响应状态码*/
	public int resultCode;
	/**结果描述*/
	public String resultDescr;
	/** 充值描述 */
	public String chargeDescr;
	
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putInt("a", resultCode);
			putString("b", resultDescr);
			// Key "c" is not used here; fromJson also reads the charge text from "d".
			putString("d",chargeDescr);
			
		} catch (JSONException e) {
			if(LogUtil.enabled)
				e.printStackTrace();
		}
		// This still returns json after a JSONException, so callers may get an object that lacks
		// the keys after the one that failed.
		return json;
	}

	public String getType() {
		return "r";
	}

	
	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

	public void fromJson(JSONObject json) {
		if(json == null)
			return;
		this.json = json;
		this.resultCode = getInt("a",1);
		this.resultDescr = getString("b");
		this.chargeDescr = getString("d");
	}


}

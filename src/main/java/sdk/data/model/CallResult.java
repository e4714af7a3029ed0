/*
 * Carries a call outcome as a JsonModel: toJson writes code, description, charge text and extra
 * code under keys a, b, d and e, and fromJson reads the same keys back.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

public class CallResult extends JsonModel {
	// 返回码
	public int resultCode;
	// 返回信息
	public String resultDescr;
	public int extraCode;
	// 支付信息
	public String chargeDescr;

	/**
	 * Neither toJson nor fromJson touches this field.
	 */
	public ResultExtra extra;


	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putInt("a", resultCode);
			putString("b", resultDescr);
			putString("d", chargeDescr);
			putInt("e", extraCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;
		// Both integer reads pass 1 as the fallback, not 0.
		resultCode = this.optInt("a", 1);
		resultDescr = getString("b");
		chargeDescr = getString("d");
		extraCode = this.optInt("e", 1);
	}

	@Override
	public String getType() {
		return "r";
	}

	private static String TAG = CallResult.class.getSimpleName();

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

	
}

/*
 * Holds an order id, a charge result text and a partner id, mapped to JSON keys a, b and c in both
 * directions under type tag "j".
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

public class ChargeResult extends JsonBuilder{
	/**
	 * 订单ID
	 */
	public String orderId;
	/**
	 * 充值结果
	 */
	public String resultStr;
	/**
	 * 渠道合作号
	 */
	public String partnerId;

	public JSONObject toJson() {
		json = new JSONObject();
		try {
			putString("a", orderId);
			putString("b", resultStr);
			putString("c", partnerId);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers must handle a null result.
		return null;
	}

	public String getType() {
		return "j";
	}

	@Override
	public String toString() {
		return "ChargeResult:[orderId=" + orderId + ", resultStr=" + resultStr
				+ ", partnerId=" + partnerId + "]";
	}

	public void fromJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;
		this.orderId = getString("a");
		this.resultStr = getString("b");
		this.partnerId = getString("c");
	}

}

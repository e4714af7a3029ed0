/*
 * Holds a payment outcome (channel, order id, status, description and sandbox flag) and writes it
 * to a JSONObject under keys a to d and f. toJson returns null on a JSONException.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

public class PayResult extends JsonBuilder {
	
	private static String TAG = PayResult.class.getSimpleName();
	public int paymentId;
	public String orderId;
	public int orderStatus;
	public String orderDescr;
	public int isSandBox;
	@Override
	public JSONObject toJson() {
		
		try {
			json = new JSONObject();
			putInt("a", paymentId);
			putString("b", orderId);
			putInt("c", orderStatus);
			putString("d", orderDescr);
			// isSandBox is stored under key f, and no key e is written.
			putInt("f", isSandBox);
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			return null;
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		
		
	}

	@Override
	public String getType() {
        return "h";
	}

	@Override
	public String toString() {
		return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderDescr="
				+ orderDescr + ", isSandBox=" + isSandBox + "]";
	}
	
	

}

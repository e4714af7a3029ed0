/*
 * Packs a charge order into a JsonModel under one-letter keys a to g; the key order differs from
 * the field order (b is productName, d is roleId), and fromJson is empty.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

public class ChargeParams extends JsonModel {
	public String cpOrderId;
	public String roleId;
	public String serverId;
	public String productName;
	public String price;
	public String extraInfo;
	public String notifyUrl;

	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putString("a", cpOrderId);
			putString("b", productName);
			putString("c", price);
			putString("d", roleId);
			putString("e", serverId);
			putString("f", extraInfo);
			putString("g", notifyUrl);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers get null rather than a partial object.
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
	}

	@Override
	public String getType() {
		return "s";
	}
}

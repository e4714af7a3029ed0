/*
 * Represents a game download click with its product and link details. It is mapped to and from a
 * JSONObject under keys a through f through the inherited json field and its helpers.
 */
package app.network.model;

import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

public class GameDownInfo extends JsonBuilder {
	public int clickType=0;
	public int productId;
	public String productName;
	public String packageName;
	public String downloadUrl;
	public String gameDetailUrl;    //游戏详情页

	@Override
	public String getType() {
		// No type code is given here, unlike AppInfo or ChargeData.
		return null;
	}

	@Override
	public JSONObject toJson() {
		// The catch takes any Exception, so any failure in the helpers yields null instead of a
		// partial object.
		try {
			json = new JSONObject();
			putInt("a", clickType);
			putInt("b", productId);
			putString("c", productName);
			putString("d", packageName);
			putString("e", downloadUrl);
			putString("f", gameDetailUrl);
		} catch (Exception e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			return null;
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			return;
		}
		this.json = json;
		// Missing clickType and productId are read with 0 as the second argument.
		clickType = getInt("a", 0);
		productId = getInt("b", 0);
		productName = getString("c");
		packageName = getString("d");
		downloadUrl = getString("e");
		gameDetailUrl = getString("f");
	}

	@Override
	public String toString() {
		return "JSgameDownInfo [" +
				" clickType=" + clickType +
				", productId=" + productId +
				", productName=" + productName +
				", packageName=" + packageName +
				", downloadUrl=" + downloadUrl +
				", gameDetailUrl=" + gameDetailUrl +
				"]";
	}
}

/*
 * Reports a package name and an install status as a two-key JSONObject (a, b). status starts at 0,
 * and fromJson is empty, so the type is only written out.
 */
package app.network.model;

import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

public class GameInstall extends JsonBuilder {
	public String packageName;
	public int status = 0;

	@Override
	public String getType() {
		return null;
	}

	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putString("a", packageName);
			putInt("b", status);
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

	}

	@Override
	public String toString() {
		return "JSgameInstall [ packageName=" + packageName + ", status="
				+ status + "]";
	}
}

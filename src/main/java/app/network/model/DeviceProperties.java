/*
 * Describes the device and SDK for outbound requests by writing eight strings under keys a through
 * h. fromJson is empty, so this type is not filled from JSON.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

public class DeviceProperties extends JsonBuilder {
	public String uuid;
	public String imei;
	public String douId;
	public String currentDouid;
	public String packageName;
	/**
	 * sdkVersion and sdkType start with fixed values and are sent as they are unless a caller
	 * overwrites them.
	 */
	public String sdkVersion = "1.1.5"; // sdk版本
	public String currentUUID;
	public String sdkType = "0";

	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putString("a", uuid);
			putString("b", imei);
			putString("c", douId);
			putString("d", currentDouid);
			putString("e", packageName);
			putString("f", sdkVersion);
			putString("g", currentUUID);
			putString("h", sdkType);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException makes toJson return null, so callers must handle a missing body.
			return null;
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
	}

	@Override
	public String getType() {
		return "a";
	}
	
	@Override
	public String toString() {
		return "JSDeviceProperties [uuid=" + uuid + ", imei=" + imei
				+ ", douId=" + douId + ", currentDouid=" + currentDouid
				+ ", packageName=" + packageName + ", version=" + sdkVersion
				+ ", currentUUID=" + currentUUID + ", sdkType=" + sdkType + "]";
	}

}

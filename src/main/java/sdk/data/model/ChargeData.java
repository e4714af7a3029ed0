/*
 * Carries one charge request to and from JSON. toJson writes fifteen of the fields under keys that
 * match their names, and fromJson reads the same fifteen keys back, so those fields survive a
 * round trip. Integer fields fall back to 0 when their key is missing on read. getType tags the
 * model as "g".
 */
package sdk.data.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

public class ChargeData extends JsonModel implements Serializable{

	public String roleId;
	public String roleName;
	public String serverId;
	public int money;
	public int paymentId;
	public String callBackInfo;//作为透传参数
	public String syncGameUrl;//通知游戏后台的地址
	/**
	 * yeepayAccount and yeepayPwd are neither written by toJson nor read by fromJson, so they do
	 * not survive a JSON round trip.
	 */
	public String yeepayAccount;
	public String yeepayPwd;
	public String goodsType;//商品类型
	public String operatorType;
	public int isfmm;
	public String spCode;
	public String cmdUp;
	public String attr;
	public String cpOrderId;
	public String currency;//币种

	@Override
	public JSONObject toJson() {
		try {
			// A fresh object replaces the inherited json on each call, so keys left from an
			// earlier fromJson are not carried over. If any put throws JSONException, the method
			// logs it and returns null rather than a partial object.
			json = new JSONObject();
			putString("roleId", roleId);
			putString("roleName", roleName);
			putString("serverId", serverId);
			putInt("money", money);
			putInt("paymentId", paymentId);
			putString("callBackInfo", callBackInfo);
			putString("syncGameUrl", syncGameUrl);
			putString("goodsType",goodsType);
			putString("operatorType",operatorType);
			putInt("isfmm", isfmm);
			putString("spCode", spCode);
			putString("cmdUp",cmdUp);
			putString("attr",attr);
			putString("cpOrderId", cpOrderId);
			putString("currency", currency);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null argument leaves every field unchanged. The object is stored first because the get
		// helpers take only a key and read from it.
		if(json==null) return;
		this.json = json;
		roleId = getString("roleId");
		roleName=getString("roleName");
		serverId=getString("serverId");
		// optInt yields 0 when the key is absent, so a missing amount becomes 0 rather than an
		// error.
		money = optInt("money", 0);
		paymentId = optInt("paymentId", 0);
		callBackInfo = getString("callBackInfo");
		syncGameUrl = getString("syncGameUrl");
		goodsType=getString("goodsType");
		operatorType=getString("operatorType");
		isfmm = optInt("isfmm", 0);
		spCode = getString("spCode");
		cmdUp=getString("cmdUp");
		attr=getString("attr");
		cpOrderId=getString("cpOrderId");
		currency=getString("currency");
	}

	@Override
	public String getType() {
		return "g";
	}
	@Override
	public String toString() {
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName + ", serverId=" + serverId + ", money=" + money + ", paymentId=" + paymentId
				+ ", callBackInfo=" + callBackInfo + ", syncGameUrl=" + syncGameUrl + ", yeepayAccount=" + yeepayAccount + ", yeepayPwd=" + yeepayPwd
				+ ", serverType=" + goodsType + ", operatorType="+operatorType+", isfmm="+isfmm
				+", spCode="+	spCode+", cmdUp="+cmdUp+", cpOrderId="+cpOrderId+", currency="+currency
				+ "]";
	}
	
	
}

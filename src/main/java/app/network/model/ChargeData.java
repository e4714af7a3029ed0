/*
 * Carries a payment request (role, server, amount, channel and carrier-related fields) and maps it
 * to and from a JSONObject under keys a through o. Both directions go through the inherited json
 * field. toJson replaces that field with a fresh object and fills it through the key-value put
 * helpers. fromJson adopts the caller's object and reads each key back with the key-only getters.
 */
package app.network.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

/**
 * 请求支付信息
 */
public class ChargeData extends JsonBuilder implements Serializable{

	private static final String TAG = ChargeData.class.getSimpleName();
	/**
	 * 角色ID
	 */
	public String roleId;
	/**
	 * 角色名称
	 */
	public String roleName;
	/**
	 * 服务器ID
	 */
	public String serverId;
	/**
	 * 充值金额
	 */
	public double money;
	/**
	 * 支付渠道Id
	 */
	public int paymentId;
	/**
	 * CP通知地址
	 */
	public String callBackInfo;
	/**
	 * 同步地址
	 */
	public String  syncGameUrl;
	/**
	 * 服务器类型
	 */
	public String serverType;
	/**
	 * 移动通道的类型
	 */
	public String operatorType;
	/**
     * 易宝充值账号(易宝支付使用）
     */
	public String yeepayAccount;
	/**
     * 易宝充值密码(易宝支付使用）
     */
	public String yeepayPwd;
	public int isfmm;
	/**
	 * 支付码
	 */
	public String spCode;
	public String cmdUp;
	/**
     * 移动定额类型
     */
	public int moneyType;


	@Override
	public JSONObject toJson() {

		try {
			// The put helpers take only a key and a value, so a new object must be installed here
			// before they run. On a JSONException the method returns null rather than the partly
			// filled object.
			json = new JSONObject();
			putString("a", roleId);
			putString("b", roleName);
			putString("c", serverId);
			putDouble("d", money);
			putInt("e", paymentId);
			putString("f", callBackInfo);
			putString("g", syncGameUrl);
			putString("h", yeepayAccount);
			putString("i", yeepayPwd);
			putString("j", serverType);
			putString("k", operatorType);
			putInt("l", isfmm);
			putString("m", spCode);
			putString("n",cmdUp);
			putInt("o",moneyType);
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
		if (json == null) {
			return;
		}
		// The getters below take only a key, so this assignment must come first for them to read
		// the caller's data.
		this.json = json;
		roleId = getString("a");
		roleName = getString("b");
		serverId = getString("c");
		money = getDouble("d", 0d);
		paymentId = getInt("e", 0);
		callBackInfo = getString("f");
		syncGameUrl = getString("g");
		yeepayAccount = getString("h");
		yeepayPwd = getString("i");
		serverType = getString("j");
		operatorType = getString("k");
		isfmm = getInt("l", 0);
		spCode = getString("m");
		cmdUp = getString("n");
		// moneyType is read with 1 as the second argument, where every other int field here passes
		// 0.
		moneyType = getInt("o",1);
	}

	

	@Override
	public String getType() {
        return "g";
	}
	@Override
	public String toString() {
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo=" + callBackInfo
				+ ", syncGameUrl=" + syncGameUrl + ", yeepayAccount="
				+ yeepayAccount + ", yeepayPwd=" + yeepayPwd + ", serverType="
				+ serverType + ", operatorType=" + operatorType 
				+", isfmm=" +isfmm+", spCode=" +spCode+", cmdUp="+cmdUp
				+", moneyType="+moneyType+"]";
	}

	
}

/*
 * Holds a logged-in user's session as a JsonModel keyed by the field names. fromJson fills every
 * field from the given object, and toJson writes them back under the same keys, with gmUid and
 * productId added only when not null.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

/**
 * 用户登录返回的数据信息
 */
public class Session extends JsonModel {
	
	/**
	 * Deprecated yet still written by toJson and read by fromJson, so removing it changes the JSON
	 * in both directions.
	 */
	@Deprecated
	public String userId;
	
	public String platformUserId ;
	/*登陆账号*/
	public String userAccount;
	/**密码*/
	public String password;
	
	/**
	 * A double read with optDouble and fallback 0, so a missing amount reads as 0.0.
	 */
	public double money;
	
	/**登陆时间*/
	public String loginTime;
	/**签名*/
	public String sign;
	/**修改密码  新密码*/
	public String newPassword;
	
	public int accountType;
	/**呢称*/
	public String nickName;
	/**性别*/
	public String sex;

	public String birthday;
	/**手机绑定*/
	public String bindMobile;
	/**email绑定*/
	public String bindEmail;

	public String qq;

	/**
	 * These four flags are ints read with fallback 0; nothing in this class interprets their
	 * values.
	 */
	public int isAgentPubeit;

	public int isfastPay;

	public int noLoginPay;

	public int isShowBind;
	
	public String tokenId;
	/**gm用户id*/
	public String gmUid;
	/**
	 * Boxed Integer so that null marks it absent for toJson; fromJson assigns it from optInt with
	 * fallback 0, so a session read from JSON lacking productId would then write productId as 0.
	 */
	public Integer productId;
	public String channelName;

	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putString("userId", userId);
			putString("platformUserId", platformUserId);
			putString("userAccount", userAccount);
			putString("password", password);
			putDouble("money", money);
			putString("loginTime", loginTime);
			putString("sign", sign);
			putString("newPassword", newPassword);
			putInt("accountType", accountType);
			putString("nickName", nickName);
			putString("sex", sex);
			putString("birthday", birthday);
			putString("bindMobile", bindMobile);
			putString("bindEmail", bindEmail);
			putString("qq", qq);
			putInt("isAgentPubeit", isAgentPubeit);
			putInt("isfastPay", isfastPay);
			putInt("noLoginPay", noLoginPay);
			putInt("isShowBind", isShowBind);
			putString("tokenId", tokenId);
			putString("channelName", channelName);
			// Written only when set, so a Session built in code without a gm user id yields JSON
			// with no gmUid key at all.
			if(gmUid!=null){
				putString("gmUid", gmUid);
			}
			if(productId!=null){
				putInt("productId", productId);
			}
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only reached after a JSONException, so callers get null rather than a partly built
		// object.
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;
		userId = getString("userId");
		platformUserId=getString("platformUserId");
		userAccount = getString("userAccount");
		password = getString("password");
		money = this.optDouble("money", 0);
		loginTime = getString("loginTime");
		sign = getString("sign");
		newPassword = getString("newPassword");
		accountType = this.optInt("accountType", 0);
		nickName = getString("nickName");
		sex = getString("sex");
		birthday = getString("birthday");
		bindMobile = getString("bindMobile");
		bindEmail = getString("bindEmail");
		qq = getString("qq");
		isAgentPubeit = this.optInt("isAgentPubeit", 0);
		isfastPay = this.optInt("isfastPay", 0);
		noLoginPay = this.optInt("noLoginPay", 0);
		isShowBind = this.optInt("isShowBind", 0);
		tokenId = getString("tokenId");
		gmUid = getString("gmUid");
		channelName = getString("channelName");
		productId = this.optInt("productId",0);
	}

	@Override
	public String getType() {
		return "session";
	}

	private static String TAG = Session.class.getSimpleName();

	@Override
	public String toString() {
		// Leaves out gmUid and channelName, so those two fields never show in this string.
		return "Session [userId=" + userId + ", userAccount=" + userAccount + ", password=" + password + ", money=" + money + ", loginTime="
				+ loginTime + ", sign=" + sign + ", newPassword=" + newPassword + ", accountType=" + accountType + ", nickName="
				+ nickName + ", sex=" + sex + ", birthday=" + birthday + ", bindMobile=" + bindMobile + ", bindEmail=" + bindEmail + ", qq="
				+ qq + ", isAgentPubeit=" + isAgentPubeit + ", isfastPay=" + isfastPay + ", noLoginPay=" + noLoginPay + ", isShowBind="
				+ isShowBind + ", tokenId=" + tokenId  +", platformUserId=" + platformUserId + ", productId=" + productId + "]";
	}

}

/*
 * Represents a logged-in account session: id, account name, passwords, balance, login time,
 * signature, profile and binding details, payment switches, token, product id and game user id,
 * under type tag "b". toJson writes the fields to one fresh JSONObject and returns null after a
 * JSONException; fromJson loads a received object back into the fields. Keys t and u are written
 * only conditionally but always read.
 */
package app.network.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;
import app.account.network.LogUtil;

/**
 * Session fields travel under keys "a" to "v", and toJson and fromJson must give each field the
 * same letter.
 */
public class UserSession extends JsonBuilder{
	private static String TAG = "〇o08o";
	
	/**用户id*/
	public int userId;
	/**用户账号*/
	public String userAccount;
	/**用户密码*/
	public String password;
	/**用户余额*/
	public double money;
	/**玩家登录时间*/
	public String loginTime;
	/**签名*/
	public String sign;
	/**用作修改密码的新密码*/
	public String newPassword;
	/**账号类型*/
	public int accountType;
	/**昵称*/
	public String nickName;
	/**性别*/
	public int sex;
	/**出生日期*/
	public String birthday;
	/**绑定的手机号*/
	public String bindMobile;
	/**绑定的邮箱*/
	public String bindEmail;
	/**绑定的QQ号*/
	public String qq;
     public int isAgentPubeit;
    /** 是否开启快捷支付 */
	public int isFastPay;
    /** 免登录支付标志 */
	public int noLoginPay;
	 /** 是否显示绑定 */
	public int isShowBind;
	/**用户令牌*/
	public String tokenId;
	/**产品id*/
	public Integer productId;
	/**游戏用户标识*/
	public String gmUid;
	/**是否支持分享游戏*/
	public int isEnableShareGame=0;

	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			putInt("a", userId);
			putString("b", userAccount);
			putString("c", password);
			putDouble("d",money);
			putString("e", loginTime);
			putString("f", sign);
			putString("g", newPassword);
			putInt("h", accountType);
			putString("i", nickName);
			putInt("j", sex);
			putString("k", birthday);
			putString("l",bindMobile);
			putString("m",bindEmail);
			putString("n",qq);
			putInt("o",isAgentPubeit);
			putInt("p",isFastPay);
			putInt("q", noLoginPay);
			putInt("r", isShowBind);
			putString("s",tokenId);
			
			// Key v is written before t and u; key order inside the JSONObject has no effect on
			// later lookups by name.
			putInt("v",isEnableShareGame);
			// gmUid and productId are optional: each key is added only when its field is non-null,
			// so a fresh session yields keys a to s plus v.
			if(gmUid!=null){
				putString("t", gmUid);
			}
			if(productId != null){
				putInt("u",productId);
			}
		} catch (JSONException e) {
			// Stack traces appear only when LogUtil.enabled is set; the null return tells the
			// caller that serialization failed.
			if(LogUtil.enabled)
				e.printStackTrace();
			return null;
		}
		return json;
	}

	@Override
	public String getType() {
		return "b";
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", money=" + money
				+ ", loginTime=" + loginTime + ", sign=" + sign
				+ ", newPassword=" + newPassword + ", accountType="
				+ accountType + ", nickName=" + nickName + ", sex=" + sex
				+ ", birthday=" + birthday + ", bindMobile=" + bindMobile
				+ ", bindEmail=" + bindEmail + ", qq=" + qq
				+ ", isAgentPubeit=" + isAgentPubeit
				+ ", isfastPay=" + isFastPay + ", noLoginPay=" + noLoginPay
				+ ", isShowBind=" + isShowBind + ", tokenId=" + tokenId
				+ ", isEnableShareGame="+ isEnableShareGame +", gmUid="+gmUid +", productId="+productId+"]";
	}

	public void fromJson(JSONObject json) {
		if(json == null)
			return;
		// Store the object before the reads because getString, getInt and getDouble take only a
		// key and read from this.json.
		this.json = json;
		this.userId = getInt("a",0);
		this.userAccount = getString("b");
		this.password = getString("c");
        this.money = getDouble("d", 0.0d);
		this.loginTime = getString("e");
		this.sign = getString("f");
		this.newPassword = getString("g");
		this.accountType = getInt("h", 0);
		this.nickName = getString("i");
		this.sex = getInt("j",0);
		this.birthday = getString("k");
		this.bindMobile = getString("l");
		this.bindEmail = getString("m");
		this.qq = getString("n");
		this.isAgentPubeit=getInt("o",0);
		this.isFastPay = getInt("p", 0);
		this.noLoginPay = getInt("q", 0);
		this.isShowBind = getInt("r", 0);
		this.tokenId = getString("s");
		this.gmUid = getString("t");
		this.isEnableShareGame=getInt("v",0);
		// productId is assigned from getInt without first checking for key u, whereas toJson
		// writes u only when productId is non-null.
		this.productId=getInt("u",0);
		// the session JSON holds password, sign and token, so it is not logged
		Log.e("acmeplay", "acmeplaysdk 117 parsejson session");
	}
}

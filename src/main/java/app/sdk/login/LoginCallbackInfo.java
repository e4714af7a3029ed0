/*
 * Holds one login result in public fields that the caller fills, with toString for logging.
 * statusCode is meant to take one of the three STATUS_ constants, where 0 is success.
 */
package app.sdk.login;

/**
 * 登录回调函数<br>
 * 用户信息通过此类返回
 */
public class LoginCallbackInfo {
	/**
	 * 结果：失败
	 */
	public static final int STATUS_FAILED = -1;
	/**
	 * 结果：取消
	 */
	public static final int STATUS_CANCELLED = -2;
	/**
	 * 结果：成功
	 */
	public static final int STATUS_SUCCESS = 0;
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 时间戳
	 */
	public String timestamp;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * TokenID
	 */
	public String tokenId;
	/**
	 * 结果:成功、失败、取消
	 */
	public int statusCode;
	/**
	 * 分享游戏开关
	 */
	public int shareGameEnabled;
	/**
	 * SessionId
	 */
	public String sessionId;
	/**
	 * 用户唯一标识
	 */
	public String gmUid;
	/**
	 * 道具id
	 */
	public Integer productId;
	/**
	 * 金额
	 */
	public String amounts = null;

	@Override
	public String toString() {
		
		// shareGameEnabled is printed under the label isEnableShareGame. A null productId or
		// amounts prints as "null".
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName 
				+ ", timestamp=" + timestamp + ", sign=" + sign + ", tokenId=" + tokenId 
				+ ", isEnableShareGame=" + shareGameEnabled 
				+ ", sessionId=" + sessionId 
				+ ", gmUid=" + gmUid + ", productId=" + productId
				+ ", amounts=" + amounts + "]";
	}

}

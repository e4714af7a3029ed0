/*
 * Holds one account as the account server describes it after a login or register, filled field by
 * field by UserRepository from a reply. Several getters are aliases: getUsername and
 * getUserAccount both return the username, and getLogintime, getLoginTime and getTimestamp all
 * return the login time. Many fields have only a setter, so they are read back only through
 * toString.
 */
package app.network.model;

/**
 * The account the account server answers for a login or a register: the "data" object of its
 * reply. Kept by UserRepository, SessionPrefs and the login dialogs.
 */
public class LoginUser {
	private String username;
	private String password;
	private String accessToken;
	private String logintime;
	private String nickname;
	private String openuid;
	private String userid;
	private String sex;
	private String sign;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String money;
	private String message;
	/**
	 * code and message come from the reply's outer object in UserRepository.parseUserData; the
	 * other fields come from its data object.
	 */
	private int code;
	/**
	 * Left at 0 by parseUserData when account_status is absent, but
	 * UserRepository.parseUserFromJson falls back to 1.
	 */
	private int accountStatus;
	private String channel;
	private String game;
	private String bindUsername;
	/**
	 * parseUserData sets this to "0" when the reply has no bind_phone, while the other string
	 * fields fall back to "".
	 */
	private String bindPhone;
	private String isBind;
	/**
	 * True for a user built by UserRepository.parseUserFromJson, else read from isOauth;
	 * UserRepository.getSavedAccounts leaves out stored accounts whose data has isOauth true.
	 */
	private boolean oauth;

	public String getUsername() {
		return username;
	}

	public String getUserAccount() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getLoginTime() {
		return logintime;
	}

	/** The server's login time is the timestamp the auto login signs. */
	public String getTimestamp() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * Two spellings of the same setter; both write roleId.
	 */
	public void setRoleid(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * The only setter for roleName; there is no setRoleName.
	 */
	public void setRolename(String roleName) {
		this.roleName = roleName;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setBindUsername(String bindUsername) {
		this.bindUsername = bindUsername;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public void setOauth(boolean oauth) {
		this.oauth = oauth;
	}

	@Override
	public String toString() {
		// The label reads UserInfo2, not LoginUser. password, accessToken and sign are not part of
		// the text.
		return "UserInfo2 [username=" + username + ", userid=" + userid + ", nickname=" + nickname + ", openuid=" + openuid
				+ ", sex=" + sex + ", logintime=" + logintime + ", code=" + code + ", message=" + message + ", money=" + money
				+ ", accountStatus=" + accountStatus + ", channel=" + channel + ", game=" + game + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName + ", bindUsername="
				+ bindUsername + ", bindPhone=" + bindPhone + ", isBind=" + isBind + ", oauth=" + oauth + "]";
	}
}

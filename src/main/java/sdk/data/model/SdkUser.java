/*
 * Holds one account's identity and session credentials as mutable string fields behind plain
 * getters and setters with no checks, so any field stays null until it is set.
 */
package sdk.data.model;

/**
 * Plain account holder with no validation.
 */
public class SdkUser {
	
	private String accountId;
	private String nickName;
	private String creator;
	private String uid;
	private String session;
	private String token;
	private String id;

	public String getAccountId() {
		return accountId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSession(String session) {
		this.session = session;
	}

	/**
	 * The log label is "UserInfos". The line prints session and token as they are.
	 */
	@Override
	public String toString() {
		// Fields that were never set appear as the text null, because string concatenation
		// converts null references that way.
		return "UserInfos [accountId=" + accountId + ", nickName=" + nickName
				+ ", creator=" + creator + ", uid=" + uid + ", session="
				+ session + ", token=" + token + ", id=" + id + "]";
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public String getId() {
		return id;
	}

	public String getCreator() {
		return creator;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSession() {
		return session;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

}

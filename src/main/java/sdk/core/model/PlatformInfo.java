/*
 * Carries one app's platform settings and user identity: app id and keys, a refresh time, platform
 * id and user, extension strings and game update state. Every field is public and also has a plain
 * getter and setter with no checks, so writing the field and calling the setter are
 * interchangeable. Six update fields start at 0 or the empty string; the rest start as null or 0.
 */
package sdk.core.model;

public class PlatformInfo {
	/**
	 * Null until setAppid or a direct write; neither path trims or validates the value.
	 */
	public String appid;
	public String appkey;
	public String xxwanAppkey;
	/**
	 * No unit or range is enforced here; an unset value reads as 0.
	 */
	public int refreshtime;

	/**
	 * A primitive, so an unset id reads as 0, the same as an id actually set to 0.
	 */
	public int platformId;
	public String platformUserId;

	public String appExt;
	public String platformUsername;
	public String appExt2;

	public String luntanUrl;
	public String appname;
	public String ext;
	public String ext2; // 扩展字段
	
	// 游戏是否有新版本
	public int isGameHasNewVersion = 0;
	// 游戏是否需要强制更新
	public int isGameNeedForceUpdate = 0;
	// 当前游戏版本号
	public String curGameVersionCode = "";
	// 当前游戏版本名
	public String curGameVersionName = "";
	// 新版本地址
	public String gameNewVersionUrl = "";
	// 新版本信息
	public String gameNewVersionInfo = "";

	/**
	 * Stores any int unchecked; if it is never called the field keeps its initial 0.
	 */
	public void setIsGameHasNewVersion(int isGameHasNewVersion) {
		this.isGameHasNewVersion = isGameHasNewVersion;
	}

	public String getAppExt() {
		return appExt;
	}

	/**
	 * Returns the empty string, not null, when never set, unless null was stored through the
	 * setter or the field.
	 */
	public String getGameNewVersionUrl() {
		return gameNewVersionUrl;
	}

	public String getLuntanUrl() {
		return luntanUrl;
	}

	public String getCurGameVersionCode() {
		return curGameVersionCode;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setPlatformUsername(String platformUsername) {
		this.platformUsername = platformUsername;
	}

	public void setGameNewVersionUrl(String gameNewVersionUrl) {
		this.gameNewVersionUrl = gameNewVersionUrl;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * Reads 0 when never set, since the field is initialized to 0 rather than left to a caller.
	 */
	public int getIsGameNeedForceUpdate() {
		return isGameNeedForceUpdate;
	}

	public void setCurGameVersionCode(String curGameVersionCode) {
		this.curGameVersionCode = curGameVersionCode;
	}

	public String getPlatformUserId() {
		return platformUserId;
	}

	public void setLuntanUrl(String luntanUrl) {
		this.luntanUrl = luntanUrl;
	}

	public String getPlatformUsername() {
		return platformUsername;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

	public void setRefreshtime(int refreshtime) {
		this.refreshtime = refreshtime;
	}

	public int getIsGameHasNewVersion() {
		return isGameHasNewVersion;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setXxwanAppkey(String xxwanAppkey) {
		this.xxwanAppkey = xxwanAppkey;
	}

	public String getGameNewVersionInfo() {
		return gameNewVersionInfo;
	}

	public void setPlatformUserId(String platformUserId) {
		this.platformUserId = platformUserId;
	}

	public void setGameNewVersionInfo(String gameNewVersionInfo) {
		this.gameNewVersionInfo = gameNewVersionInfo;
	}

	public int getRefreshtime() {
		return refreshtime;
	}

	public void setIsGameNeedForceUpdate(int isGameNeedForceUpdate) {
		this.isGameNeedForceUpdate = isGameNeedForceUpdate;
	}

	public String getCurGameVersionName() {
		return curGameVersionName;
	}

	public String getAppid() {
		return appid;
	}

	public String getXxwanAppkey() {
		return xxwanAppkey;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public void setCurGameVersionName(String curGameVersionName) {
		this.curGameVersionName = curGameVersionName;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppExt(String appExt) {
		this.appExt = appExt;
	}

	public String getExt() {
		return ext;
	}

	public String getExt2() {
		return ext2;
	}

	/**
	 * Joins all 19 fields, appkey and xxwanAppkey included, by string concatenation, so an unset
	 * field from the first group prints as null while an unset version field prints as nothing,
	 * e.g. appid=null but curGameVersionCode= with no text after it.
	 */
	@Override
	public String toString() {
		return "PlatformInfo [appid=" + appid + ", appkey=" + appkey + ", xxwanAppkey=" + xxwanAppkey + ", refreshtime="
				+ refreshtime + ", platformId=" + platformId + ", platformUserId=" + platformUserId + ", appExt="
				+ appExt + ", platformUsername=" + platformUsername + ", appExt2=" + appExt2 + ", luntanUrl="
				+ luntanUrl + ", appname=" + appname + ", ext=" + ext + ", ext2=" + ext2 + ", "
				+ " isGameHasNewVersion=" + isGameHasNewVersion + ", isGameNeedForceUpdate=" + isGameNeedForceUpdate
				+ ", curGameVersionCode=" + curGameVersionCode + ", curGameVersionName=" + curGameVersionName
				+ ", gameNewVersionUrl=" + gameNewVersionUrl + ", gameNewVersionInfo=" + gameNewVersionInfo + "]";
	}

}

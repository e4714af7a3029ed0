/*
 * Holds a game role's profile as a plain bean with no JSON mapping; every value except infoType is
 * kept as a String, so levels, power, balance and times are stored exactly as given and never
 * parsed or checked.
 */
package sdk.data.model;

/**
 * 用户角色信息
 * */
public class RoleInfo {
	
	/**
	 * An int defaulting to 0; no code in this class gives its values any meaning.
	 */
	private int infoType;
	private String roleName;
	private String roleId;
	private String roleLevel;
	
	private String power;
	
	private String serverName;
	private String serverId;
	/**
	 * Both time fields are free-form strings; no format or time zone is imposed here.
	 */
	private String createRoleTime; //创建角色
	private String roleUpLevelTime; //升级
	private String partyName;
	private String vip;
	/**
	 * Has a setter but no getter, and toString leaves it out, so profession can be stored but not
	 * read back through this class.
	 */
	private String profession;
	private String balance;//余额
	
	public String getBalance() {
		return balance;
	}
	public String getServerName() {
		return serverName;
	}
	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}
	public String getVip() {
		return vip;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * The label reads RoleInfos and power is printed under the name fightPower, so log lines use
	 * those words rather than the field names.
	 */
	@Override
	public String toString() {
		return "RoleInfos [infoType=" + infoType + ", roleName=" + roleName
				+ ", roleId=" + roleId + ", roleLevel=" + roleLevel
				+ ", serverName=" + serverName + ", serverId=" + serverId
				+ ", createRoleTime=" + createRoleTime + ", roleUpLevelTime="
				+ roleUpLevelTime + ", partyName=" + partyName + ", vip=" + vip
				+ ", balance=" + balance + ", fightPower=" + power + "]";
	}
	public String getServerId() {
		return serverId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public String getPower() {
		return power;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getCreateRoleTime() {
		return createRoleTime;
	}
	public int getInfoType() {
		return infoType;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getRoleUpLevelTime() {
		return roleUpLevelTime;
	}

}

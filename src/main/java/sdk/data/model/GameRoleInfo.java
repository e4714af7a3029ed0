/*
 * Plain holder for a game role's server and role identity, level and an integer info type, read
 * and written only through getters and setters with no validation.
 */
package sdk.data.model;

/**
 * 游戏角色信息
 */
public class GameRoleInfo {

	/**
	 * No values for infoType are defined in this class; callers decide what each number means.
	 */
	private int infoType;
	private String serverId;// 服务器ID
	private String roleId;// 角色ID
	private String roleName;// 角色名字
	/**
	 * The level is kept as a String, so any numeric comparison is left to the caller.
	 */
	private String roleLevel;// 角色等级
	private String serverName;// 服务区名字

	public int getInfoType() {
		return infoType;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	@Override
	public String toString() {
		return "GameRoleInfo [infoType=" + infoType + ", roleName=" + roleName + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", serverName="
				+ serverName + ", serverId=" + serverId + "]";
	}
}

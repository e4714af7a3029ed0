/*
 * Serialises a role report of eleven fields into a "roleInfo" JSON model, writing each field under
 * its own name. fromJson is empty, so incoming JSON leaves the fields untouched.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

/**
 * Role report model that is only ever written out; the sender fills its fields from RoleInfo.
 */
public class QyGameRoleInfo extends JsonModel {
	public String roleId;//游戏角色ID
	public String roleName;  //游戏角色名称
	public String roleLevel;//游戏角色等级
	public String serverName; //服务器名称
	public String serverId;//服务器Id
	/**
	 * infoType is the only int field and is written with putInt; vip, roleLevel and balance stay
	 * strings in the JSON.
	 */
	public int infoType;//数据上传类型
	public String createRoleTime;//角色创建时间
	public String roleUpLevelTime;//--角色升级时间
	public String partyName;//--角色所属帮派 公会等
	public String vip;// -角色vip等级
	public String balance;// --角色游戏中的金币等信息

	@Override
	public JSONObject toJson() {
		try {
			// A new object is built on every call, and a JSONException from any put is logged and
			// makes the result null.
			json = new JSONObject();
			putString("roleId", roleId);
			putString("roleName", roleName);
			putString("roleLevel", roleLevel);
			putString("serverName", serverName);
			putString("serverId", serverId);
			putInt("infoType", infoType);
			putString("createRoleTime", createRoleTime);
			putString("roleUpLevelTime", roleUpLevelTime);
			putString("partyName", partyName);
			putString("vip", vip);
			putString("balance", balance);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {

	}
	@Override
	public String getType() {
		return "roleInfo";
	}
	@Override
	public String toString() {
		return "QYGameRoleInfo [roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverName=" + serverName + ", serverId="
				+ serverId + ", infoType=" + infoType + ", createRoleTime=" + createRoleTime + ", roleUpLevelTime=" + roleUpLevelTime + ", partyName="
				+ partyName + ", vip=" + vip + ", balance=" + balance + "]";
	}
}

package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;
import app.account.network.LogUtil;

/**
 * Wire model; toJson and fromJson must map each field to the same single-letter key, "a" to "f",
 * or values land in the wrong field.
 */
public class GameConfig extends JsonBuilder{

	/**游戏客服电话*/
	public String gameKFTel;
	/**客服QQ号*/
	public String gameKFQQ;
	/**是否显示游戏客服logo*/
	public int isShowLogo;
	/**绑定手机号标志*/
	public int bindMobelNum;
	/**SP代码*/
	public String spCode;
	/**SP指令*/
	public String spCmd;

	@Override
	public JSONObject toJson() {
		// The json field is replaced on every call, and a JSONException returns null, so callers
		// must check the result.
		try {
			json = new JSONObject();
			putString("a", gameKFTel);
			putString("b", gameKFQQ);
			putInt("c", isShowLogo);
			putInt("d", bindMobelNum);
			putString("e", spCode);
			putString("f", spCmd);
			
		} catch (JSONException e) {
			if(LogUtil.enabled)
				e.printStackTrace();
			return null;
		}
		return json;
	}

	@Override
	public String getType() {
		return "c";
	}

	@Override
	public String toString() {
		return "BaseData [gameKFTel=" + gameKFTel + ", gameKFQQ=" + gameKFQQ
				+ ", isShowLogo=" + isShowLogo + ", bindMobelNum="
				+ bindMobelNum + ", spCode=" + spCode + ", spCmd=" + spCmd
				+ "]";
	}

	public void fromJson(JSONObject json) {
		if(json == null)
			return;
		// Stored before the reads below, which take their values from this object.
		this.json = json;
		this.gameKFTel = getString("a");
		this.gameKFQQ = getString("b");
		// Both flags read as 0 when their keys are absent.
		this.isShowLogo = getInt("c",0);
		this.bindMobelNum = getInt("d",0);
		this.spCode=getString("e");
		this.spCmd=getString("f");
	}
}

/*
 * Records user-behaviour flags as ints and writes them to a JSONObject through the inherited json
 * field. fromJson is empty, so the type is only written out.
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;
import app.sdk.login.callback.JsonBuilder;

/**
 * 用户行为
 *
 */
public class UserAction extends JsonBuilder {
	private static String TAG = UserAction.class.getSimpleName();
	public int isClieckIcon;  //是否点击了游戏盒子图标
	public int isBoutiqueList; //是否查看游戏盒子列表
	public int isBoutiqueDetail;//是否查看游戏盒子游戏详情
	public int isBoutiqueDownload;//是否下载游戏盒子
	public int isBoutiqueDownloadsuccess;//下载游戏盒子是否成功
	public int isBoutiqueInstall;
	public int isBoutiqueCancel;
	public int isCancelLogin; //是否关闭了登录窗口
	public int isBoutiqueUpdate;
	public int isBoutiqueRefresh;
	public int isBoutiqueShare;
	@Override
	public JSONObject toJson() {
		try {
			json = new JSONObject();
			// Only six flags go out, under keys a to f, with isCancelLogin under f.
			// isBoutiqueInstall, isBoutiqueCancel, isBoutiqueUpdate, isBoutiqueRefresh and
			// isBoutiqueShare are not serialized.
			putInt("a", isClieckIcon);
			putInt("b", isBoutiqueList);
			putInt("c", isBoutiqueDetail);
			putInt("d", isBoutiqueDownload);
			putInt("e", isBoutiqueDownloadsuccess);
			putInt("f", isCancelLogin);
		} catch (JSONException e) {
			// Logs the trace through LogUtil and returns null instead of a partial object.
			LogUtil.printObject(TAG,
					e.getStackTrace());
			return null;
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
	 
		
	}

	@Override
	public String getType() {
        return "i";
	}

	@Override
	public String toString() {
		return "UserAction [isClieckIcon=" + isClieckIcon
				+ ", isBoutiqueList=" + isBoutiqueList
				+ ", isBoutiqueDetail=" + isBoutiqueDetail
				+ ", isBoutiqueDownload=" + isBoutiqueDownload
				+ ", isBoutiqueDownloadsuccess=" + isBoutiqueDownloadsuccess + ", isCancelLogin=" + isCancelLogin + "]";
	}
	

}

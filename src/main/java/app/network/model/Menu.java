/*
 * Models one menu entry (images, title, page link, order, type and id) and maps it to and from a
 * JSONObject under keys a through g. It also declares Parcelable, with describeContents reporting
 * no special contents.
 */
package app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

/**
 * 菜单数据
 *
 */
public class Menu extends JsonBuilder implements Parcelable{
	/**
	 * 图片地址
	 */
	public String imgUrl;
	/**
	 *  标题
	 */
	public String title;
	/**
	 * 页面地址
	 */
	public String pageUrl;
	/**
	 * 排序号
	 */
	public int index;
	/**
	 * 菜单类型
	 */
	public int type;
	/**
	 * 高清图片地址
	 */
	public String imgHDUrl;
	/**
	 * 菜单id
	 */
	public int id;
	
	
	@Override
	public JSONObject toJson() {
		// The object is created outside the try. A JSONException is therefore printed, and the
		// entries written before it are still returned rather than null.
		json = new JSONObject();
		try {
			putString("a", imgUrl);
			putString("b", title);
			putString("c", pageUrl);
			putInt("d", index);
			putInt("e", type);
			putString("f", imgHDUrl);
			putInt("g", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		
		if (json == null) {
			return;
		}
		try {
			// fromJson reads the passed object directly and leaves the inherited json field
			// untouched.
			imgUrl = json.isNull("a") ? null : json.getString("a");
			title = json.isNull("b") ? null : json.getString("b");
			pageUrl = json.isNull("c") ? null : json.getString("c");
			index = json.isNull("d") ? 0 : json.getInt("d");
			// A missing type or id becomes -1, while a missing index becomes 0. So {"b":"Home"}
			// gives title Home, index 0, type -1 and id -1.
			type = json.isNull("e") ? -1 : json.getInt("e");
			imgHDUrl = json.isNull("f") ? null : json.getString("f");
			id =  json.isNull("g") ? -1 : json.getInt("g");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getType() {
		return "o";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "Menu{" +
				"imgUrl = " + imgUrl +
				",title = " +title +
				",pageUrl = " + pageUrl +
				",index = " +index +
				",type = " +type +
				",imgHDUrl = " +imgHDUrl +
				",id = " +id +
				"}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {


	}


	
}

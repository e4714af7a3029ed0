/*
 * Holds one app listing and converts it to and from a JSONObject whose fields sit under
 * single-letter keys a through m. toJson writes every mapped field into a new object, and fromJson
 * reads each one back, with a default for any missing or null key. equals and hashCode both depend
 * on productId alone, so instances stay consistent in hash-based collections.
 */
package app.network.model;

import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

/**
 * App信息数据模型类
 */
public class AppInfo extends JsonBuilder {

	private static final long serialVersionUID = 1L;
	
	public String category;
	public int productId;
	public String productName;
	public double size;
	public String iconUrl;
	public String downloadUrl;
	public String versionName;
	public int versionCode;
	public String packageName;
	public int status;
	public double rating;
	public int type = 1;
	public int pageSize = 10;
	
	/**
	 * autoInstall and installState are not mapped by toJson or fromJson.
	 */
	public boolean autoInstall=false;
	public int installState=-1;
	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", productId);
			json.put("b", productName);
			json.put("c", size);
			json.put("d", iconUrl);
			json.put("e", downloadUrl);
			json.put("f", versionName);
			json.put("g", packageName);
			json.put("h", status);
			json.put("i", rating);
			json.put("j", type);
			json.put("k", pageSize);
			json.put("l", versionCode);
			json.put("m", category);
		} catch (Exception e) {
		}
		
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			return;
		}
		try {
			// isNull is true for an absent key as well as a JSON null. So an object holding only
			// {"a":5} yields productId 5, type 0 and pageSize 0, replacing the field defaults of 1
			// and 10.
			productId = json.isNull("a") ? -1 : json.getInt("a");
			productName = json.isNull("b") ? null : json.getString("b");
			size = json.isNull("c") ? 0d : json.getDouble("c");
			iconUrl = json.isNull("d") ? null : json.getString("d");
			downloadUrl = json.isNull("e") ? null : json.getString("e");
			versionName = json.isNull("f") ? null : json.getString("f");
			// The package name is trimmed on read, so leading or trailing spaces in the JSON value
			// are dropped.
			packageName = json.isNull("g") ? null : json.getString("g").trim();
			status = json.isNull("h") ? 0 : json.getInt("h");
			rating = json.isNull("i") ? 0d : json.getDouble("i");
			type =	json.isNull("j") ? 0 : json.getInt("j");
			pageSize = json.isNull("k") ? 0 : json.getInt("k");
			versionCode = json.isNull("l") ? 0 : json.getInt("l");
			category = json.isNull("m") ? null : json.getString("m");
		} catch (Exception e) {
		}
	}

	@Override
	public String getType() {
		return "k";
	}
	
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		// Equality ignores every field but productId: two listings with productId 7 are equal even
		// if their names or versions differ, which matches hashCode below.
		return object instanceof AppInfo ? ((AppInfo) object).productId == productId : false;
	}
	
	@Override
	public int hashCode() {
		return productId;
	}
	
	@Override
	public String toString() {
		return "AppInfo [productId=" + productId + ", productName="
				+ productName + ", size=" + size + 
				" packageName=" + packageName + 
				", versionCode=" + versionCode +"]";
	}
}

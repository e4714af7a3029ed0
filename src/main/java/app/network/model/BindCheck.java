/*
 * Carries a phone or email binding check with a verification code and three timing integers,
 * written to and read from single-letter JSON keys a to f; getType returns the tag "d" for this
 * model.
 */
package app.network.model;

import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;
import app.account.network.LogUtil;

public class BindCheck extends JsonBuilder {
	public String email;
	public String tel;
	public int noteVCtime;
	public int noteVCtype;
	public int noteVCInterval;
	public String noteVCcode;

	@Override
	public JSONObject toJson() {
		this.json = new JSONObject();
		try {
			// Key "a" is tel and "b" is email, the reverse of field declaration order, matching
			// fromJson.
			putString("a", tel);
			putString("b", email);
			putString("c", noteVCcode);
			putInt("d", noteVCtime);
			putInt("e", noteVCtype);
			putInt("f", noteVCInterval);
			return json;
		} catch (Exception e) {
			// Stack traces are printed only when LogUtil.enabled is set, and the caller gets null
			// instead of a half-built object.
			if(LogUtil.enabled)
				e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getType() {
		return "d";
	}

	@Override
	public String toString() {
		return "BindCheckPojo [tel=" + tel + ", email=" + email + ", noteVCcode=" + noteVCcode + ", noteVCtime=" + noteVCtime + ", noteVCtype=" + noteVCtype + ", noteVCInterval=" + noteVCInterval + "]";
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json == null)
			return;
		// The object is stored first because the getString and getInt helpers take only a key and
		// read from this.json.
		this.json = json;
		this.tel = getString("a");
		this.email = getString("b");
		this.noteVCcode = getString("c");
		this.noteVCtime = getInt("d", 0);
		this.noteVCtype = getInt("e", 0);
		this.noteVCInterval = getInt("f", 0);
	}
}

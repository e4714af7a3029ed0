/*
 * Player inquiry model: the question text and the contact detail go under keys a and b, with type
 * tag "n".
 */
package app.network.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;

public class Suggestion extends JsonBuilder {

	/**玩家咨询问题*/
	public String content;
	/**玩家咨询方式*/
	public String contact;
	public JSONObject toJson() {
		json = new JSONObject();
		try {
			putString("a", content);
			putString("b", contact);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getType() {
		return "n";
	}

	@Override
	public String toString() {
		return "Suggestion[content = "+content+"contact = "+contact+"]";
	}

	public void fromJson(JSONObject json) {
		// The object must be stored first because getString reads from this.json.
		this.json = json;
		this.content = getString("a");
		this.contact = getString("b");
	}

}

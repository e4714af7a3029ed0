package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's login result as JSON text, sent to the SDK server to verify the login.
 */
public class ResultExtra {
	public String json;

	public String getType() {
		return "resultextra";
	}

	/** The result as an object; empty when the text is not JSON. */
	public JSONObject toJson() {
		try {
			return new JSONObject(json);
		} catch (JSONException | NullPointerException e) {
			return new JSONObject();
		}
	}
}

/*
 * Holds two URLs and converts them to and from JSON under the same keys, uaUrl and privacyUrl,
 * tagged with the type string "privaceResult".
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

public class PrivacyResult extends JsonModel {
    public String uaUrl;
    public String privacyUrl;

    @Override
    public JSONObject toJson() {
        try {
            json = new JSONObject();
            putString("uaUrl", uaUrl);
            putString("privacyUrl", privacyUrl);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fromJson(JSONObject json) {
        // Null input leaves both URLs unchanged; otherwise the object becomes the backing JSON
        // that getString reads.
        if(json==null)return;
        this.json = json;
        uaUrl = getString("uaUrl");
        privacyUrl = getString("privacyUrl");

    }

    @Override
    public String getType() {
        return "privaceResult";
    }

    @Override
    public String toString() {
        return "PrivaceResult   uaUrl = " + uaUrl + " ,privacyUrl=" + privacyUrl;
    }
}

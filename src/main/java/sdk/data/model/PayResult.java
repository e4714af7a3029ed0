/*
 * Reports a payment result outward as a "chargeresult" JSON model; fromJson is empty, so incoming
 * JSON leaves the fields untouched.
 */
package sdk.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.bridge.JsonModel;

public class PayResult extends JsonModel {
    public int paymentId;
    public String orderId;
    public int orderStatus;
    public String orderDescr;
    public String sdkOrderId;

    @Override
    public JSONObject toJson() {
        try {
            // A JSONException from any put is logged and null is returned rather than a partial
            // object.
            json = new JSONObject();
            putInt("paymentId", paymentId);
            putString("orderId", orderId);
            putInt("orderStatus", orderStatus);
            putString("orderDescr", orderDescr);
            // The key is spelled Sdkorderid, which does not match the field name's case, so
            // readers must use that exact key.
            putString("Sdkorderid", sdkOrderId);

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
        return "chargeresult";
    }


    @Override
    public String toString() {
        return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId + ", orderStatus=" +
                orderStatus + ", orderDescr=" + orderDescr + "sdkorderid = " + sdkOrderId + "]";
    }
}

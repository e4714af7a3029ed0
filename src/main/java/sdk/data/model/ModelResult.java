package sdk.data.model;

/**
 * The order the SDK server makes for a payment (submitOrder): its id, the amount to pay and the
 * game's URL to notify once paid.
 */
public class ModelResult {
	public String orderId;
	public double money;
	public String notifyUrl;

	@Override
	public String toString() {
		return "ModelResult [orderId=" + orderId + ", money=" + money + ", notifyUrl=" + notifyUrl + "]";
	}
}

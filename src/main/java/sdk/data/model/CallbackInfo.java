/*
 * Holds the fields of a callback result as public mutable fields with no validation; toString
 * prints all seven, including the sign value, for logging.
 */
package sdk.data.model;

public class CallbackInfo {
	public int statusCode;
	public String userId;
	public String platformUserId;
	public String platformId;
	public String timestamp;
	public String sign;
	public String desc;

	@Override
	public String toString() {
		return "CallbackInfo [statusCode=" + statusCode + ", userId=" + userId + ", platformUserId=" + platformUserId + ", platformId=" + platformId
				+ ", timestamp=" + timestamp + ", sign=" + sign + ", desc=" + desc + "]";
	}
}

/*
 * Extends BaseResponse with a SessionHolder payload, null until setPayload is called.
 */
package sdk.core.model;

public class ManagerResponse extends BaseResponse{
	
	SessionHolder payload;

	public SessionHolder getPayload() {
		return payload;
	}

	public void setPayload(SessionHolder data) {
		this.payload = data;
	}
	
}

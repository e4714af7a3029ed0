/*
 * Extends BaseResponse with a Session payload, null until setPayload is called.
 */
package sdk.core.model;

import sdk.data.model.Session;

public class DataResponse extends BaseResponse{
	
	Session payload;

	public Session getPayload() {
		return payload;
	}

	public void setPayload(Session data) {
		this.payload = data;
	}
	
}

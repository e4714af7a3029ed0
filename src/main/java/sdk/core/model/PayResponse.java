/*
 * Extends BaseResponse with a ModelResult payload, which stays null until setPayload runs.
 */
package sdk.core.model;

import sdk.data.model.ModelResult;

public class PayResponse extends BaseResponse{
	
	ModelResult payload;

	public ModelResult getPayload() {
		return payload;
	}

	public void setPayload(ModelResult data) {
		this.payload = data;
	}
	
}

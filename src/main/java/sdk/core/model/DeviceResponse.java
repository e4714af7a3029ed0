package sdk.core.model;

import sdk.game.core.data.BillingResult;

/**
 * Adds a typed BillingResult payload; it stays null until setPayload.
 */
public class DeviceResponse extends BaseResponse{
	BillingResult payload;

	public BillingResult getPayload() {
		return payload;
	}

	public void setPayload(BillingResult data) {
		this.payload = data;
	}
	
}

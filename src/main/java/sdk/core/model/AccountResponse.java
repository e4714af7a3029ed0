package sdk.core.model;

import sdk.data.model.PlatformInfo;

/**
 * Adds a typed PlatformInfo payload; it stays null until setPayload.
 */
public class AccountResponse extends BaseResponse{
	PlatformInfo payload;

	public PlatformInfo getPayload() {
		return payload;
	}

	public void setPayload(PlatformInfo data) {
		this.payload = data;
	}
	
}

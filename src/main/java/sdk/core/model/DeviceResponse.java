package sdk.core.model;

import sdk.data.model.PrivacyResult;

/**
 * Adds a typed PrivacyResult payload; it stays null until setPayload.
 */
public class DeviceResponse extends BaseResponse{
	PrivacyResult payload;

	public PrivacyResult getPayload() {
		return payload;
	}

	public void setPayload(PrivacyResult data) {
		this.payload = data;
	}
	
}

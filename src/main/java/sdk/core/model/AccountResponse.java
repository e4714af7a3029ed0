package sdk.core.model;

import sdk.game.core.data.AccountInfo;

/**
 * Adds a typed AccountInfo payload; it stays null until setPayload.
 */
public class AccountResponse extends BaseResponse{
	AccountInfo payload;

	public AccountInfo getPayload() {
		return payload;
	}

	public void setPayload(AccountInfo data) {
		this.payload = data;
	}
	
}

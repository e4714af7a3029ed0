/*
 * Same shape as GameResponse: BaseResponse plus a YybEntity payload, null until set.
 */
package sdk.core.model;

import sdk.data.model.YybEntity;

public class ServerResponse extends BaseResponse{
	private YybEntity payload;

	public YybEntity getPayload() {
		return payload;
	}

	public void setPayload(YybEntity data) {
		this.payload = data;
	}

}

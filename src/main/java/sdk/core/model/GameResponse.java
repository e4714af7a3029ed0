/*
 * Extends BaseResponse with a YybEntity payload, null until setPayload assigns it.
 */
package sdk.core.model;

import sdk.data.model.YybEntity;

public class GameResponse extends BaseResponse {
    private YybEntity payload;

    public YybEntity getPayload() {
        return payload;
    }

    public void setPayload(YybEntity data) {
        payload = data;
    }
}

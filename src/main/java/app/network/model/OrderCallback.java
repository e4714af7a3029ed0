package app.network.model;

import sdk.data.model.ModelResult;

/** Told the order once the server has answered it. */
public interface OrderCallback {
	void onResult(ModelResult result);
}

package app.core.util;

import android.util.Log;

import sdk.bridge.GameSdkManager;
import sdk.game.core.login.request.SdkRequest;

public class SdkManager extends GameSdkManager {
	/**
	 * Runs after the GameSdkManager constructor, so request uses whatever activity holds then.
	 */
	private SdkManager() {
		Log.e("mmmm","---------------- QYManager construtor -------------------");
		request = SdkRequest.getInstance(activity);
	}
}

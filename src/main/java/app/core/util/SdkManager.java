/*
 * Specializes GameSdkManager with a private constructor that logs, then sets request from
 * QuanYouRequest.getInstance(activity).
 */
package app.core.util;

import android.util.Log;

import sdk.bridge.GameSdkManager;
import app.login.quanyou.QuanYouRequest;

public class SdkManager extends GameSdkManager {
	private SdkManager() {
		Log.e("mmmm","---------------- QYManager construtor -------------------");
		request = QuanYouRequest.getInstance(activity);
	}
}

/*
 * Writes messages at error level under one fixed tag while enabled is true.
 */
package app.account.network;

import android.util.Log;

public class DebugLog {
	public final static String LOG_TAG = "-pgame-";
	static Boolean enabled = true;

	public static void print(String log) {
		if (enabled) {
			Log.e(LOG_TAG, log);
		}
	}

}

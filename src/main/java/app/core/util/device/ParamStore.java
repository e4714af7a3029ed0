package app.core.util.device;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's step log, the device values it reads (logged as they are put), and small values kept
 * in SharedPreferences.
 */
public class ParamStore {
	private static final String TAG = "ParamStore";

	public static void log(String msg) {
		LogUtil.log(TAG, msg);
	}

	public static void logInfo(String msg) {
		LogUtil.log(TAG, msg);
	}

	public static void logWarning(String msg) {
		Log.w(TAG, msg);
	}

	public static void logPair(String key, String value) {
		LogUtil.log(TAG, key + value);
	}

	public static void logValue(String key, String value) {
		LogUtil.log(TAG, key + " : " + value);
	}

	public static void logParam(String key, String value) {
		LogUtil.log(TAG, key + " = " + value);
	}

	/** A missing value reads as "". */
	public static String getString(Context ctx, String file, String key) {
		return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context ctx, String file, String key, String value) {
		ResourceHelper.putPreference(ctx, file, key, value);
	}
}

/*
 * Gates Android logging behind a static flag that starts false, so nothing is logged until
 * setDebugEnabled(true) is called.
 */
package app.pay;

import android.util.Log;

public class Logger {

	private static boolean debugEnabled;

	/** priority: 1 verbose, 2 debug, 3 info, 4 warn, 5 error; anything else logs as warn */
	public static void log(int priority, String tag, String msg) {
		if (debugEnabled) {
			switch (priority) {
			case 1:
				Log.v(tag, msg);
				break;
			case 2:
				Log.d(tag, msg);
				break;
			case 3:
				Log.i(tag, msg);
				break;
			case 4:
				Log.w(tag, msg);
				break;
			case 5:
				Log.e(tag, msg);
				break;
			default:
				Log.w(tag, msg);
				break;
			}
		}
	}

	public static void setDebugEnabled(boolean enabled) {
		Logger.debugEnabled = enabled;
	}

	public static void logError(String msg) {
		if (debugEnabled) {
			// Always logs at error level under the fixed tag "YYYYY".
			Log.e("YYYYY", msg);
		}
	}

}

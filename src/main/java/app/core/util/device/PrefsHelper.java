package app.core.util.device;

import android.content.Context;

public class PrefsHelper {

	/** Keeps an int in the named SharedPreferences file. */
	public static void saveValue(Context ctx, String file, String key, int value) {
		ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}

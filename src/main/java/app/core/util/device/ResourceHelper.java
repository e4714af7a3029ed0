/*
 * Looks up resource ids by name in the calling app's package, and reads or writes string entries
 * in private SharedPreferences files.
 */
package app.core.util.device;

import android.content.Context;
import android.content.SharedPreferences;

public class ResourceHelper {
	private static SharedPreferences.Editor shared;

	public static boolean hasPreference(Context ctx, String file, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(file,
				ctx.MODE_PRIVATE);
		return preferences.contains(key);
	}

	public static int getStyleId(Context context, String name) {
		return getResourceId(context, "style", name);
	}

	public static int getResourceId(Context context, String type,
			String name) {
		if (context == null) {
			throw new NullPointerException("-----\u83b7\u53d6id\u7684\u4e0a\u4e0b\u6587\u4e3a\u7a7a-----");
		}
		// getIdentifier returns 0 when no resource of that type and name exists, so callers must
		// check for 0.
		return context.getResources()
				.getIdentifier(name, type,
						context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return getResourceId(context, "id", name);
	}

	public static void putPreference(Context ctx, String file, String key,
			String value) {

		shared = ctx.getSharedPreferences(file, ctx.MODE_PRIVATE).edit();
		shared.putString(key, value);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; that result is discarded here.
		shared.commit();

	}
}

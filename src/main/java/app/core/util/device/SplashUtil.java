package app.core.util.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashUtil {
	/** The assets folder that holds the splash pictures, shown in name order. */
	public static final String SPLASH_DIR = "splash";

	/** The asset paths of the splash pictures; empty when there are none. */
	public static List<String> getSplashPics(Context ctx) {
		List<String> pics = new ArrayList<String>();
		try {
			String[] names = ctx.getAssets().list(SPLASH_DIR);
			Arrays.sort(names);
			for (String name : names) {
				pics.add(SPLASH_DIR + "/" + name);
			}
		} catch (Exception e) {
			MidLogger.logError("splash pictures not read: " + e.getMessage());
		}
		return pics;
	}
}

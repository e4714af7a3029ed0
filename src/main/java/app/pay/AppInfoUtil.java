/*
 * Lazily loads this app's manifest metadata and caches it, along with two configuration strings
 * read from it, in static fields. getAppInfo fetches the ApplicationInfo with GET_META_DATA once.
 * getMetaData takes that object's metaData Bundle. The two string getters read fixed keys from
 * that Bundle and turn the value into a String by appending an empty string.
 */
package app.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppInfoUtil {
	/**
	 * Cached for the life of the process; once set, later Context arguments are ignored.
	 */
	private static ApplicationInfo applicationInfo;
	private static String appId;
	private static Bundle metaData;
	private static String appKey;

	public static ApplicationInfo getAppInfo(Context mContext) {
		if (applicationInfo == null) {
			try {
				// On NameNotFoundException the field stays null, so the lookup is tried again on
				// the next call.
				applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return applicationInfo;
	}

	public static String getAppId(Context mContext) {
		// Stays null while the key is absent, so the lookup repeats on each call; a numeric value
		// such as 123 is stored as "123".
		if (appId == null && getMetaData(mContext) != null && getMetaData(mContext).get("com_2y9y_qq_appId") != null)
			appId = getMetaData(mContext).get("com_2y9y_qq_appId") + "";
		return appId;
	}

	public static Bundle getMetaData(Context mContext) {
		if (metaData == null) {
			metaData = getAppInfo(mContext).metaData;
		}
		return metaData;
	}

	public static String getAppKey(Context mContext) {
		if (appKey == null && getMetaData(mContext) != null && getMetaData(mContext).get("com_2y9y_weibo_appKey") != null)
			appKey = getMetaData(mContext).get("com_2y9y_weibo_appKey") + "";
		return appKey;
	}

}

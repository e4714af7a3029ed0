/*
 * Gathers device identifiers, build, display, package and network details at construction. It
 * serializes them through JsonBuilder's put helpers into a JSONObject keyed by single letters.
 * Latitude, longitude and area are filled later by a background thread, so a toJson call made
 * before that finishes writes 0.0 coordinates and whatever area holds then. fromJson does nothing,
 * so data flows only from the device to JSON.
 */
package app.network.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.login.callback.JsonBuilder;
import app.account.network.DeviceUtils;
import app.account.network.LocationUtil;
import app.account.network.LogUtil;
import app.account.network.NetworkUtil;

public class DeviceInfo extends JsonBuilder {
	/**
	 * Written under key s, while SDK_VERSION goes under key a and is also logged during
	 * construction.
	 */
	public static final String SDK_TYPE = "0";
	public static final String SDK_VERSION = "1.1.5";

	public String imei;
	public String phoneModel; // 手机型号
	public String uuid; // 手机uuid
	public String currentUUID;
	public String packageName;
	public String area;
	public String deviceParams;
	public String networkInfo;
	public String sysVersion;// 操作系统版本号
	public String gameVersionName;
	public String gameVersionNo;
	public String platformId;
	public String currentPlatformId;

	public double latitude;
	public double longitude;
	public int densityDpi;
	public int screenWidth;
	public int screenHeight;

	/**
	 * Never changed in this class, so it is serialized under key w as 1 unless a caller overwrites
	 * it.
	 */
	public int networkType = 1;
	/**
	 * Tag passed to LogUtil.printObject together with the resolved area name.
	 */
	private static String AREA_KEY = "\u3007\u3007";
	
	public DeviceInfo(final Context context) {
		 // imei is read first because uuid may fall back to it.
		 imei = DeviceUtils.getDeviceUniqueId(context);
		String uuid = DeviceUtils.getImsi(context);
		// The IMSI is kept only when it is non-empty and shorter than 24 characters. For example,
		// a 15-digit value is kept, while null, "" or a 24-character value is replaced by imei.
		if (uuid == null || "".equals(uuid) || uuid.length() >= 24) {
			uuid = this.imei;
		}
		this.uuid = uuid;
		this.platformId = DeviceUtils.getDeviceId(context);
		final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike uuid, currentUUID takes the subscriber id directly with no fallback, so it can be
		// null.
		this.currentUUID = telephonyManager.getSubscriberId();
		this.currentPlatformId = DeviceUtils.getGameId(context);

		Log.d("sample_sdk", "SDK版本  -->" + SDK_VERSION);
		Log.d("sample_sdk", "缓存sample id -> " + platformId);
		Log.d("sample_sdk", "当前sample id ->" + currentPlatformId);

		// The API level stored as text, for example "19" on a device running API 19.
		this.sysVersion = String.valueOf(Build.VERSION.SDK_INT);
		this.phoneModel = Build.PRODUCT;
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics dm = new DisplayMetrics();
		// Width and height are the pixel sizes reported for the default display.
		wm.getDefaultDisplay().getMetrics(dm);
		this.densityDpi = dm.densityDpi;
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		this.packageName = context.getPackageName();
		Log.d("sample_sdk", "应用程序包名-->" + this.packageName);

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		// If the app's own package is not found, both version fields stay null, and the stack
		// trace prints only when LogUtil.enabled is set.
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			gameVersionName = packInfo.versionName;
			gameVersionNo = String.valueOf(packInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
            }
		}
		
		// "unknown" is substituted so that key m never carries a null network name.
		this.networkInfo = NetworkUtil.getNetworkName(context);
		if (this.networkInfo == null) {
			this.networkInfo = "unknown";
		}

		// The location lookup runs off the calling thread, and area changes only when both a
		// location and an area name are found.
		new Thread() {
			@Override
			public void run() {
				final Location location = LocationUtil.getLocation(context);
				if (location != null) {
					DeviceInfo.this.longitude = location.getLongitude();
					DeviceInfo.this.latitude = location.getLatitude();
					final String areaName = LocationUtil.getAreaName(DeviceInfo.this.longitude, DeviceInfo.this.latitude);
					if (areaName != null) {
						DeviceInfo.this.area = areaName;
						LogUtil.printObject(DeviceInfo.AREA_KEY, areaName);
					}
				}
			}
		}.start();
	}

	@Override
	public void fromJson(JSONObject json) {
	}

	@Override
	public JSONObject toJson() {
		try {
			// A new JSONObject replaces the inherited json field on each call, so repeated calls
			// carry over no earlier entries; the keys run from a to t and then w.
			this.json = new JSONObject();
			putString("a", SDK_VERSION);
			putString("b", this.phoneModel);
			putString("c", this.uuid);
			putString("d", this.imei);
			putString("e", this.gameVersionName);
			putString("f", this.gameVersionNo);

			putInt("g", this.densityDpi);
			putInt("h", this.screenWidth);
			putInt("i", this.screenHeight);
			putDouble("j", this.latitude);
			putDouble("k", this.longitude);
			putString("l", this.area);
			putString("m", this.networkInfo);
			putString("n", this.platformId);
			putString("o", this.packageName);
			putString("p", this.deviceParams);
			putString("q", this.currentUUID);
			putString("r", this.currentPlatformId);
			putString("s", SDK_TYPE);
			putString("t", this.sysVersion);

			putInt("w", networkType);

			return this.json;

		} catch (JSONException e) {
			// A JSONException from any put discards the whole object, and null is returned.
			if (LogUtil.enabled) {
				e.printStackTrace();
            }
			return null;
		}
	}

	@Override
	public String getType() {
		// Fixed type tag for this payload.
		return "a";
	}

	@Override
	public String toString() {
		// Lists the same fields as toJson with readable labels, printing platformId as sampleId
		// and currentPlatformId as currentSampleId.
		return "DeviceProperties [sdkVersion=" + SDK_VERSION + ", phoneModel=" + this.phoneModel + ", uuid=" + this.uuid
				+ ", imei=" + this.imei + ", gameVersionName " + this.gameVersionName + ", gameVersionNo=" + this.gameVersionNo
				+ ", densityDpi=" + this.densityDpi + ", displayScreenWidth=" + this.screenWidth + ", displayScreenHeight="
				+ this.screenHeight + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", area=" + this.area
				+ ", networkInfo=" + this.networkInfo + ", sampleId=" + this.platformId + ", packageName=" + this.packageName
				+ ", deviceParams=" + this.deviceParams + ", currentUUID=" + this.currentUUID + ", currentSampleId="
				+ this.currentPlatformId + ", sdkType=" + SDK_TYPE + ", sysVersion=" + this.sysVersion + "]";
	}
}

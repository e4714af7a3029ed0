/*
 * Collects device, screen and app-package facts once, in the constructor, and serialises them as a
 * "properties" JSON model. The constructor reads display metrics, the package version and the
 * XXWAN_GAME_ID meta-data, then records several values through ParamStore.logParam. Callers may
 * set area and the location fields before toJson, which fills a default area and writes every
 * field plus the static SDK_VERSION and SDK_TYPE. fromJson does nothing, so this model only
 * travels outward.
 */
package sdk.data.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.device.DeviceIdentity;
import app.core.util.device.DeviceInfo;
import app.core.util.device.ParamStore;
import app.webview.bridge.JsonModel;

public class DeviceProperties extends JsonModel {
	public static final String SDK_TYPE = "0";
	/**
	 * Static and not final, so a change here applies to every instance and to all later log and
	 * JSON output.
	 */
	public static String SDK_VERSION = "2.6.0";
	public String phoneMac = "";
	public String sysVersion = String.valueOf(Build.VERSION.SDK_INT);
	public String phoneModel = Build.MODEL;
	public String uuid = DeviceInfo.getDeviceFingerprint();
	/**
	 * Field initialisers run in declaration order, so imei copies the fingerprint already stored
	 * in uuid and the two start equal.
	 */
	public String imei = uuid;
	/**
	 * 最新的uuid
	 */
	public String currentUUID = "";
	/**
	 * 游戏版本名称
	 */
	public String gameVersionName;
	/**
	 * 游戏版本编号
	 */
	public String gameVersionNo;
	/**
	 * 像素点密度
	 */
	public int densityDpi;
	/**
	 * 屏幕分辨率(像素) 较小的
	 */
	public int displayScreenWidth;
	/**
	 * 屏幕分辨率（像素） 较大的
	 */
	public int displayScreenHeight;
	/**
	 * latitude and longitude are never assigned in this class and stay 0.0 unless a caller sets
	 * them before toJson.
	 */
	public double latitude;
	public double longitude;
	public String area;
	public String douId;
	public String packageName;
	public String deviceParams;
	public String currentDouId;
	/**
	 * 网络接入类型
	 */
	public String networkInfo;

	public DeviceProperties(final Context ctx) {
		try {
			// If the fingerprint call throws here, the exception is swallowed and currentUUID
			// keeps its initial empty string.
			currentUUID = DeviceInfo.getDeviceFingerprint();
		} catch (Exception e) {
		}
		Log.d("Pgame", "SDK版本  -->" + SDK_VERSION);

		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		Log.d("Pgame", "orientation----->" + ctx.getResources().getConfiguration().orientation);
		Log.d("Pgame", "orientation_portrait----->" + Configuration.ORIENTATION_PORTRAIT);
		// The smaller side always becomes the width, so a landscape reading of 1920x1080 stores
		// width 1080 and height 1920, the same as portrait.
		if (widthPixels > heightPixels) {// 较小的作为宽度
			displayScreenWidth = heightPixels;
			displayScreenHeight = widthPixels;
		} else {
			displayScreenWidth = widthPixels;
			displayScreenHeight = heightPixels;
		}

		packageName = ctx.getPackageName();
		Log.d("Pgame", "应用程序包名-->" + packageName);
		PackageManager pm = ctx.getPackageManager();
		PackageInfo pi;
		try {
			// If this lookup throws NameNotFoundException, the rest of the block is skipped, so
			// gameVersionName, gameVersionNo, douId and currentDouId all stay null.
			pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			gameVersionName = pi.versionName;
			gameVersionNo = String.valueOf(pi.versionCode);
			// douId and currentDouId read the same meta-data key and so hold the same value after
			// construction.
			douId = String.valueOf(DeviceIdentity.getMetaInt(ctx, "XXWAN_GAME_ID"));
			currentDouId = String.valueOf(DeviceIdentity.getMetaInt(ctx, "XXWAN_GAME_ID"));
			System.out.println(douId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.phoneMac = DeviceInfo.getDeviceFingerprint();
		// networkInfo is fixed to "unknown" here; nothing in this class detects the connection
		// type.
		this.networkInfo = "unknown";
		deviceParams = DeviceInfo.getDeviceFingerprint();
		ParamStore.logParam("sdkVersion", SDK_VERSION);
		ParamStore.logParam("phoneModel", phoneModel);
		ParamStore.logParam("uuid", uuid);
		ParamStore.logParam("phoneMac", phoneMac);
		ParamStore.logParam("sysVersion", sysVersion);
		ParamStore.logParam("networkInfo", networkInfo);
	}

	/**
	 * Concatenates imei with the Wi-Fi MAC address when a WifiManager, its connection info and the
	 * address are all present, otherwise uses imei alone, and returns DeviceIdentity.md5 of that
	 * string.
	 */
	private String buildDeviceId(Context ctx) {
		StringBuilder builder = new StringBuilder();
		builder.append(this.imei);
		WifiManager wifiManager = (WifiManager) ctx.getSystemService("wifi");
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			String mac = wifiInfo.getMacAddress();
			if (mac != null) {
				builder.append(mac);
			}
		}
		return DeviceIdentity.md5(builder.toString());
	}

	@Override
	public JSONObject toJson() {
		// A null or empty area is replaced with "1.0.0" in the field itself, so the default
		// persists after this call. setArea uses "1.2.0" instead, so which default appears depends
		// on whether setArea ran first.
		if (area == null || "".equals(area)) {
			area = "1.0.0";
		}
		try {
			// A new object is built on each call; a JSONException from any put is logged and null
			// is returned.
			json = new JSONObject();
			putString("sdkVersion", SDK_VERSION);
			putString("phoneModel", phoneModel);
			putString("uuid", uuid);
			putString("imei", imei);
			putString("gameVersionName", gameVersionName);
			putString("gameVersionNo", gameVersionNo);
			putInt("densityDpi", densityDpi);
			putInt("displayScreenWidth", displayScreenWidth);
			putInt("displayScreenHeight", displayScreenHeight);
			putDouble("latitude", latitude);
			putDouble("longitude", longitude);
			putString("area", area);
			putString("networkInfo", networkInfo);
			putString("douId", douId);
			putString("packageName", packageName);
			putString("deviceParams", deviceParams);
			putString("currentUUID", currentUUID);
			putString("currentDouId", currentDouId);
			putString("sdkType", SDK_TYPE);
			putString("sysVersion", sysVersion);
			putString("phoneMac", phoneMac);
			ParamStore.logParam("area", area);
			this.toString();
			System.out.println("json--->>>" + json.toString());
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void fromJson(JSONObject json) {
	}
	@Override
	public String getType() {
		return "properties";
	}

	public void setArea(String area) {
		// The parameter, not the field, is defaulted, so null or empty input stores "1.2.0".
		if (area == null || "".equals(area)) {
			area = "1.2.0";
		}
		this.area = area;
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + SDK_VERSION + ", phoneModel=" + phoneModel + ", uuid=" + uuid + ", imei=" + imei + ", gameVersionName "
				+ gameVersionName + ", gameVersionNo=" + gameVersionNo + ", densityDpi=" + densityDpi + ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight + ", latitude=" + latitude + ", longitude=" + longitude + ", area=" + area
				+ ", networkInfo=" + networkInfo + ", douId=" + douId + ", packageName=" + packageName + ", deviceParams=" + deviceParams
				+ ", currentUUID=" + currentUUID + ", currentDouId=" + currentDouId + ", sdkType=" + SDK_TYPE + ", sysVersion=" + sysVersion
				+ "phoneMac=" + phoneMac + "]";
	}

}

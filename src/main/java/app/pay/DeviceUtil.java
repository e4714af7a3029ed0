/*
 * Static helpers read a stream fully, query device identifiers and build info, and read a saved
 * preference value; instance helpers build query strings and load properties assets. readBytes and
 * readString drain a stream in 1024-byte chunks and close it. loadProperties loads into the shared
 * properties field, so keys from successive files merge and later files override earlier
 * duplicates.
 */
package app.pay;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DeviceUtil {
	/**
	 * Shared by every loadProperties call on the same instance.
	 */
	Properties properties = new Properties();

	public static byte[] readBytes(InputStream inputStream) throws Exception {
		byte[] bytes = null;
		if (inputStream != null) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int count = inputStream.read(buffer);
				// read returns -1 only at end of stream; a count of 0 writes nothing and the loop
				// continues.
				if (count == -1)
					break;
				outputStream.write(buffer, 0, count);
			}
			inputStream.close();
			outputStream.close();
			// A null stream gives null, while an empty stream gives a zero-length array.
			bytes = outputStream.toByteArray();
		}
		return bytes;
	}

	public static String getMacAddress(Context context) {
		// "wifi" is the same string as Context.WIFI_SERVICE.
		WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
		if (wifiManager == null)
			return null;
		return wifiManager.getConnectionInfo().getMacAddress();
	}

	public static long getSavedLag(Context context) {
		// Reads the long "lag" from the private "cof" preferences, giving 0 when it was never
		// stored.
		return context.getSharedPreferences("cof", Context.MODE_PRIVATE).getLong("lag", 0L);
	}

	public static String getDeviceId(Context context) {
		// "phone" is the same string as Context.TELEPHONY_SERVICE.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
		if (telephonyManager == null)
			return null;
		return telephonyManager.getDeviceId();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String readString(InputStream inputStream) throws Exception {
		if (inputStream != null) {
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				while (true) {
					int count = inputStream.read(buffer);
					if (count == -1)
						break;
					outputStream.write(buffer, 0, count);
				}
				inputStream.close();
				outputStream.close();
				// ByteArrayOutputStream.toString decodes the bytes with the platform default
				// charset.
				return outputStream.toString();
			} catch (Exception e) {
				e.printStackTrace();
				// A read failure is printed and turned into null, so callers cannot tell it apart
				// from a null input stream.
				return null;
			}
		}
		return null;
	}

	public String appendParams(String url, HashMap<String, Object> params) {
		if (params == null) {
			return url;
		}
		// Each entry is appended as &key=value with only the value URI-encoded, so url should
		// already hold a query part. For example, "a?x=1" with {n: "a b"} gives "a?x=1&n=a%20b".
		// Entry order follows the HashMap and is not fixed.
		Iterator iterator = params.entrySet().iterator();
		StringBuffer strBuffer = new StringBuffer(url);
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			strBuffer.append("&");
			strBuffer.append(entry.getKey() + "=");
			strBuffer.append(Uri.encode(String.valueOf(entry.getValue())));
		}
		return strBuffer.toString();
	}

	public Properties loadConfig(Context context) throws Exception {
		// Unlike loadProperties, a fresh Properties object is built on each call, and failures
		// give an empty one rather than an exception.
		Properties config = new Properties();
		try {
			InputStream inputStream = context.getAssets().open("game_sdk_conf.properties");
			config.load(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public Properties loadProperties(Context context, String fileName) throws Exception {
		if (this.properties == null)
			this.properties = new Properties();
		AssetManager assetManager = context.getResources().getAssets();
		// Open and parse errors propagate to the caller here instead of being caught.
		InputStream inputStream = assetManager.open(fileName);
		this.properties.load(inputStream);
		inputStream.close();
		return this.properties;
	}

}

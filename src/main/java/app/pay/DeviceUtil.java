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
	Properties properties = new Properties();

	public static byte[] readBytes(InputStream paramInputStream) throws Exception {
		byte[] bytes = null;
		if (paramInputStream != null) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] arrayOfByte = new byte[1024];
			while (true) {
				int number = paramInputStream.read(arrayOfByte);
				if (number == -1)
					break;
				outputStream.write(arrayOfByte, 0, number);
			}
			paramInputStream.close();
			outputStream.close();
			bytes = outputStream.toByteArray();
		}
		return bytes;
	}

	public static String getMacAddress(Context mContext) {
		WifiManager localWifiManager = (WifiManager) mContext.getSystemService("wifi");
		if (localWifiManager == null)
			return null;
		return localWifiManager.getConnectionInfo().getMacAddress();
	}

	public static long getSavedLag(Context mContext) {
		return mContext.getSharedPreferences("cof", 0).getLong("lag", 0L);
	}

	public static String getDeviceId(Context mContext) {
		TelephonyManager localTelephonyManager = (TelephonyManager) mContext.getSystemService("phone");
		if (localTelephonyManager == null)
			return null;
		return localTelephonyManager.getDeviceId();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String readString(InputStream paramInputStream) throws Exception {
		if (paramInputStream != null) {
			try {
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				byte[] arrayOfByte = new byte[1024];
				while (true) {
					int i = paramInputStream.read(arrayOfByte);
					if (i == -1)
						break;
					localByteArrayOutputStream.write(arrayOfByte, 0, i);
				}
				paramInputStream.close();
				localByteArrayOutputStream.close();
				String str = localByteArrayOutputStream.toString();
				return str;
			} catch (Exception localException) {
				localException.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public String appendParams(String url, HashMap<String, Object> params) {
		if (params == null) {
			return url;
		}
		Iterator localIterator = params.entrySet().iterator();
		StringBuffer strBuffer = new StringBuffer(url);
		while (localIterator.hasNext()) {
			Map.Entry localEntry = (Map.Entry) localIterator.next();
			strBuffer.append("&");
			strBuffer.append((String) localEntry.getKey() + "=");
			strBuffer.append(Uri.encode(String.valueOf(localEntry.getValue())));
		}
		return strBuffer.toString();
	}

	public Properties loadConfig(Context paramContext) throws Exception {
		Properties localProperties = new Properties();
		try {
			InputStream localInputStream = paramContext.getAssets().open("game_sdk_conf.properties");
			localProperties.load(localInputStream);
			localInputStream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localProperties;
	}

	public Properties loadProperties(Context paramContext, String paramString) throws Exception {
		if (this.properties == null)
			this.properties = new Properties();
		AssetManager localAssetManager = paramContext.getResources().getAssets();
		InputStream localInputStream = localAssetManager.open(paramString);
		this.properties.load(localInputStream);
		localInputStream.close();
		return this.properties;
	}

}

/*
 * Produces lowercase hex MD5 digests and a request signature built from a parameter map.
 * signParams turns each entry into key=value and sorts those strings. It joins them without
 * separators, appends the com_game_token metadata string, and hashes the result with md5.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.account.network.DeviceUtils;

@SuppressLint("DefaultLocale")
public class Md5Signer {

	public static String md5(String str) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		try {
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// under other charsets.
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char[] result = new char[2 * j];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte gives two hex chars, high nibble first, and & 0xf drops the sign
				// extension. For example, byte -1 (0xFF) gives "FF", which the final lowercasing
				// turns into "ff".
				result[k++] = hexDigits[byte0 >>> 4 & 0xf];
				result[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(result).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String signParams(Context mContext, HashMap<String, Object> params) {
		if (params != null) {
			int paramsNum = params.size();
			String paramsArray[] = new String[paramsNum];

			int p = 0;
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// A null key or value throws NullPointerException here.
				paramsArray[p] = entry.getKey().toString() + "=" + entry.getValue().toString();
				p++;
			}
			// Whole "key=value" strings are sorted, not keys alone, by char code, so uppercase
			// keys come first. For example, {b=1, a=2} gives "a=2b=1" before the token is
			// appended.
			Arrays.sort(paramsArray);

			StringBuffer paramsStr = new StringBuffer();
			for (int i = 0; i < paramsNum; i++) {
				paramsStr.append(paramsArray[i]);
			}

			String gameToken = DeviceUtils.getMetaDataString(mContext, "com_game_token");
			paramsStr.append(gameToken);

			return md5(paramsStr.toString());
		}
		// A null map gives null instead of a signature.
		return null;
	}

}

/*
 * Reads one key from the game_sdk_conf.properties asset, opening and parsing the file again on
 * every call.
 */
package app.pay;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class ConfigReader {

	public String getConfigValue(Context context, String key) {
		String value = "";
		Properties properties = new Properties();
		try {
			InputStream inputStream = context.getAssets().open("game_sdk_conf.properties");
			properties.load(inputStream);
			// Gives null when the key is absent; if the asset cannot be opened or parsed, the
			// initial empty string is returned instead.
			value = properties.getProperty(key);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}

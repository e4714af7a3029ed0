/*
 * Reads one value from the game_config.properties asset; returns an empty string if opening or
 * parsing fails, or null if the key is absent.
 */
package app.core.util.device;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AssetConfig {
	public static String readConfigValue ( Context ctx, String key ) {
		Properties pro = new Properties ();
		String valueStr = "";
		try (InputStream in = ctx.getAssets().open("game_config.properties")) {
		    //如果是properties文件
		    pro.load(in);
		    valueStr = pro.getProperty(key);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return valueStr ;
	}
}

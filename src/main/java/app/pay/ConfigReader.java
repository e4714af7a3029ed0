package app.pay;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class ConfigReader {

	public String getConfigValue(Context paramContext, String paramString) {
		String str = "";
		Properties localProperties = new Properties();
		try {
			InputStream localInputStream = paramContext.getAssets().open("game_sdk_conf.properties");
			localProperties.load(localInputStream);
			str = localProperties.getProperty(paramString);
			localInputStream.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

}

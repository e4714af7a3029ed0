package sdk.platform;

/**
 * The platform part every channel shares. startInitFlow makes sure it exists while init waits
 * for the platform info.
 */
public class SdkCommonPlatform {
	private static SdkCommonPlatform instance;

	public static synchronized SdkCommonPlatform getInstance() {
		if (instance == null) {
			instance = new SdkCommonPlatform();
		}
		return instance;
	}
}

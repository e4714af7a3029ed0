package vendor.oaid.core.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the OAID library, which asks the phone maker's identity service. This machine has
 * none, so the id is computed from the device: a name-based UUID of its ANDROID_ID (its build
 * fingerprint on a device without one, as under Robolectric) and the package name, the same for
 * every call on one device.
 */
public class OaidHelper {

    public static void getOaid(Context context, OaidCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId != null ? androidId : Build.FINGERPRINT) + "/" + context.getPackageName();
        callback.onOAIDGetComplete(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}

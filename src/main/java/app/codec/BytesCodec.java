package app.codec;

import android.util.Base64;

/**
 * Base64 for DesEdeCipher. encode breaks lines every 76 characters; the caller strips them.
 */
public class BytesCodec {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}

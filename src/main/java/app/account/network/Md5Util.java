/*
 * Computes the MD5 digest of a string and renders it as 32 lowercase hex characters.
 */
package app.account.network;

import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */

public class Md5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * If MD5 is unavailable, the exception is swallowed and the input is returned unchanged.
     * getBytes uses the platform default charset.
     */
    public static String md5(String s) throws NoSuchAlgorithmException {
        String ret = s;
        try {
            java.security.MessageDigest alga = java.security.MessageDigest.getInstance("MD5");
            alga.update(s.getBytes());
            byte[] digesta = alga.digest();
            ret = toHex(digesta);
        } catch (java.security.NoSuchAlgorithmException ex) {
            //noop
        }
        return ret;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift keeps the sign bit out: byte 0xA7 (-89) gives 0xA0
            // >>> 4 = 10, which is 'a', and the low nibble 0x07 gives '7'.
            builder.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            builder.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }
}

/*
 * Derives, scrambles and stores a subscriber identifier for the device, and also offers hashing,
 * app meta-data lookup and query-string helpers. getImsi tries four sources in order: a scrambled
 * file on external storage, the "dq" parameter store, the telephony subscriber ID and finally
 * getDeviceId. Whatever it finds is written back to both the store and the file, so later calls
 * are answered by the first two sources. encodeString and decodeNumbers are a reversible pair that
 * shift each UTF-8 byte by the matching byte of CIPHER_KEY, and each stored copy passes through
 * them. The meta-data readers share one lookup pattern and map missing keys, absent meta-data and
 * exceptions to fixed defaults.
 */
package app.core.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.config.SdkConfig;
import org.apache.commons.codec.binary.Base64;

/**
 * Identifier, meta-data and encoding utilities.
 */
public class DeviceIdentity {
    /**
     * Key bytes for encodeString and decodeNumbers; data byte i pairs with key byte i modulo the
     * key length, so changing this string makes every value already in the file or parameter store
     * decode to different text.
     */
    private static final String CIPHER_KEY = "www.appsite.example";
    /**
     * Matches each run of decimal digits, so decodeNumbers ignores the "%" separators and any
     * other non-digit characters between the numbers.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    public static String[] cachedParts;
    /**
     * Generates a short UUID string without dashes.
     */
    public static String generateUuidShort() {
        // UUID.toString gives 36 characters with dashes at indexes 8, 13, 18 and 23; the five
        // substrings skip exactly those positions, leaving 32 hex digits.
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8)
                + uuid.substring(9, 13)
                + uuid.substring(14, 18)
                + uuid.substring(19, 23)
                + uuid.substring(24);
    }

    /**
     * Encodes the MD5 hash of the provided string. Returns "" for null and the input on error.
     */
    public static String md5(String input) {
        // Null maps to an empty string; otherwise the 16-byte MD5 digest of the UTF-8 bytes is
        // Base64-encoded, giving 24 characters ending in "==". Any failure returns the input
        // unhashed.
        if (input == null) {
            return "";
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] hash = messageDigest.digest(input.getBytes("utf-8"));
                return new String(Base64.encodeBase64(hash), "utf-8");
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    e.printStackTrace();
                }

                return input;
            }
        }
    }

    /**
     * Reads the IMSI from storage, the parameter store or system services once permissions are granted.
     *
     * @param mContext Android context
     * @return IMSI, a fallback device id, or null when permissions are missing
     */
    public static String getImsi(final Context mContext) {
        // Without the permission no source is consulted at all, not even the stored copies, and
        // null is returned.
        if (!DeviceIdentity.hasPhonePermission(mContext)) {
            return null;
        }
        File file = null;

        // The file is only set up when external storage is mounted; otherwise file stays null and
        // the later writeImsiFile calls write nothing.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            FileInputStream fileInputStream = null;
            file = new File(Environment.getExternalStorageDirectory(), "/pgame/data/code/DQ.DAT");

            if (file.exists()) {
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;

                try {
                    fileInputStream = new FileInputStream(file);
                    inputStreamReader = new InputStreamReader(fileInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String encodeString;

                    // Only the first line is read; it holds encodeString output such as "%184...",
                    // whose numbers decodeNumbers turns back into text. The decoded value is
                    // copied into the parameter store so both copies agree. An empty file or a
                    // read error falls through to the store lookup below.
                    String line = bufferedReader.readLine();

                    if (line != null) {
                        encodeString = decodeNumbers(line);
                        saveImsi(mContext, encodeString);
                        return encodeString;
                    }
                } catch (FileNotFoundException e) {
                    if (SdkConfig.getInstance().isDebugEnabled()) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (SdkConfig.getInstance().isDebugEnabled()) {
                        e.printStackTrace();
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (inputStreamReader != null) {
                        try {
                            inputStreamReader.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Parameter-store copy under group "dq", key "imsi", saved in scrambled form by saveImsi,
        // hence the decode. When found, it is also written to the file at the end, which restores
        // a deleted file.
        String imsi = ParamStore.getString(mContext, "dq", "imsi");
        if (!TextUtils.isEmpty(imsi)) {
            imsi = decodeNumbers(imsi);
        } else {
            try {
                // Asks the telephony service for the raw subscriber ID; this is only reached when
                // neither stored copy exists.
                imsi = ((TelephonyManager) mContext.getSystemService("phone")).getSubscriberId();
            } catch (SecurityException e) {
                // Android 10 and later refuse the subscriber ID to ordinary apps.
            }
            // With no subscriber ID, getDeviceId is used instead, which here yields the Android ID
            // because the permission check already passed. It is stored in both places so later
            // calls return the same value, and it is returned even when empty.
            if (TextUtils.isEmpty(imsi)) {
                String deviceId = getDeviceId(mContext);
                if (!TextUtils.isEmpty(deviceId)) {
                    saveImsi(mContext, deviceId);
                    writeImsiFile(mContext, file, deviceId);
                }
                return deviceId;
            }
            saveImsi(mContext, imsi);
        }

        // Reached with either a decoded store value or a fresh subscriber ID; both are written to
        // the file when storage was mounted.
        writeImsiFile(mContext, file, imsi);

        return imsi;
    }

    /**
     * Checks the CALL_PHONE permission on Android 6.0 and above.
     */
    public static Boolean hasPhonePermission(Context context) {
        // Runtime permissions exist only from API 23; older versions grant at install time, so
        // true is returned outright. The permission checked is CALL_PHONE, and getImsi and
        // getDeviceId both branch on this result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MidLogger.logError("当前版本是6.0以上");
            int permission = context.checkSelfPermission("android.permission.CALL_PHONE");
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;//有权限
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Writes a scrambled IMSI value to storage.
     */
    private static void writeImsiFile(Context mContext, File file, String imsi) {
        // Does nothing for a null file (storage not mounted) or an empty value. Missing parent
        // directories are created, and FileOutputStream truncates, so the file ends up holding
        // only the one encoded line that getImsi reads back.
        if (file != null) {
            if (!TextUtils.isEmpty(imsi)) {
                FileOutputStream fos = null;
                OutputStreamWriter writer = null;
                BufferedWriter bufferedWriter = null;

                try {
                    File parentFile = file.getParentFile();

                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    writer = new OutputStreamWriter(fos);
                    bufferedWriter = new BufferedWriter(writer);
                    String encodeString = encodeString(imsi);
                    bufferedWriter.write(encodeString);
                    bufferedWriter.flush();
                } catch (IOException e) {
                    if (SdkConfig.getInstance().isDebugEnabled()) {
                        e.printStackTrace();
                    }
                } finally {
                    // Each stream is closed in its own try, so a failure in one close still lets
                    // the others run.
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Persists a scrambled IMSI string in the parameter store.
     */
    private static void saveImsi(Context context, String imsi) {
        // Null or empty values are skipped, so an existing stored value is never overwritten with
        // nothing.
        if (!TextUtils.isEmpty(imsi)) {
            String obfuscateImsi = encodeString(imsi);
            ParamStore.putString(context, "dq", "imsi", obfuscateImsi);
        }
    }

    /**
     * Persists a scrambled DouId in the parameter store, ignoring blanks.
     */
    private static void saveDouId(Context context, String douId) {
        // Same scheme as saveImsi, but under key "di" in the "dq" group.
        if (!TextUtils.isEmpty(douId)) {
            String obfuscateDouId = encodeString(douId);
            ParamStore.putString(context, "dq", "di", obfuscateDouId);
        }
    }

    /**
     * Reads a boolean flag from the app meta-data.
     */
    public static boolean getMetaBoolean(Context context, String key) {
        // Defaults to true in every failure case: a null or empty key, a missing key, or an
        // exception such as the null metaData bundle Android gives when the app declares no
        // meta-data.
        boolean result = true;
        if (key != null && !"".equals(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                // With a default of true, only an explicit false in the manifest yields false.
                result = applicationInfo.metaData.getBoolean(key, true);
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reads a string value from the app meta-data; returns "-1" when it is missing or empty.
     */
    public static String getMetaString(Context context, String key) {
        // Returns "-1" for a null or empty key, a missing or empty value, or any exception; a
        // value actually set to "-1" looks the same as these cases.
        if (key != null && !"".equals(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                // getString returns null for non-string entries, for example a purely numeric
                // manifest value stored as an integer, which then also yields "-1".
                String value = applicationInfo.metaData.getString(key);
                LogUtil.log("MeTaData", value);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
        return "-1";
    }

    /**
     * Writes the encoded payment identifier to a file.
     */
    private static void writePaymentFile(Context mContext, File file, String paymentId) {
        // Same write path as writeImsiFile, here for a payment identifier: skipped for a null file
        // or empty value, otherwise the file is truncated and holds one encodeString line.
        if (file != null) {
            if (!TextUtils.isEmpty(paymentId)) {
                FileOutputStream fos = null;
                OutputStreamWriter writer = null;
                BufferedWriter bufferedWriter = null;

                try {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    writer = new OutputStreamWriter(fos);
                    bufferedWriter = new BufferedWriter(writer);
                    String encodeString = encodeString(paymentId);
                    bufferedWriter.write(encodeString);
                    bufferedWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            if (SdkConfig.getInstance().isDebugEnabled()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads an int value from the app meta-data; returns -1 when it is missing or zero.
     */
    public static int getMetaInt(Context context, String key) {
        // Returns -1 for a null or empty key, any exception, or a value of 0, because
        // Bundle.getInt returns 0 both for a missing key and for a stored zero. Example: a
        // manifest value of 0 comes back as -1, while 5 comes back as 5.
        if (key != null && !"".equals(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                int value = applicationInfo.metaData.getInt(key);
                LogUtil.log("MeTaData", String.valueOf(value));
                if (value != 0) {
                    return value;
                }
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }

        return -1;
    }


    /**
     * Decodes a string of numbers as produced by encodeString. Returns the original value on error.
     */
    public static String decodeNumbers(String str) {
        // Null and empty strings are returned unchanged.
        if (str == null) {
            return str;
        }
        if (str.length() == 0) {
            return str;
        }
        Matcher matcher = DIGITS.matcher(str);
        List<Integer> numbers = new ArrayList<Integer>();
        // Each digit run becomes one number; a run too long for an int, such as eleven digits,
        // throws and aborts decoding, and the input is returned as is.
        while (matcher.find()) {
            try {
                numbers.add(Integer.valueOf(matcher.group()));
            } catch (Exception exception) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    exception.printStackTrace();
                }
                return str;
            }
        }
        // Input with no digits at all skips decoding and is returned unchanged.
        if (numbers.size() > 0) {
            try {
                int length = numbers.size();
                byte[] result = new byte[length];
                byte[] keys = CIPHER_KEY.getBytes();
                for (int i = 0; i < length; i += 1) {
                    // Inverse of encodeString: key byte i modulo the 19-byte key is subtracted.
                    // Example: "%184" gives 184 - 119 ('w') = 65, the byte for "A". The byte cast
                    // keeps the low 8 bits, so every encodeString sum, up to 510, turns back into
                    // the original byte.
                    result[i] = (byte) (numbers.get(i).intValue() - (keys[i % keys.length] & 0xFF));
                }
                return new String(result, "utf-8");
            } catch (UnsupportedEncodingException encodingException) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    encodingException.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Joins every line with no line separators, so "a\nb" becomes "ab". The stream is closed in
     * all cases, and a read error returns whatever was read before it.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }

    /**
     * Builds a "%"-separated numeric representation of the provided string. Returns the input on error.
     */
    public static String encodeString(String str) {
        // Each UTF-8 byte, read unsigned, is added to the matching key byte and written after a
        // "%", so the output holds only "%" and digits. Example: "A" is 65 + 119 = 184, giving
        // "%184"; a multi-byte character yields one number per byte.
        try {
            byte[] strBytes = str.getBytes("utf-8");
            byte[] keys = CIPHER_KEY.getBytes();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < strBytes.length; ++i) {
                sb.append("%" + ((strBytes[i] & 255) + (keys[i % keys.length] & 255)));
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            if (SdkConfig.getInstance().isDebugEnabled()) {
                e.printStackTrace();
            }

            return str;
        }
    }

    /**
     * With the permission, the Android ID is read from settings; without it, a fresh 32-character
     * value from generateUuidShort is returned, which differs on every call and is not stored
     * here.
     */
    public static String getDeviceId(final Context mContext) {
        if (hasPhonePermission(mContext)) {
            return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return generateUuidShort();
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, unlike md5, which
     * Base64-encodes. If MD5 is unavailable the process exits.
     */
    public static String md5Hex(String input) {
        MessageDigest MD5 = null;
        try {
            MD5 = MessageDigest.getInstance("MD5");
            MD5.reset();
            MD5.update(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = MD5.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; ++i) {
            // Bytes below 0x10 give one hex digit, so a 0 is put in front; for example 0x0a
            // becomes "0a" instead of "a", keeping two characters per byte.
            if (Integer.toHexString(255 & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(255 & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(255 & byteArray[i]));
            }
        }

        return md5StrBuff.toString();
    }

    /**
     * Looks up the meta-data entry whose key is pkgName and returns it without its first two
     * characters, e.g. "ch1001" gives "1001". The numbered MidLogger markers show which path ran:
     * 1 for a blank key, 2 and 3 on a successful read, 4 when it falls through to "-1".
     */
    public static String getChannel(Context mContext, String pkgName) {
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                MidLogger.logError("========== 2 ===========");
                PackageManager pm = mContext.getPackageManager();
                ApplicationInfo app = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                String channels = app.metaData.getString(pkgName);
                MidLogger.logError("========== channel ====>"+channels);
                // the first two characters are stripped from the meta-data value
                String channel = channels.substring(2, channels.length());
                LogUtil.log("MeTaData", channels);
                MidLogger.logError("========== 3 ======>" + channels);
                // A value of exactly two characters leaves an empty channel and falls through to
                // "-1"; shorter values or a missing entry throw inside the try and end up there
                // too.
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            } catch (Exception e) {
                if (SdkConfig.getInstance().isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
            MidLogger.logError("========== 4 ===========");
        } else {
            MidLogger.logError("========== 1 ===========");
        }

        return "-1";
    }


    /***
     * 构造字符串
     * */
    public static String buildQueryString(String urlhost, HashMap<String, String> hashMap) {
        // urlhost is copied as is, so any "?" must already be on it. Each pair is URL-encoded and
        // followed by "&", in HashMap iteration order, which is not defined.
        StringBuilder buffer = new StringBuilder(urlhost);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                buffer.append(URLEncoder.encode(key, "utf8"));
                buffer.append("=");
                buffer.append(URLEncoder.encode(value, "utf8"));
                buffer.append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Removes the trailing "&"; with an empty map nothing was appended, so urlhost comes back
        // unchanged. Example: "h?" with {a: "1 2"} gives "h?a=1+2", since URLEncoder turns spaces
        // into "+".
        if (!hashMap.isEmpty()) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

}

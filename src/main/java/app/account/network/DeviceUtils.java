/*
 * Device identity, account storage, input validation and launcher helpers for an Android SDK,
 * built around one reversible encoding. encodeString turns each UTF-8 byte plus a cycled byte of
 * cipherKey into a "%n" token, and decodeNumericString undoes it. Every value written to
 * external-storage files or to the "dq" preferences (device id, IMSI, notice ids, the saved
 * account) passes through that pair. getDeviceId and getImsi share one lookup pattern: an encoded
 * file on external storage, then the encoded preference, then a live source. A value found in one
 * store is copied into the other. The remaining static methods validate user input, build state
 * drawables, read manifest meta-data, and start or install other apps.
 */
package app.account.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.model.PayChannelList;
import app.network.model.UserAction;
import app.pay.Logger;

public class DeviceUtils {

    /**
     * Log tag passed to every LogUtil.printObject call in this class.
     */
    private static final String TAG = "O\u30070O8Oo";
    /**
     * Key bytes cycled by encodeString and subtracted again by decodeNumericString. Changing it
     * leaves every file and preference already written unreadable, because decoding would then
     * subtract different bytes.
     */
    private static final String cipherKey = "www.gamesdk.example";

    /**
     * Class that readGameIdByReflection loads by name; when it cannot be loaded, that lookup
     * returns null.
     */
    private static final String configClassName = "com.xxwan.sdk.XXWanConfig";

    /**
     * Matches each run of decimal digits, so decodeNumericString skips the "%" separators that
     * encodeString puts between numbers.
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * Splits selectMoney on commas and drops the last two characters of each trimmed entry, e.g. "
     * 1000, 500" gives ["10", "5"]. A null selectMoney gives an empty list, and an entry shorter
     * than two characters after trimming makes substring throw StringIndexOutOfBoundsException.
     */
    public static List<String> parseChannelList(PayChannelList panChannel) {
        List<String> list = new ArrayList<String>();
        String moneyStr = panChannel.selectMoney;
        if (moneyStr != null) {
            String[] strs = moneyStr.split(",");
            if (strs != null) {
                for (String str : strs) {
                    list.add(str.trim().substring(0, str.trim().length() - 2));
                }
            }
        }

        return list;
    }

    /**
     * Maps full-width characters to ASCII. The ideographic space U+3000 (12288) becomes a plain
     * space, and U+FF01..U+FF5E (65281..65374) shift down by 65248 onto '!'..'~' (33..126), so
     * full-width 'Ａ' (65313) becomes 'A' (65). Every other character is left as is.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; ++i) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * Builds a StateListDrawable that uses a gradient of colorPressed for the pressed, selected
     * and checked states and a gradient of colorBorder for the remaining enabled state.
     */
    public static StateListDrawable buildButtonBackground(Context context, int colorPressed, int colorBorder) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable downDrawable = StateDrawableLoader.GradientFactory.createDiagonalGradient(colorPressed, 7, 0);
        GradientDrawable upDrawable = StateDrawableLoader.GradientFactory.createDiagonalGradient(colorBorder, 7, 0);
        // StateListDrawable picks the first state set that matches, so these three entries must
        // stay ahead of state_enabled; otherwise a pressed, enabled button would match the normal
        // gradient first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, downDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, downDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, downDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, upDrawable);
        return drawable;
    }

    // 从assets中的配置文件读取XXWAN_GAME_ID
    public static String readGameIdFromAssets(Context context, String baseName) {
        // Returns null when the asset cannot be opened or has no XXWAN_GAME_ID key; getGameId
        // treats null and "" alike and moves on to its next source.
        String GAME_ID = null;
        try {
            InputStream is = context.getResources().getAssets().open(baseName);
            Properties properties = new Properties();
            properties.load(is);
            GAME_ID = (String) properties.get("XXWAN_GAME_ID");
            LogUtil.printObject(TAG, "douID =" + GAME_ID);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printObject(TAG, "there is no this" + baseName + " in assets");
        }

        return GAME_ID;

    }

    /**
     * Reverses encodeString: each digit run becomes one number, the key byte at the same position
     * is subtracted, and the resulting bytes are read as UTF-8. For example, "%184" with a first
     * key byte of 'w' (119) gives 184 - 119 = 65, i.e. "A". Input with no digits comes back
     * unchanged, so callers cannot tell an undecodable string from a decoded one.
     */
    public static String decodeNumericString(String input) {
        if (input == null || input.length() == 0) {
            return input;
        }

        Matcher m = DIGITS.matcher(input);
        List<Integer> nums = new ArrayList<Integer>();
        while (m.find()) {
            try {
                // Integer.valueOf throws NumberFormatException for a run beyond Integer.MAX_VALUE,
                // and the whole input is then returned untouched.
                nums.add(Integer.valueOf(m.group()));
            } catch (Exception e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }

                return input;
            }
        }

        if (nums.size() > 0) {
            try {
                byte[] bytes = new byte[nums.size()];
                byte[] keys = cipherKey.getBytes();
                int len = bytes.length;
                for (int i = 0; i < len; i++) {
                    // The cast keeps the low eight bits, so a UTF-8 byte 0xE4 (228) stored as 228
                    // + k comes back as 228, which the cast holds as -28, the same bit pattern.
                    bytes[i] = (byte) (nums.get(i) - (keys[i % keys.length] & 0xFF));
                }

                // Multi-byte characters survive because encodeString worked on UTF-8 bytes and all
                // bytes are reassembled here before being decoded together.
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }

        return input;
    }

    /**
     * Writes the encoded form of imsi as the whole content of file, creating missing parent
     * directories first; FileOutputStream truncates, so earlier content is replaced. A null file
     * or an empty value does nothing, and IO errors are only printed when logging is on, so
     * callers get no failure signal. checkNoticeFile also uses this to store notice ids.
     */
    private static void writeImsiFile(Context ctx, File file, String imsi) {
        if (file != null && !TextUtils.isEmpty(imsi)) {
            OutputStream os = null;
            OutputStreamWriter streamWriter = null;
            BufferedWriter writer = null;
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();

                os = new FileOutputStream(file);
                streamWriter = new OutputStreamWriter(os);
                writer = new BufferedWriter(streamWriter);

                writer.write(encodeString(imsi));
                writer.flush();
            } catch (IOException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            } finally {
                // Closing the BufferedWriter closes the streams it wraps, so the later close calls
                // on those streams have no further effect.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }

                if (streamWriter != null) {
                    try {
                        streamWriter.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when noticeId equals the value last stored under keyname in the "noticeID"
     * preferences. Otherwise it stores noticeId, unencoded unlike the "dq" values, and returns
     * false, so the next call with the same id returns true.
     */
    public static boolean checkNoticeId(Context context, String keyname, String noticeId) {
        String oldId = "" + PrefsUtil.getString(context, "noticeID", keyname).toString();
        if (oldId.equals(noticeId)) {
            return true;
        }

        PrefsUtil.putString(context, "noticeID", keyname, noticeId);
        return false;
    }

    /**
     * Returns (true, null) for a password of 6 to 32 characters with no character in
     * U+4E00..U+9FA5; otherwise it returns (false, message). The length check runs first, so a
     * three-character Chinese password reports the length error.
     */
    public static Pair<Boolean, String> checkPassword(String password) {
        boolean res = true;
        String error = null;
        if (password == null || password.length() < 6 || password.length() > 32) {
            error = "密码不能少于6位且不能大于32位";
            res = false;
        } else {
            if (containsChinese(password)) {
                error = "密码不能包含中文";
                res = false;
            }
        }

        return new Pair<Boolean, String>(res, error);
    }

    /**
     * Starts the launcher activity that getLaunchIntent finds, or returns false when the package
     * has none. Unlike openApp, an exception from startActivity is not caught here.
     */
    public static boolean startAppByPackage(Context ctx, String packageName) {
        Intent intent = getLaunchIntent(ctx, packageName);
        if (intent != null) {
            ctx.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * After every edit, only the last character of the field is checked, and it is removed unless
     * it is an ASCII letter or digit. Deleting from the Editable inside afterTextChanged calls the
     * watcher again, so a trailing run of invalid characters is stripped one by one, while invalid
     * characters earlier in the text stay. An empty field makes substring throw, and the catch
     * turns that into a no-op.
     */
    public static void addLetterDigitFilter(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                try {
                    String s = str.toString();
                    char[] mc = s.substring(s.length() - 1, s.length()).toCharArray();

                    boolean isValidInput = false;
                    char c = mc[0];
                    if (c >= '0' && c <= '9') {
                        isValidInput = true;
                    } else if (c >= 'A' && c <= 'Z') {
                        isValidInput = true;
                    } else if (c >= 'a' && c <= 'z') {
                        isValidInput = true;
                    }

                    if (!isValidInput) {
                        str.delete(s.length() - 1, s.length());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*
     * 读取设备did，先从sdcard(/sdcard/xxwan/data/code/包名/DID.DAT)上加密存储的文件里面读取，
     * 如果没有，则从PrefsUtil中读取并写回sdcard，如果也没有，则读取游戏ID。
     * */
    public static String getDeviceId(Context context) {
        // A value found in the file is copied into the "dq"/"di" preference, and a value found
        // only in the preference is written back to the file, so each store can restore the other.
        // file stays null when storage is not mounted, and writeDouIdFile then skips the write.
        // The game-id fallback is returned without being stored, so it is looked up again on each
        // call.
        String dq = "";
        String appName = context.getPackageName();
        String deviceId = null;
        File file = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // 从手机SD卡中获取did
            File fileParent = android.os.Environment.getExternalStorageDirectory();
            file = new File(fileParent, "/xxwan/data/code/" + appName + "/DID.DAT");

            if (file.exists()) {
                FileInputStream fis = null;
                InputStreamReader isr = null;

                BufferedReader reader = null;
                try {
                    fis = new FileInputStream(file);
                    isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);

                    // Only the first line is read; an empty file (readLine returns null) falls
                    // through to the preference lookup instead of returning.
                    String key = reader.readLine();
                    if (key != null) {
                        deviceId = decodeNumericString(key);
                        saveDouId(context, deviceId);
                        return deviceId;
                    }
                } catch (FileNotFoundException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // 从PrefsUtil获取did
        dq = PrefsUtil.getString(context, "dq", "di");
        // The preference holds the encoded form written by saveDouId, so it is decoded before
        // being written out and returned.
        if (dq != null && !"".equals(dq)) {
            String douId = decodeNumericString(dq);
            //存入SD卡
            writeDouIdFile(context, file, douId);
            return douId;
        } else {
            return getGameId(context);
        }
    }

    /**
     * Shows clearBtn only while editText has text and focus, and hides it with GONE otherwise so
     * it takes no layout space; this watcher does not react to focus changes alone. The same
     * last-character letter/digit filter as addLetterDigitFilter follows. Its deletion re-enters
     * this watcher, which recomputes the button visibility for the shortened text.
     */
    public static void bindPasswordClearButton(final View clearBtn, final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.printObject(TAG, "inputPswShowDelete-onTextChanged------------->");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.printObject(TAG, "inputPswShowDelete-beforeTextChanged------------->");
            }

            @Override
            public void afterTextChanged(Editable str) {
                LogUtil.printObject(TAG, "inputPswShowDelete-afterTextChanged------------->");
                LogUtil.printObject(TAG, "inputPswShowDelete-isFocusable----------->" + editText.isFocusable());
                if (str.toString().length() > 0 && editText.isFocused()) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }

                try {
                    String s = str.toString();
                    char[] mc = s.substring(s.length() - 1, s.length()).toCharArray();

                    boolean isValidInput = false;
                    char c = mc[0];
                    if (c >= '0' && c <= '9') {
                        isValidInput = true;
                    } else if (c >= 'A' && c <= 'Z') {
                        isValidInput = true;
                    } else if (c >= 'a' && c <= 'z') {
                        isValidInput = true;
                    }

                    if (!isValidInput) {
                        str.delete(s.length() - 1, s.length());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

	/*
     *imsi  从SD卡
	 *读取imsi的方法同读取didID的手法相同
	 * */

    public static String getImsi(final Context context) {
        // On API 29 (Q) and later it returns "" at once without touching any store, and below that
        // it returns null when CALL_PHONE is not granted, so callers must handle both. Otherwise
        // the order is the encoded DQ.DAT file, the "dq"/"imsi" preference, the TelephonyManager
        // subscriber id, and finally getDeviceUniqueId.
        String ret = null;
        String imsi = null;
        File file = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            if (checkCallPhonePermission(context) == false) {
                return null;
            }
        }

        // 从手机SD卡中获取DQ 
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File fileParent = android.os.Environment.getExternalStorageDirectory();
            // This path contains no package name, unlike the device-id file, so every app using
            // this code on the device reads and writes the same file.
            file = new File(fileParent, "/mi/data/code/DQ.DAT");

            if (file.exists()) {
                FileInputStream fis = null;
                InputStreamReader isr = null;
                BufferedReader reader = null;
                try {
                    fis = new FileInputStream(file);
                    isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);

                    String key = reader.readLine();
                    if (key != null) {
                        imsi = decodeNumericString(key);
                        saveImsi(context, imsi);
                        return imsi;
                    }
                } catch (FileNotFoundException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // 从PrefsUtil获取DQ
        ret = PrefsUtil.getString(context, "dq", "imsi");
        // A preference hit is decoded here and also written to the file at the end, restoring
        // DQ.DAT if it was removed.
        if (!TextUtils.isEmpty(ret)) {
            imsi = decodeNumericString(ret);
        } else {
            // A live subscriber id is stored encoded in the preference here and written to the
            // file after the branch. The generated fallback is persisted and returned inside its
            // own branch, because getDeviceUniqueId may produce a fresh random value on each call.
            ret = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (TextUtils.isEmpty(ret)) {
                ret = getDeviceUniqueId(context);
                if (!TextUtils.isEmpty(ret)) {
                    saveImsi(context, ret);
                    writeImsiFile(context, file, ret);
                }
                return ret;
            } else
                saveImsi(context, ret);

            imsi = ret;
        }

        writeImsiFile(context, file, imsi);
        return imsi;
    }

    public static void startBackgroundTask(final Context context, final UserAction action) {
        new Thread(new Runnable() {

            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Reads a string meta-data entry and drops its first two characters, so a value "id42" yields
     * "42". A missing key, a non-string value (Bundle.getString gives null), or a value of two
     * characters or fewer all end in "-1", the same result as an empty key.
     */
    public static String getMetaDataValue(Context context, String key) {
        if (key == null || "".equals(key)) {
            return "-1";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String metaValue = info.metaData.getString(key);
            String msg = metaValue.substring(2, metaValue.length());
            Logger.logError("MeTaData" + metaValue);

            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * With CALL_PHONE granted, it returns the "android_id" entry read from Settings.System.
     * Otherwise it returns a new random 32-character id from generateUuid, which differs on every
     * call, so callers must persist it to keep it stable.
     */
    public static String getDeviceUniqueId(final Context context) {
        if (checkCallPhonePermission(context)) {
            return Settings.System.getString(context.getContentResolver(), "android_id");
        } else {
            return generateUuid();
        }
    }

    /**
     * Removes the four hyphens at positions 8, 13, 18 and 23 of the 36-character UUID text,
     * leaving 32 hex digits.
     */
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    // 验证用户名（以字母开头，6-20个字的字母或数字组合，不区分大小写）
    public static Pair<Boolean, String> checkUsername(String username) {
        // Lower-casing before matching is what lets upper-case letters pass the lower-case
        // pattern: "Player01" passes, while "1player" (starts with a digit) and "abc12" (five
        // characters) fail. The Pair carries null on success and the error text otherwise.
        boolean ret = true;
        String error = null;
        if (TextUtils.isEmpty(username) || !username.toLowerCase().matches("[a-z][a-z0-9]{5,19}")) {
            error = "请输入账号6-20字母或数字，并以字母开头";
            ret = false;
        }
        return new Pair<Boolean, String>(ret, error);
    }

    /**
     * Tries three sources in order and returns the first non-empty one: the XXWAN_GAME_ID property
     * in the asset "xxwan/config", readGameIdByReflection, then the XXWAN_GAME_ID manifest
     * meta-data. "-1" is returned when all are empty or a lookup throws, for example when the
     * application has no meta-data bundle.
     */
    public static String getGameId(Context context) {
        String GAME_ID = null;

        GAME_ID = readGameIdFromAssets(context, "xxwan/config");
        if (GAME_ID != null && !"".equals(GAME_ID)) {
            LogUtil.printObject(TAG, "成功在config中读取douID---GAME_ID=" + GAME_ID);
            return GAME_ID;
        }

        try {
            PackageManager packageManager = context.getPackageManager();

            GAME_ID = readGameIdByReflection(context);
            if (TextUtils.isEmpty(GAME_ID)) {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.get is used instead of getString because a numeric meta-data value is
                // stored as a number; String.valueOf turns either kind into text.
                Object gameId = info.metaData.get("XXWAN_GAME_ID");
                GAME_ID = gameId != null ? String.valueOf(gameId) : null;
                LogUtil.printObject(TAG, "读取配置xml中DouID----=" + GAME_ID);
            }

            if (!TextUtils.isEmpty(GAME_ID)) {
                return GAME_ID;
            }

        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }

        return "-1";
    }

    /**
     * Tracks a notice id both in an encoded file on external storage and in the "noticeID"
     * preference, and returns true only when the preference already held noticeId. A missing file
     * is created and filled, and then the preference decides. A file whose first line decodes to
     * another id is rewritten, the preference is updated, and false is returned. A matching file
     * still defers to checkNoticeId, as do unmounted storage and IO errors.
     */
    public static boolean checkNoticeFile(Context context, String fileName, String keyname, String noticeId) {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File fileParent = android.os.Environment.getExternalStorageDirectory();
            File file = new File(fileParent, fileName);

            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    writeImsiFile(context, file, noticeId);

                    return checkNoticeId(context, keyname, noticeId);
                }

                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                reader = new BufferedReader(isr);

                String key = reader.readLine();
                if (key == null || !decodeNumericString(key).equals(noticeId)) {
                    writeImsiFile(context, file, noticeId);
                    PrefsUtil.putString(context, "noticeID", keyname, noticeId);
                    return false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (isr != null) {
                        isr.close();
                    }

                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return checkNoticeId(context, keyname, noticeId);
    }

    /**
     * Stores "account||pwd" in encoded form as ZM.DAT under /mi/data/code on external storage,
     * replacing any earlier file; readAccountFromSdcard reads it back. Nothing is written when
     * either argument is null or the directory cannot be created. An account or password
     * containing "||" makes the reader split into more than two parts and return null.
     */
    public static void saveAccountToSdcard(String account, String pwd) {
        if (account == null || pwd == null) {
            return;
        }

        String userAndPwd = encodeString(account + "||" + pwd);
        File fileParent = new File(Environment.getExternalStorageDirectory(), "/mi/data/code");
        // When the path exists as a plain file, mkdirs fails and the method returns without
        // saving.
        if (!fileParent.exists() || fileParent.isFile()) {
            if (!fileParent.mkdirs()) {
                return;
            }
        }

        // substring(14, 20) keeps just the name "ZM.DAT", so the file lands directly in
        // fileParent.
        File file = new File(fileParent, "/mi/data/code/ZM.DAT".substring(14, 20));

        if (file.exists() && file.isFile()) {
            file.delete();
        }

        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // The encoded text consists only of '%' and digits, so the default charset used by
            // getBytes does not change the bytes.
            os.write(userAndPwd.getBytes());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the current epoch milliseconds as a string under the key what, overwriting any
     * earlier value for that key; commit writes to disk synchronously before returning.
     */
    public static void saveCurrentTime(Context context, String what) {
        SharedPreferences prefs = context.getSharedPreferences("cmge_time", Context.MODE_PRIVATE);
        prefs.edit().putString(what, System.currentTimeMillis() + "").commit();
    }

    /**
     * Returns true when any character falls in U+4E00..U+9FA5, the main CJK Unified Ideographs
     * block; null, empty and whitespace-only strings return false. Characters outside that block,
     * such as full-width punctuation, do not count.
     */
    private static boolean containsChinese(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            String temp = String.valueOf(chars[i]);
            String regex = "[\u4e00-\u9fa5]";
            if (Pattern.matches(regex, temp)) {
                return true;
            }
        }

        return false;
    }

    public static void showToast(Context ctx, String content) {
        Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses PackageManager.getLaunchIntentForPackage on the trimmed name and adds
     * FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it. It returns false when there
     * is no launch intent or startActivity throws.
     */
    public static boolean openApp(Context ctx, String pkgName) {
        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName.trim());
        if (intent == null) {
            return false;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Stores imsi encoded under "dq"/"imsi", the preference getImsi decodes; empty values are
     * skipped, so an existing entry is never blanked.
     */
    private static void saveImsi(Context context, String imsi) {
        if (TextUtils.isEmpty(imsi)) {
            return;
        }

        PrefsUtil.putString(context, "dq", "imsi", encodeString(imsi));
    }

    /**
     * Same write sequence as writeImsiFile: the encoded device id replaces the whole file, parent
     * directories are created first, and a null file or empty id does nothing. Here an IOException
     * from the write is printed regardless of LogUtil.enabled.
     */
    private static void writeDouIdFile(Context ctx, File file, String douID) {
        if (file != null && !TextUtils.isEmpty(douID)) {
            OutputStream os = null;
            OutputStreamWriter out = null;
            BufferedWriter writer = null;
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();

                os = new FileOutputStream(file);
                out = new OutputStreamWriter(os);
                writer = new BufferedWriter(out);
                writer.write(encodeString(douID));
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the encoded device id under "dq"/"di", the entry getDeviceId reads when the file
     * yields nothing.
     */
    private static void saveDouId(Context context, String douId) {
        if (TextUtils.isEmpty(douId)) {
            return;
        }

        PrefsUtil.putString(context, "dq", "di", encodeString(douId));
    }

    /**
     * Returns a string meta-data value as is, or "-1" for an empty key, a missing or non-string
     * entry, an empty value, or any lookup failure. getMetaDataValue differs only in dropping the
     * first two characters.
     */
    public static String getMetaDataString(Context ctx, String key) {
        if (key == null || "".equals(key)) {
            return "-1";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            String value = info.metaData.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * Creates an instance of configClassName through its no-argument constructor and calls
     * getXXwanGameID(Context) on it, returning the result only when it is a String.
     * getDeclaredMethod finds only a method declared on that class itself, not an inherited one.
     * Any failure is logged at debug level and gives null, which getGameId treats as a cue to try
     * the next source.
     */
    public static String readGameIdByReflection(Context context) {
        try {
            Class<?> classType = Class.forName(configClassName);
            Method method = classType.getDeclaredMethod("getXXwanGameID", android.content.Context.class);
            method.setAccessible(true);

            Object result = method.invoke(classType.newInstance(), context);
            if (result != null && (result instanceof String)) {
                return (String) result;
            }
        } catch (Exception e) {
            Log.d("gamesdk_sdk", "反射读gamesdk id 失败");
        }

        return null;
    }

    /**
     * Encodes each UTF-8 byte b as "%" followed by the decimal (b & 0xFF) + k, where k is the
     * cipherKey byte at the same position modulo the key length. For example, "A" (65) with a
     * first key byte 'w' (119) becomes "%184". The output holds only '%' and non-negative numbers,
     * which is what lets decodeNumericString split it on digit runs.
     */
    public static String encodeString(String input) {
        try {
            byte[] bytes = input.getBytes("utf-8");

            // The key is plain ASCII, so the default charset of getBytes yields the same bytes
            // here as in decodeNumericString.
            byte[] keys = cipherKey.getBytes();
            StringBuilder sb = new StringBuilder();
            int len = bytes.length;
            for (int i = 0; i < len; i++) {
                int n = (bytes[i] & 0xFF) + (keys[i % keys.length] & 0xFF);
                sb.append("%" + n);
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }

        return input;
    }

    /**
     * Accepts an entry of 4 to 6 characters that equals code after trimming, or any entry of that
     * length when code is empty; every failure shows a toast with the reason and returns false.
     * The length is measured before trimming, so surrounding spaces count toward the limit but not
     * toward the match.
     */
    public static boolean checkAuthCode(Context context, Editable text, String code) {
        String error = null;
        if (TextUtils.isEmpty(text)) {
            error = "验证码不能为空";
        } else {
            int length = text.toString().length();
            if (length < 4 || length > 6) {
                error = "请输入4\u20146位的验证码";
            } else {
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals(text.toString().trim())) {
                        return true;
                    } else {
                        error = "输入的验证码不正确";
                    }
                } else {
                    return true;
                }
            }
        }
        showToast(context, error);
        return false;
    }

    /**
     * Loads /mi/cache/urldate.txt under external storage as a Properties file and returns its
     * "url" entry, or null when storage is unmounted, the file is missing, or the key is absent. A
     * non-empty url also sets LogUtil.enabled to true for the whole process, which turns on the
     * stack traces printed throughout this class.
     */
    public static String readUrlFromFile() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/mi/cache/urldate.txt";
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                Properties pps = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    pps = new Properties();
                    pps.load(fis);
                } catch (FileNotFoundException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            if (LogUtil.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // pps stays null only when opening the file fails; if load throws instead, pps is
                // an empty Properties and getProperty returns null.
                if (pps == null) {
                    return null;
                }

                String url = pps.getProperty("url");
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.enabled = true;
                }

                return url;
            }
        }

        return null;
    }

    /**
     * Returns the text between the first occurrence of before and the next occurrence of after,
     * e.g. ("x[ab]y", "[", "]") gives "ab". It returns "" for any null argument or an empty
     * before. It also returns "" when after does not follow, because indexOf gives -1 and
     * substring throws into the catch.
     */
    public static String substringBetween(String result, String before, String after) {
        String re = "";
        try {
            if (result == null) {
                return re;
            }

            if ("".equals(before)) {
                return re;
            }

            int startIndex = result.indexOf(before) + before.length();
            int endIndex = 0;
            String rest = result.substring(startIndex);
            endIndex = rest.indexOf(after);
            re = rest.substring(0, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return re;
        }
        return re;
    }

    /**
     * Opens the package installer on file through an ACTION_VIEW intent with the APK MIME type and
     * a file Uri; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. A null context or
     * file does nothing, though the log line runs before that check.
     */
    public static void installApk(Context ctx, File file) {
        LogUtil.printObject(TAG, "安装包 ---> " + file);
        if (ctx == null || file == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.fromFile(file);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Reports whether the package manager knows the trimmed package name; only
     * NameNotFoundException is turned into false, and the returned PackageInfo is not used.
     */
    public static boolean isAppInstalled(Context ctx, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        try {
            ctx.getPackageManager().getPackageInfo(pkgName.trim(), PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1, e.g. "12345678901", since matches() requires the
     * whole input to fit. Empty input shows a prompt toast and any other mismatch shows a format
     * toast, and both return false.
     */
    public static boolean checkPhoneNumber(Context context, Editable phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(context, "请输入手机号");
            return false;
        }

        Pattern pattern = Pattern.compile("^1\\d{10}");
        Matcher matcher = pattern.matcher(phone);
        boolean res = matcher.matches();
        if (!res) {
            showToast(context, "手机号码格式不正确");
        }

        return res;
    }

    /**
     * From API 23 (M), it checks the runtime grant of CALL_PHONE; below that it returns true,
     * because permissions were granted at install time. The result is a boxed Boolean, which
     * getImsi compares with == false through auto-unboxing.
     */
    public static Boolean checkCallPhonePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DebugLog.print("当前版本是6.0以上");
            int checkCallPhonePermission = context.checkSelfPermission("android.permission.CALL_PHONE");
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Scans every launcher activity (ACTION_MAIN with CATEGORY_LAUNCHER) for the first one in
     * packageName and builds an explicit intent for it with FLAG_ACTIVITY_NEW_TASK. It returns
     * null for a null or blank name or when the package has no launcher activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (packageName == null || packageName.trim().equals("")) {
            return null;
        }

        PackageManager manager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        ResolveInfo resolveInfo = null;
        if (apps != null) {
            final int size = apps.size();
            for (int i = 0; i < size; i++) {
                resolveInfo = apps.get(i);
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    break;
                }

                // Resetting to null on each mismatch makes the loop end with null when nothing
                // matched, while break leaves the matching entry in place.
                resolveInfo = null;
            }
        }

        if (resolveInfo == null) {
            return null;
        }

        ComponentName componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Uses the picPressed asset for the pressed, focused, selected and checked states and
     * picNormal for the remaining enabled state, with each state loading its own drawable. As in
     * buildButtonBackground, entries are matched in order, so state_enabled has to stay last.
     */
    public static StateListDrawable buildPressedDrawable(Context context, String picPressed, String picNormal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                StateDrawableLoader.getInstance().loadAssetDrawable(context, picPressed));
        drawable.addState(new int[]{android.R.attr.state_focused},
                StateDrawableLoader.getInstance().loadAssetDrawable(context, picPressed));
        drawable.addState(new int[]{android.R.attr.state_selected},
                StateDrawableLoader.getInstance().loadAssetDrawable(context, picPressed));
        drawable.addState(new int[]{android.R.attr.state_checked},
                StateDrawableLoader.getInstance().loadAssetDrawable(context, picPressed));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                StateDrawableLoader.getInstance().loadAssetDrawable(context, picNormal));

        return drawable;
    }

    /**
     * Accepts a positive decimal with at most two fraction digits and no leading zero: "12",
     * "12.5" and "0.05" pass, while "0", "0.00", "012" and "1.234" fail. The negative lookahead
     * rejects a 0 followed by another digit, by a fraction made only of zeros, or by nothing.
     */
    public static boolean isValidMoney(String money) {
        return money != null && !"".equals(money) && money.matches("^(?!0(\\d|\\.0+$|$))\\d+(\\.\\d{1,2})?$");
    }

    /**
     * Reads ZM.DAT as written by saveAccountToSdcard, decodes it and splits on "||", returning
     * (account, password) only when exactly two parts result. A missing or empty file, a failed
     * read, or any other part count gives null, and exceptions go to LogUtil rather than to the
     * caller.
     */
    public static Pair<String, String> readAccountFromSdcard() {
        LogUtil.printObject(TAG, "getAccountFromSDcard");
        File fileParent = new File(Environment.getExternalStorageDirectory(), "/mi/data/code");
        File file = new File(fileParent, "/mi/data/code/ZM.DAT".substring(14, 20));

        InputStream is = null;
        try {
            is = new FileInputStream(file);

            int size = (int) file.length();
            if (size == 0) {
                return null;
            }

            byte[] buffer = new byte[size];
            is.read(buffer);

            // The file holds only '%' and digits, so reading it with the default charset gives
            // back the encoded text unchanged.
            String userAndPwd = new String(buffer);
            userAndPwd = decodeNumericString(userAndPwd);
            // If decoding failed, the still-encoded text contains no "||", so the split yields one
            // part and null is returned.
            String[] split = userAndPwd.split("\\|\\|");
            if (split != null && split.length == 2) {
                return new Pair<String, String>(split[0], split[1]);
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.printObject(TAG, e.getStackTrace());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.printObject(TAG, e.getStackTrace());
                }
            }
        }

        return null;
    }
}

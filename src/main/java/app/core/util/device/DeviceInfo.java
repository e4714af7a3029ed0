/*
 * Collects device identifiers and environment values: Android ID, phone number, model, OS release,
 * Wi-Fi MAC, carrier code and a non-loopback IP address, plus a helper that opens a URL in a
 * browser. getDeviceId is the main path. It caches its answer in the shared static phoneId. It
 * prefers the telephony device ID when hasPhonePermission passes, and otherwise falls back to
 * getAndroidId and then to getDeviceFingerprint. Later calls return the cached value while it is
 * non-empty, so whichever source answered first keeps being returned.
 */
package app.core.util.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;


public class DeviceInfo {

    /**
     * Cache used by getDeviceId; once it holds a non-empty string every later call returns it
     * without querying the system again, and being public and static it can be reassigned from
     * anywhere.
     */
    public static String phoneId = null;

    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 检查CALL_PHONE权限（6.0以下直接视为已授权）
     */
    public static Boolean hasPhonePermission(Context context){
        boolean isGranted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MidLogger.logError("当前版本是6.0以上");
            // The check is against CALL_PHONE; both getPhoneNumber and getDeviceId use this single
            // result to decide whether to query TelephonyManager.
            isGranted = (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        }

        return isGranted;
    }

    public static String getPhoneNumber(Context context){
        // This default is returned when permission is missing; with permission, a null or empty
        // line number becomes the literal string "null" instead, so the two cases give different
        // results.
        String phoneNumber = "0000000";

        if(hasPhonePermission(context)){
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String line1Number = "";
            if (tm != null) {
                line1Number = tm.getLine1Number();
            }

            phoneNumber = TextUtils.isEmpty(line1Number) ? "null" : line1Number;
        }

        return phoneNumber;
    }

    /**
     * 直接通过浏览器打开url
     */
    public static void openInBrowser(Context context, String url) {
        Uri webAddress = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Setting data and type in one call keeps both, since setData alone clears the type;
        // text/html together with the BROWSABLE category limits the matching activities to ones
        // that can show web content.
        intent.setDataAndType(webAddress, "text/html");
        context.startActivity(intent);
    }

    /**
     * Builds a 15-digit string: "35" followed by the last decimal digit of the length of each of
     * 13 Build fields (a MODEL of length 7 contributes 7). That string's hashCode becomes the high
     * 64 bits of a UUID and Build.SERIAL's hashCode the low bits, each a 32-bit int widened to
     * long, so the same build values give the same result on every call.
     */
    @SuppressLint("NewApi")
    public static String getDeviceFingerprint() {
        // 获取手机硬件信息
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位

        // 获取机器唯一标识符
        String serialId = null;
        // Any exception while reading or hashing the serial, such as a null Build.SERIAL, falls
        // through to a UUID whose low half is fixed, so the result then depends only on the Build
        // field lengths.
        try {
            // 获取硬件序列号码
            String serial = Build.SERIAL;
            serialId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                    .toString();
        } catch (Exception e) {
            serialId = new UUID(m_szDevIDShort.hashCode(),
                    -905839116).toString();
        }

        return serialId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is unavailable, otherwise
     * whatever address string the platform reports.
     */
    static String getMacAddress(Context context){
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(wifi == null) return null;
        WifiInfo info = wifi.getConnectionInfo();
        if(info == null) return null;
        return info.getMacAddress();
    }

    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        // TextUtils.isEmpty treats both null and "" as not cached, so an empty value left by an
        // earlier call triggers a fresh lookup.
        if (!TextUtils.isEmpty(phoneId)) return phoneId;

        TelephonyManager tm = null;
        if(hasPhonePermission(context)){ //有权限
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // getDeviceId can throw SecurityException even when CALL_PHONE is granted; the
                    // catch leaves phoneId null or empty, so the Android ID check below takes
                    // over.
                    phoneId = tm.getDeviceId();
                } catch (SecurityException e) {
                    // Android 10 and later refuse the device ID to ordinary apps.
                }
            }
            Log.i("pgame", "tm-phoneId = "+phoneId);
            // In this branch there is no getDeviceFingerprint step, so the result is null or empty
            // if the Android ID is also missing.
            if(phoneId == null || phoneId.equals("")){
                phoneId = DeviceInfo.getAndroidId(context);
            }
            Log.i("pgame", "phoneId = "+phoneId);
            return phoneId;
        }else{  //没权限
            //安卓ID
            phoneId = DeviceInfo.getAndroidId(context);
            if (TextUtils.isEmpty(phoneId)) {
                // Last step in the branch without permission: the UUID built from Build fields,
                // which stays the same across calls on the same build.
                phoneId = DeviceInfo.getDeviceFingerprint();
                MidLogger.logError("安卓ID为空-获取id == ："+phoneId);
            }

            return phoneId;
        }
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The string is the MCC followed by the MNC of the registered network; "-1" stands in when
        // it is null or empty, for example with no SIM or no service.
        String operator = manager.getNetworkOperator();
        if (operator != null && !"".equals(operator)) {
            return operator;
        } else {
            return "-1";
        }
    }

    public static String getSystemRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Unlike the other members this is an instance method. It walks interfaces and their addresses
     * in enumeration order and returns the first non-loopback one, IPv4 or IPv6 depending on that
     * order; null when none exists or enumeration fails.
     */
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }

        return null;
    }
}

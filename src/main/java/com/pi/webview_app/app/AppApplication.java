/*
 * Sets up the app process at startup and runs first-launch plugin and ad-report work. Every
 * process gets CrashHandler, but only the main process installs a default crash logger,
 * initializes AppUtil, logs device info, runs PluginInit and calls firrstOpen. firrstOpen has two
 * independent parts. If the user has accepted, it reads sdk_config.json from assets and starts
 * each listed plugin by reflection. For the "taptap" channel, it fetches the OAID asynchronously,
 * logs an activation record and sends a one-time GET to ad_post_url, saving VERSION_KEY only when
 * that request succeeds.
 */
package com.pi.webview_app.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.pi.api.platform.PluginInit;
import com.pi.other.PiLog;
import com.pi.plugin.interfaces.bean.SdkPlatformListBean;
import com.pi.plugin.interfaces.constant.SdkPlatform;
import com.pi.util.AppUtil;
import com.pi.util.AssetsUtils;
import com.pi.util.JsonUtils;
import com.pi.util.LogUtils;
import com.pi.util.OkHttpUtils;
import com.pi.webview_app.crash.CrashHandler;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Method;

import android.support.multidex.MultiDex;

import com.google.gson.reflect.TypeToken;
import vendor.oaid.core.api.OaidCallback;
import vendor.oaid.core.api.OaidHelper;

import okhttp3.MediaType;

public class AppApplication extends Application {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Matches this pid against the running processes and also requires the process name to equal
     * the package name, so a secondary process named "package:suffix" gets false, as does a pid
     * that is not listed.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);

        // Runs after super, so the base context is already attached when MultiDex receives
        // this instance.
        MultiDex.install(this);
    }

    /**
     * Called from onCreate after AppUtil.initApp and PluginInit.init, and only in the main
     * process; the plugin part and the OAID part run independently of each other.
     */
    public void firrstOpen() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored value defaults to false, so on a fresh install, or before the flag is
        // written, no plugin is initialized here.
        boolean isAccepted = sharedPreferences.getBoolean("isAccept", false);
        if (isAccepted) {
            String configString = AssetsUtils.getStringContent("sdk_config.json");
            SdkPlatformListBean data = JsonUtils.jsonToObj(configString, new TypeToken<SdkPlatformListBean>() {
            });
            // The parsed list is stored before the null check, so SdkPlatform receives null when
            // the asset could not be parsed.
            SdkPlatform.setSdkPlatformListBean(data);
            if (data != null) {
                JSONArray plugins = new JSONArray();
                for (SdkPlatformListBean.SdkPlatformBean platformBean : data.list) {
                    plugins.put(platformBean.name);
                }
                // Each name is compared with three known keys; unmatched names are ignored, and a
                // name listed twice has its init method invoked twice.
                for (int i = 0; i < plugins.length(); i++) {
                    try {
                        if (plugins.getString(i).equals("juliang")) {
                            LogUtils.d("juliang init");
                            try {
                                // A plugin class missing from the build, or lacking the named
                                // public method, ends in a logged error and the loop moves on to
                                // the next name.
                                Class<?> sdkClass = Class.forName("com.pi.plugin_ad_juliang.SpecialCall");
                                // Class.newInstance needs an accessible no-argument constructor;
                                // any exception the init method throws arrives wrapped and is
                                // caught below.
                                Object instance = sdkClass.newInstance();
                                Method initMethod = sdkClass.getMethod("initJuLiang");
                                initMethod.invoke(instance);
                            } catch (Exception e) {
                                LogUtils.e("反射初始化巨量出错::", e);
                            }
                        } else if (plugins.getString(i).equals("ks_ad")) {
                            LogUtils.d("ks need init");
                            try {
                                Class<?> sdkClass = Class.forName("com.pi.plugin_ks.SdkInstance");
                                Object instance = sdkClass.newInstance();
                                Method initMethod = sdkClass.getMethod("init");
                                initMethod.invoke(instance);
                            } catch (Exception e) {
                                LogUtils.e("反射调用初始化出错::", e);
                            }
                        } else if (plugins.getString(i).equals("txgdt")) {
                            LogUtils.d("txgdt need init");
                            try {
                                Class<?> sdkClass = Class.forName("com.pi.plugin_txgdt.SpecialCall");
                                Object instance = sdkClass.newInstance();
                                Method initMethod = sdkClass.getMethod("initTxGdt");
                                initMethod.invoke(instance);
                            } catch (Exception e) {
                                LogUtils.e("反射调用初始化出错::", e);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LogUtils.w("Plugins config was not read.");
            }
        }

        /**
         * oaid广告点击
         */
        String channel = AppUtil.getConfig("channel");
        if (channel.equals("taptap")) {
            // lastVersion defaults to 0, so 1 > 0 sends the report; once a success stores 1, 1 > 1
            // fails and no further report is sent. A failed request stores nothing, so it is
            // retried on the next launch.
            int currentVersion = 1;
            int lastVersion = sharedPreferences.getInt("VERSION_KEY", 0);
            LogUtils.d("currentVersion == 1 lastVersion == " + lastVersion);


            String ad_post_url = AppUtil.getConfig("ad_post_url");
            String[] oaids = new String[1];

            // The callback runs later, outside this method, so every local it reads (channel,
            // ad_post_url, the versions, sharedPreferences) must be effectively final.
            OaidHelper.getOaid(AppApplication.this, new OaidCallback() {
                @Override
                public void onOAIDGetComplete(@NonNull String result) {
                    LogUtils.d("result oaid===", result);
                    // The activation line is logged on every launch in this channel, whether or
                    // not the ad report is sent.
                    String activationLog = "deviceActivation?msg_type=activation&channel=" + channel + "&device=" + result;
                    PiLog.piInfo(activationLog);

                    if (currentVersion > lastVersion && ad_post_url != null) {
                        oaids[0] = result;
                        try {
                            String adUrl;
                            // Picks the separator from the existing query: "base" becomes
                            // "base?OAID=<oaid>&channel=taptap", while "base?k=v" becomes
                            // "base?k=v&OAID=<oaid>&channel=taptap".
                            if (ad_post_url.contains("?")) {
                                adUrl = ad_post_url + "&OAID=" + result + "&channel=" + channel;
                            } else {
                                adUrl = ad_post_url + "?OAID=" + result + "&channel=" + channel;
                            }
                            OkHttpUtils.getInstance().getForString(adUrl, new OkHttpUtils.HttpCallback() {
                                @Override
                                public void onFail(Exception e) {
                                    LogUtils.d("请求失败", e);
                                }

                                @Override
                                public void onSuccess(String json) {
                                    LogUtils.d("请求成功", json);
                                    // commit writes synchronously, and only this success path
                                    // advances VERSION_KEY, which is what stops later launches
                                    // from repeating the report.
                                    sharedPreferences.edit().putInt("VERSION_KEY", currentVersion).commit();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("广告埋点请求失败", e);
                        }
                    }
                }

                @Override
                public void onOAIDGetError(@NonNull Throwable e) {
                    LogUtils.d("OAID get error=", e);
                }
            });
        }
    }

    /**
     * Emits one multi-line info record through PiLog, with config values read via AppUtil, so it
     * must run after AppUtil.initApp.
     */
    public void initLog() {
        PiLog.piInfo("Application progress: Application init" +
                "\nprocessId: " + AppUtil.getInitTime() +
                "\nchannel: " + AppUtil.getConfig("channel") +
                "\ndevice_model: " + AppUtil.getModel() +
                "\nandroid_version: " + Build.VERSION.RELEASE +
                "\nandroid_sdk_version: " + Build.VERSION.SDK_INT +
                "\n64bit: " + AppUtil.is64Bit() +
                "\ngit version: " + AppUtil.getConfig("key0203") +
                "\nstep : 1000");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 崩溃工具类
        CrashHandler.getInstance().init(getApplicationContext());

        if (isMainProcess(this)) {
            // Setting the JVM-wide default handler replaces any default installed earlier rather
            // than chaining to it.
            new CrashCollectHandler().init();

            // AppUtil is initialized before initLog, PluginInit and firrstOpen, which all read
            // configuration through it.
            AppUtil.initApp(this);
            AppUtil.resetSetting();

            initLog();

            PluginInit.init();

            firrstOpen();

            AppUtil.getConfig("bugly_app_id");

            LogUtils.d("application create ok!!!!");
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Logs the crashing thread's name and the exception message through both PiLog and LogUtils,
     * then exits the app through AppUtil. The exception is not passed on to any earlier handler.
     */
    private static class CrashCollectHandler implements Thread.UncaughtExceptionHandler {

        void init() {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            PiLog.piError("Android-program-crash !!! " +
                    "\nThread: " + t.getName() +
                    "\nThrowable: " + e.getMessage());
            LogUtils.d("android JAVA crash--thread--" + t.getName() + "--message--", e.getMessage());

            AppUtil.exitApp();
        }
    }
}

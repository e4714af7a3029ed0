/*
 * Lists the sub-applications that the hook base class drives through its lifecycle. AppApplication
 * is always registered first. A fixed series of optional plugin Application classes follows, each
 * loaded by name. Registration order follows the order of the add calls. A plugin that is absent
 * or cannot be created is skipped after a printed stack trace, and the rest still register.
 */
package com.pi.webview_app.app;

import android.app.Application;
import android.util.Log;

import com.pi.webview_app.app.hookapp.HookApplicationQianYou;

import app.tinker.WebViewApplication;

public class TrueApplication extends HookApplicationQianYou {

    @Override
    public void addApplicationsQianYou(AppConfig appConfig) {
        // Registered first, so its callbacks run first if AppManager dispatches in insertion
        // order.
        appConfig.add(new AppApplication());

        // The WebView debug application is registered only when this string parses to true.
        boolean addWebViewDebugMode = Boolean.parseBoolean("false");

        if (addWebViewDebugMode) {
            appConfig.add(new WebViewApplication());
        }
        // Each plugin has its own try block. ClassNotFoundException, a missing public no-arg
        // constructor, a constructor failure, or a ClassCastException for a non-Application class
        // skips only that plugin.
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_yc.YcApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_dw.DwApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_ad_cxx.CxxApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_huawei.HuaWeiApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_msa.MsaApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_muxue.MuxueApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
            // Logged only after add succeeds; the catch branch logs the failure message instead.
            Log.d("Test", "MuxueApplication");
        } catch (Exception e) {
            Log.d("Test", "MuxueApplication 实例化失败");
            e.printStackTrace();
        }
        try {
            Log.d("log", "gggggg");
            Class<?> sdkClass = Class.forName("com.pi.plugin_quicksdk.QuickApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
            Log.d("application==", String.valueOf(instance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_daqian.DaqianApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_ad_baidu.BaiduApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> sdkClass = Class.forName("com.pi.plugin_qianyou.QianyouApplication");
            Object instance = sdkClass.getConstructor().newInstance();
            appConfig.add((Application) instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

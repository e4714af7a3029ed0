package com.pi.webview_app.app.hookapp;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the host Application and the child Applications registered through AppConfig, in the order
 * they were added, and passes the host's lifecycle on to each child.
 */
public class AppManager {

    private static final String TAG = "AppManager";

    private static Application sHost;

    private static final List<Application> sApplications = new ArrayList<>();

    public static void init(Application host) {
        sHost = host;
        sApplications.clear();
    }

    public static void add(Application application) {
        sApplications.add(application);
    }

    /**
     * Gives every child the host's base context through its own attachBaseContext, which is
     * protected, so it is called reflectively.
     */
    public static void attachBaseContext() {
        Context base = sHost.getBaseContext();
        try {
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            for (Application application : sApplications) {
                attach.invoke(application, base);
            }
        } catch (Exception e) {
            Log.e(TAG, "attachBaseContext failed", e);
        }
    }

    public static void onCreate() {
        for (Application application : sApplications) {
            application.onCreate();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (Application application : sApplications) {
            application.onConfigurationChanged(newConfig);
        }
    }

    public static void onLowMemory() {
        for (Application application : sApplications) {
            application.onLowMemory();
        }
    }

    public static void onTerminate() {
        for (Application application : sApplications) {
            application.onTerminate();
        }
    }

    public static void onTrimMemory(int level) {
        for (Application application : sApplications) {
            application.onTrimMemory(level);
        }
    }
}

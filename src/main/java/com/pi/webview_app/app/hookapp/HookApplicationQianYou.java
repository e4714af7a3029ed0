/*
 * Forwards Application lifecycle callbacks to the sub-applications registered through AppConfig,
 * using the static AppManager. In attachBaseContext, AppManager is initialized with this instance,
 * subclasses register through addApplicationsQianYou, and then every registered application gets
 * attachBaseContext. The remaining callbacks run the superclass first and then forward to
 * AppManager.
 */
package com.pi.webview_app.app.hookapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.lifecycle.MainApplication;
import app.lifecycle.RequestManager;

public class HookApplicationQianYou extends MainApplication {

    /**
     * The constructor is private, so only this class can create an AppConfig, and registration can
     * only go through the instance passed to addApplicationsQianYou.
     */
    public static class AppConfig {

        private AppConfig() {
        }

        public void add(Application application) {
            AppManager.add(application);
        }

    }

    /**
     *
     * @param appConfig 配置
     */
    public void addApplicationsQianYou(AppConfig appConfig) {
        // Subclasses register their applications here.
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);

        // AppManager must be given this instance before any add call, and before it dispatches
        // attachBaseContext.
        AppManager.init(this);

        AppConfig appConfig = new AppConfig();
        addApplicationsQianYou(appConfig);

        // Dispatched only after registration, so an application added later than
        // addApplicationsQianYou would never receive attachBaseContext.
        AppManager.attachBaseContext();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered applications get onCreate after this class's own super.onCreate and before
        // RequestManager.initApp.
        AppManager.onCreate();

        RequestManager.getInstance().initApp(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        AppManager.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        AppManager.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        AppManager.onTrimMemory(level);
    }

}

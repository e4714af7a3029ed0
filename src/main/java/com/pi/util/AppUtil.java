/*
 * Tracks the running Application and its activities, and reads a properties config from assets.
 * initApp must run first: it stores the Application that getApp, resetSetting and getConfig use,
 * and it registers callbacks that keep the list of live activities and the current one. getConfig
 * loads the config the first time it is used.
 */
package com.pi.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** 应用工具：当前应用、当前界面与配置 */
public final class AppUtil
{
    
    /** The config file shipped in assets; getConfig reads its keys. */
    public static final String CONFIG_FILE = "pi_config.properties";
    
    private static Application sApp;
    
    /**
     * Live activities in creation order; when the current one is destroyed, the last entry becomes
     * current.
     */
    private static final List<Activity> sActivities = new ArrayList<>();
    
    private static Activity sCurrentActivity;
    
    private static Properties sConfig;
    
    /**
     * Time in milliseconds of the last resetSetting call; 0 until that method first runs.
     */
    private static long sInitTime;
    
    /**
     * The given Application may be a child that the system never calls back, so the activity
     * callbacks are registered on the application context, which is the host.
     */
    public static void initApp(Application app)
    {
        sApp = app;
        ((Application) app.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                sActivities.add(activity);
                sCurrentActivity = activity;
            }
            
            @Override
            public void onActivityStarted(Activity activity)
            {
            }
            
            @Override
            public void onActivityResumed(Activity activity)
            {
                // An activity that returns to the front, for example after one above it closes,
                // becomes current again.
                sCurrentActivity = activity;
            }
            
            @Override
            public void onActivityPaused(Activity activity)
            {
            }
            
            @Override
            public void onActivityStopped(Activity activity)
            {
            }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }
            
            @Override
            public void onActivityDestroyed(Activity activity)
            {
                sActivities.remove(activity);
                if (sCurrentActivity == activity)
                {
                    // Falls back to the most recently created live activity: with A then B open
                    // and B destroyed, A becomes current; with none left, the result is null.
                    sCurrentActivity = sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
                }
            }
        });
    }
    
    public static Application getApp()
    {
        return sApp;
    }
    
    public static Activity getCurrentActivity()
    {
        return sCurrentActivity;
    }
    
    /** Marks the start of this run and reads the config file again. */
    public static void resetSetting()
    {
        sInitTime = System.currentTimeMillis();
        // A new Properties is set before loading, so a failed read leaves an empty config.
        // getConfig then returns "" for every key and does not try to read the file again.
        sConfig = new Properties();
        try (InputStream in = sApp.getAssets().open(CONFIG_FILE))
        {
            sConfig.load(in);
        }
        catch (Exception e)
        {
            LogUtils.e("AppUtil: config not read", e);
        }
    }
    
    /** A key missing from the config gives "". */
    public static String getConfig(String key)
    {
        if (sConfig == null)
        {
            resetSetting();
        }
        // Values are trimmed, so a value written as " 10 " gives "10".
        return sConfig.getProperty(key, "").trim();
    }
    
    public static long getInitTime()
    {
        return sInitTime;
    }
    
    public static String getModel()
    {
        return Build.MODEL;
    }
    
    public static boolean is64Bit()
    {
        // True when the device reports any 64-bit ABI, even if this process runs as 32-bit.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
    
    /** Finishes every open activity, then ends the process. */
    public static void exitApp()
    {
        // Loops over a copy, so removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(sActivities))
        {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}

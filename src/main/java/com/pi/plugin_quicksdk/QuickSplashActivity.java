/*
 * Shows a white QuickSDK splash screen. When the splash ends, it opens the web view app's
 * SplashActivity, which it finds by class name at run time, and then closes itself.
 */
package com.pi.plugin_quicksdk;

import android.content.Intent;
import android.graphics.Color;

import com.pi.util.LogUtils;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 扩展SplashActivity的Activity，
 * 原生SplashActivity类只需实现两个方法
 * getBackgroundColor()
 * 设置自定义的背景颜色
 * <p>
 * onSplashStop()
 * 在闪屏素材播放完成之后被调用
 */

public class QuickSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {

        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // 这里实现闪屏消失之后的逻辑
        try {
            LogUtils.d("QuickSplashActivity => SplashActivity");

            String className = "com.pi.webview_app.activity.SplashActivity";
            // The class is found by name at run time. If it cannot be loaded, the exception is
            // caught and logged, and finish() below still runs.
            Class clazz = Class.forName(className);
            LogUtils.d("SplashActivity clazz == ", clazz);
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            // Passing 0 for both animations turns off the transition between the splash and the
            // next activity.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtils.e("QuickSplashActivity => SplashActivity err: " + e.getMessage());
            e.printStackTrace();
        }
        // This sits outside the try, so the splash closes whether or not the next activity
        // started.
        finish();
    }


}

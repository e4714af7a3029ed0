/*
 * Shows a label on getBackgroundColor(), then calls onSplashStop() on the main thread one second
 * after onCreate.
 */
package com.quicksdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for QuickSDK's splash screen: it shows a plain splash in the game's background colour
 * for a moment, then calls onSplashStop().
 */
public abstract class QuickSdkSplashActivity extends Activity {

    private static final long SPLASH_MILLIS = 1000;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText("QuickSDK");
        splash.setTextSize(32);
        splash.setTextColor(Color.GRAY);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}

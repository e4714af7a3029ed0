/*
 * Shows the agreement screen, whose agree and disagree buttons both close it.
 */
package com.pi.webview_app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.pi.util.AppUtil;
import com.pi.webview_app.app.AppApplication;
import com.tencent.tmgp.sample.game.R;

/**
 * 用户协议同意页: agreeing stores the default preference "isAccept" and runs the plugin setup
 * that waits for it (AppApplication.firrstOpen); disagreeing leaves it unset and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids pi_agree and pi_disagree, or findViewById
        // returns null and setting the listener throws.
        setContentView(R.layout.pi_activity_splash);
        findViewById(R.id.pi_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so isAccept is already stored when firrstOpen runs.
                // The cast requires that the Application given to AppUtil.initApp is an
                // AppApplication; otherwise it throws ClassCastException.
                PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit()
                        .putBoolean("isAccept", true).commit();
                ((AppApplication) AppUtil.getApp()).firrstOpen();
                finish();
            }
        });
        findViewById(R.id.pi_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

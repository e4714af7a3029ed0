/*
 * Calls the manager's initialize at launch. Any onStatus result, whatever its code, opens
 * MainActivity and closes this screen, while onReady kills the process instead.
 */
package app.demo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sdk.bridge.GameSdkManager;
import app.webview.event.StatusCallback;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSdkManager.getInstance().initialize(this, new StatusCallback() {
			@Override
			public void onStatus(int code, String agreement, String privacy) {
				// The code and both strings are ignored, so every status leads to the main screen.
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
			}

			@Override
			public void onReady() {
				android.os.Process.killProcess(android.os.Process.myPid());
				SplashActivity.this.finish();
				System.exit(0);
			}
		});
	}
}

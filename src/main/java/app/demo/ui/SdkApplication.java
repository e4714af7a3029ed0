/*
 * Application subclass that runs the parent setup first, then passes itself to the RequestManager
 * singleton's initApp.
 */
package app.demo.ui;

import android.util.Log;

import app.lifecycle.MainApplication;
import app.lifecycle.RequestManager;

public class SdkApplication extends MainApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		RequestManager.getInstance().initApp(this);
		Log.e("MyApplication", "=========>>onCreate()");
	}
}

/*
 * Application subclass whose only addition is an error-level log line written when the application
 * object is created.
 */
package app.lifecycle;

import android.app.Application;
import android.util.Log;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("QYApplication", "=========>>onCreate()");
    }
}

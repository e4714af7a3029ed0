/*
 * Single, lazily created RequestManager that keeps the BaseAppLifecycle behavior and writes one
 * extra log line during initApp.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import app.core.util.device.MidLogger;

public class RequestManager extends BaseAppLifecycle {
    private static RequestManager instance;

    public static RequestManager getInstance() {
        MidLogger.logError("------- RequestInctence getInstance -------");
        // The instance is created on the first call only, but the log line above is written on
        // every call.
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    @Override
    public void onActivityReady(Activity activity) {
        super.onActivityReady(activity);
    }

    @Override
    public void initApp(Application application) {
        // Calling super first keeps the base class's log marker ahead of this class's own line.
        super.initApp(application);
        MidLogger.logError("=======>>RequestInctence initApp()");
    }
}

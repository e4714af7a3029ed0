/*
 * Default AppLifecycle: initApp writes an error-level log marker and onActivityReady does nothing,
 * so a subclass may override either one.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import app.core.util.device.MidLogger;

public abstract class BaseAppLifecycle implements AppLifecycle {
    @Override
    public void initApp(Application application) {
        MidLogger.logError("======>>>AppMain initApp");
    }

    @Override
    public void onActivityReady(Activity activity) {

    }
}

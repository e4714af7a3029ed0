/*
 * Keeps a lazily created singleton that collects weak references to activities, so exitApp can
 * finish each one still alive and then end the process. The weak references let finished
 * activities be collected without removing them from the list.
 */
package app.account.network;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppManager extends Application {

    private static AppManager instance;

    private List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity ac) {
        activities.add(new WeakReference<Activity>(ac));
    }

    public void exitApp() {
        for (WeakReference<Activity> ref : activities) {
            // Cleared references return null and are skipped.
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }
}

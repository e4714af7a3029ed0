/*
 * Two callbacks: one receives the Application, the other an Activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

public interface AppLifecycle {
    void initApp(Application application);


    void onActivityReady(Activity activity);
}

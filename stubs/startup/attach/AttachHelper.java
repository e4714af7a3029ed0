package startup.attach;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the multidex-style installer the app calls right after attachBaseContext. The
 * runtimes this project runs on (ART, and Robolectric's JVM) load every class of the app without
 * help, so installing means noting that the application is attached.
 */
public class AttachHelper {

    public static void attach(Application application) {
        Log.i("AttachHelper", "attached " + application.getClass().getName()
                + ", runtime " + System.getProperty("java.vm.version"));
    }
}

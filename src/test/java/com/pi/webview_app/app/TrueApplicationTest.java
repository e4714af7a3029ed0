/*
 * Checks the TrueApplication that Robolectric starts from the manifest. It should start
 * AppApplication and the QianyouApplication plug-in on its base context and forward each lifecycle
 * call to the plug-in in order. The other checks are that AppUtil tracks the current activity,
 * that AppApplication.isMainProcess tells the package's process from a ":remote" one, and that
 * AppUtil.getConfig gives "" for an unknown key.
 */
package com.pi.webview_app.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;

import com.pi.plugin_qianyou.QianyouApplication;
import com.pi.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TrueApplicationTest {

    @Test
    public void hostStartsItsChildApplications() {
        Application host = RuntimeEnvironment.getApplication();
        assertTrue(host instanceof TrueApplication);

        // AppApplication ran onCreate on the host's base context.
        assertTrue(AppUtil.getApp() instanceof AppApplication);
        // The child's application context is the host itself, so code holding the child reaches
        // the Application object the system created.
        assertSame(host, AppUtil.getApp().getApplicationContext());
        assertEquals("taptap", AppUtil.getConfig("channel"));

        // The nine absent plug-ins before it did not stop the last one.
        QianyouApplication plugin = QianyouApplication.last;
        // QianyouApplication.last is the most recently created instance; sharing the host's base
        // context shows it was attached with that context.
        assertSame(host.getBaseContext(), plugin.getBaseContext());
        host.onConfigurationChanged(new Configuration());
        host.onLowMemory();
        host.onTrimMemory(20);
        host.onTerminate();
        // The expected list is attach and create from start-up, then one entry for each call
        // forwarded above, in the order made; the trim level 20 is passed through unchanged.
        assertEquals(Arrays.asList("attach", "create", "configuration", "lowMemory", "trim 20", "terminate"), plugin.calls);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Building and setting up a plain Activity is all it takes for AppUtil to report it as
        // current.
        assertSame(activity, AppUtil.getCurrentActivity());
    }

    @Test
    public void onlyThePackageProcessIsMain() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppApplication.isMainProcess(context));

        // This entry has this process's pid but a name other than the package, and it turns the
        // result false, so isMainProcess goes by the process name found for the pid.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.pid = Process.myPid();
        remote.processName = context.getPackageName() + ":remote";
        // setProcesses replaces the shadow's process list, so this is the only entry found for the
        // pid.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(remote));
        assertFalse(AppApplication.isMainProcess(context));
    }

    @Test
    public void missingConfigKeyIsEmpty() {
        assertEquals("", AppUtil.getConfig("no_such_key"));
    }
}

/*
 * An Application for the tests that appends one entry to calls for each lifecycle callback it
 * receives, in the order received. It also exposes the most recently constructed instance through
 * the static field last. A test can then read last.calls to see which callbacks reached it and
 * with which trim level.
 */
package com.pi.plugin_qianyou;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/** A plug-in Application for the tests: the last name TrueApplication tries. It records its calls. */
public class QianyouApplication extends Application {

    /**
     * Overwritten by every construction; because it is static, it keeps its value across tests
     * unless a test resets it.
     */
    public static QianyouApplication last;

    public final List<String> calls = new ArrayList<>();

    public QianyouApplication() {
        last = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Recorded after super, so the base context is already attached when the entry appears.
        calls.add("attach");
    }

    @Override
    public void onCreate() {
        calls.add("create");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("configuration");
    }

    @Override
    public void onLowMemory() {
        calls.add("lowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        // The level is part of the entry, so a trim at level 20 records "trim 20".
        calls.add("trim " + level);
    }

    @Override
    public void onTerminate() {
        calls.add("terminate");
    }
}

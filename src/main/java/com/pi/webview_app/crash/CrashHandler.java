/*
 * Uncaught-exception handler that init installs as the default for all threads. It needs the
 * Context passed to init to find the app's files directory.
 */
package com.pi.webview_app.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to files/crash/ and then hands it on to the handler that was the
 * default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself means a second init call does not make the handler its own delegate,
        // which would recurse forever.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory cannot be made, the failure shows up as an exception from FileWriter
        // below, and that exception is only logged.
        dir.mkdirs();
        // The millisecond time in the name keeps separate crashes in separate files.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println("Thread: " + t.getName());
            e.printStackTrace(writer);
        } catch (Exception io) {
            Log.e("CrashHandler", "crash log not written", io);
        }
        // With no previous handler, nothing more happens after the file is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}

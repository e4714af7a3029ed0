/*
 * Writes app log lines at info or error level under one tag, and a fixed info line that marks a
 * completed login.
 */
package com.pi.other;

import android.util.Log;

/** 业务日志 */
public class PiLog {

    private static final String TAG = "PiLog";

    public static void piInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void piError(String msg) {
        Log.e(TAG, msg);
    }

    /** Marks a completed login. */
    public static void piLogin() {
        Log.i(TAG, "Application progress: login");
    }
}

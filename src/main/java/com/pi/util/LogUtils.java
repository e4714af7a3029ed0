/*
 * Sends debug, warning and error lines to the Android log under one tag.
 */
package com.pi.util;

import android.util.Log;

/** 日志工具 */
public final class LogUtils
{
    
    private static final String TAG = "PiLog";
    
    public static void d(String msg)
    {
        Log.d(TAG, msg);
    }
    
    public static void d(String msg, Object value)
    {
        Log.d(TAG, msg + value);
    }
    
    public static void w(String msg)
    {
        Log.w(TAG, msg);
    }
    
    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }
    
    public static void e(String msg, Object value)
    {
        // A Throwable goes to the three-argument Log.e, so its stack trace is logged; any other
        // value is appended to the message as text.
        if (value instanceof Throwable)
        {
            Log.e(TAG, msg, (Throwable) value);
        }
        else
        {
            Log.e(TAG, msg + value);
        }
    }
}

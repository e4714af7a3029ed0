/*
 * Writes debug output to the Android log under one fixed tag, and the public static enabled flag
 * gates all of it. printObject builds a message with a bracketed class-name prefix.
 * printWithThrowable delegates to it when no throwable is passed.
 */
package app.account.network;

import android.util.Log;

import java.lang.reflect.Array;

public class LogUtil
{
    private static final String TAG = "xxwan_sdk";
    /**
     * Mutable and shared by all callers, so setting it false silences both methods.
     */
    public static boolean enabled = true;

    public static void printObject(String className, Object obj)
    {
        if (enabled)
        {
            String msg = "";
            
            if (obj == null)
            {
                // A null object logs just "null", without the class-name prefix.
                msg = "null";
            }
            else
            {
                if (obj.getClass().isArray())
                {
                    int len = Array.getLength(obj);
                    // Each array element goes on its own line after the prefix, e.g. {1,2} logs as
                    // "[ Foo ]  1\n2". Reflection lets primitive arrays work too.
                    StringBuilder sb = new StringBuilder("[ ").append(className).append(" ]  ");
                    
                    Object e;
                    for (int i = 0; i < len; i++)
                    {
                        e = Array.get(obj, i); 
                        if (i != 0)
                        {
                            sb.append("\n");
                        }
                        sb.append(e);
                    }
                    
                    msg = sb.toString();
                }
                else if (obj instanceof Exception)
                {
                    Exception ex = (Exception)obj;
                    // Exceptions go to the stack-trace output rather than Log.d, so they carry no
                    // tag.
                    ex.printStackTrace();
                    return;
                }
                else
                {
                    msg = new StringBuilder("[ ").append(className).append(" ]  ").append(obj).toString();
                }
            }
            
            Log.d(TAG, msg);
        }
    }
    
    public static void printWithThrowable(String className, String info, Throwable ex)
    {
        if (enabled)
        {
            if (ex == null)
            {
                LogUtil.printObject(className, info);
            }
            else
            {
                // Here info is logged without the class-name prefix, and Log.d appends the
                // throwable's stack trace.
                Log.d(TAG, info, ex);
            }
        }
    }
}

package com.pi.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** For the tests: waits until OkHttpUtils has no call in flight, then runs the callbacks it posted. */
public final class HttpCalls {

    public static void awaitAll() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getField(OkHttpUtils.getInstance(), "okHttpClient");
        Dispatcher dispatcher = client.dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

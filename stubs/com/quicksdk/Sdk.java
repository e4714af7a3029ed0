package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quicksdk.notifier.InitNotifier;

/**
 * Stand-in for QuickSDK's init call. Like the real SDK it answers later, on the main thread,
 * through the registered InitNotifier: success when a product code and key are given, failure
 * without either.
 */
public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final String productCode, final String productKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
                if (notifier == null) {
                    return;
                }
                if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
                    notifier.onFailed("init failed: product code or key missing",
                            "productCode=" + productCode + ", productKey=" + productKey);
                } else {
                    notifier.onSuccess();
                }
            }
        });
    }
}

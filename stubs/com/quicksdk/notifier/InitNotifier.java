package com.quicksdk.notifier;

/** Stand-in for QuickSDK's init result listener. */
public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}

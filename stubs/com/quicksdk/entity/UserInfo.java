package com.quicksdk.entity;

/** Stand-in for QuickSDK's signed-in user: the channel's user id, name and session token. */
public class UserInfo {

    private final String uid;
    private final String userName;
    private final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }
}

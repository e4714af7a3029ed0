package com.quicksdk;

/**
 * Stand-in for QuickSDK's channel information. The channel type names the channel the game was
 * packaged for; this stand-in is no real channel and answers 0.
 */
public class Extend {

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return 0;
    }
}

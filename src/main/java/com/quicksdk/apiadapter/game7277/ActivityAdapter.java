package com.quicksdk.apiadapter.game7277;

/**
 * The channel adapter's activity side; its log tag is shared by the adapter's classes.
 */
public class ActivityAdapter {
    public static String tag = "game7277";
}

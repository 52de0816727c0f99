/*
 * Number parsing helpers that return the given default instead of throwing: a null, empty,
 * non-numeric or out-of-range string, such as "12a", or "3000000000" for int, is logged and yields
 * the default.
 */
package com.quicksdk.apiadapter.game7277;

import android.util.Log;

public class Utiles {
    private static final String TAG = ActivityAdapter.tag;

    public static int stringToInt(String data, int defaultData) {
        int result = defaultData;
        try {
            result = Integer.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToInt: " + e.toString());
        }

        return result;
    }

    public static long stringToLong(String data, long defaultData) {
        long result = defaultData;
        try {
            result = Long.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: " + e.toString());
        }

        return result;
    }
}

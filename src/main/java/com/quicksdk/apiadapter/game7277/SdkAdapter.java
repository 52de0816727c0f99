/*
 * Logs a throwable's whole stack trace under the adapter tag, with no print-log gate.
 */
package com.quicksdk.apiadapter.game7277;

import android.util.Log;

public class SdkAdapter {

    public static void printThrowableInfo(Throwable ex) {
        Log.e(ActivityAdapter.tag, Log.getStackTraceString(ex));
    }
}

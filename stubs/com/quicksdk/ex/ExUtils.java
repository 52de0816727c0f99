package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for the channel SDK's error helpers: it logs. */
public class ExUtils {
	public static void printThrowableInfo(Throwable t) {
		Log.e("ExUtils", Log.getStackTraceString(t));
	}
}

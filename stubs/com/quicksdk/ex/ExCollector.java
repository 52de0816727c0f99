package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for the channel SDK's error collector: it logs. */
public class ExCollector {
	public static void reportError(Exception e, ExNode node) {
		Log.e("ExCollector", node + ": " + e);
	}
}

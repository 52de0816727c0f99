package hc.x.tools;

import android.util.Log;

import hc.x.AppManager;

public class DBLog {
	public static final String TAG = "DBLog";

	/**
	 * Written only while the print-log setting is on.
	 */
	public static void e(String msg) {
		if (AppManager.getAppManager().isPrintLog()) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}

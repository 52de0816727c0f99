/*
 * Reads the phone's IMEI, IMSI and Wi-Fi MAC through system services of the activity now in front,
 * each wrapped by read so that a failure or null becomes an empty string.
 */
package hc.x.ndk.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import hc.x.AppManager;
import hc.x.tools.DBLog;

import java.util.concurrent.Callable;

/**
 * Device ids, read through the activity in front; "" when one can't be read.
 */
public class DBJNIInterface {

	/**
	 * A NullPointerException from having no activity in front is caught here too, logged with its
	 * label, and turned into "".
	 */
	private static String read(String what, Callable<String> reader) {
		try {
			String value = reader.call();
			return value == null ? "" : value;
		} catch (Exception e) {
			DBLog.e(what + ": " + e);
			return "";
		}
	}

	private static Object service(String name) {
		return AppManager.getAppManager().getCurActivity().getApplicationContext().getSystemService(name);
	}

	public static String getPhoneIMEI() {
		return read("IMEI", () -> ((TelephonyManager) service(Context.TELEPHONY_SERVICE)).getDeviceId());
	}

	public static String getPhoneIMSI() {
		return read("IMSI", () -> ((TelephonyManager) service(Context.TELEPHONY_SERVICE)).getSubscriberId());
	}

	public static String getPhoneMAC() {
		return read("MAC", () -> ((WifiManager) service(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
	}
}

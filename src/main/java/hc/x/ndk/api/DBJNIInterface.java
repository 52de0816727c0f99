package hc.x.ndk.api;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import hc.x.AppManager;
import hc.x.tools.DBLog;

/**
 * Device ids, read through the activity in front; "" when one can't be read.
 */
public class DBJNIInterface {

	private static TelephonyManager telephony() {
		return (TelephonyManager) AppManager.getAppManager().getCurActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getPhoneIMEI() {
		try {
			return orEmpty(telephony().getDeviceId());
		} catch (Exception e) {
			DBLog.e("getPhoneIMEI: " + e);
			return "";
		}
	}

	public static String getPhoneIMSI() {
		try {
			return orEmpty(telephony().getSubscriberId());
		} catch (Exception e) {
			DBLog.e("getPhoneIMSI: " + e);
			return "";
		}
	}

	public static String getPhoneMAC() {
		try {
			WifiManager wifi = (WifiManager) AppManager.getAppManager().getCurActivity()
					.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			DBLog.e("getPhoneMAC: " + e);
			return "";
		}
	}
}

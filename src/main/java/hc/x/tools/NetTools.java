/*
 * Maps the connectivity service's active network to a small code.
 */
package hc.x.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTools {
	/**
	 * The kind of the active network: 0 none, 1 Wi-Fi, 2 mobile.
	 */
	public static int getNetConnectionType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than Wi-Fi gives 2, mobile or not; a network that is present
		// but not connected gives 0.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}

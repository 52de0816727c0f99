package hc.x.pull.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared and started by BootReceiver; nothing in the code says what it pulls, so it does nothing.
 */
public class PullService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

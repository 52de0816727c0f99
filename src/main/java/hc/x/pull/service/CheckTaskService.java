package hc.x.pull.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The wake service (唤醒服务) that BootReceiver starts; nothing in the code says what it does, so it does nothing.
 */
public class CheckTaskService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Process-wide holder of shared state, reached only through a lazily built singleton: the
 * settings, platform info, the login message that Lua reads back, an init state, logging and touch
 * flags, the activity in front, and two screen wake locks. Activities register as current when
 * created or resumed and unregister on destroy. The wake locks need that current activity the
 * first time they are acquired, since it supplies the PowerManager.
 */
package hc.x;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import hc.x.pojo.PlatformInfo;
import hc.x.pojo.SettingInfo;

/**
 * One per process: the settings, the platform, the login message and the activity in front.
 */
public class AppManager {
	private static AppManager appManager = null;

	/**
	 * Final: callers change the settings in place rather than replacing them.
	 */
	private final SettingInfo settingInfo = new SettingInfo();
	private PlatformInfo platformInfo = new PlatformInfo();
	private String loginMsg = "";
	private int sdkInitState = 0;
	private boolean multiTouch = false;
	private boolean printLog = false;
	private Activity curActivity = null;
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager.WakeLock dbWakeLock = null;

	private AppManager() {
	}

	/**
	 * Synchronized so two threads asking first cannot build two instances.
	 */
	public static synchronized AppManager getAppManager() {
		if (appManager == null) {
			appManager = new AppManager();
		}
		return appManager;
	}

	public SettingInfo getSettingInfo() {
		return settingInfo;
	}

	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}

	public String getLoginMsg() {
		return loginMsg;
	}

	public void setLoginMsg(String loginMsg) {
		this.loginMsg = loginMsg;
	}

	public int getSDKInitState() {
		return sdkInitState;
	}

	public void setSDKInitState(int sdkInitState) {
		this.sdkInitState = sdkInitState;
	}

	public void setMultiTouch(boolean multiTouch) {
		this.multiTouch = multiTouch;
	}

	public boolean isPrintLog() {
		return printLog;
	}

	public void setPrintLog(boolean printLog) {
		this.printLog = printLog;
	}

	public Activity getCurActivity() {
		return curActivity;
	}

	public void setCurActivity(Activity activity) {
		curActivity = activity;
	}

	/**
	 * Clears the current activity only when it is the one being destroyed.
	 */
	public void removeCurActivity(Activity activity) {
		// A destroyed activity that is no longer current leaves the newer one in place: when B
		// resumes before A's onDestroy, B stays current.
		if (curActivity == activity) {
			curActivity = null;
		}
	}

	/**
	 * Makes the lock through the current activity the first time, then holds it.
	 */
	private PowerManager.WakeLock acquire(PowerManager.WakeLock lock, String tag) {
		// With no activity in front the lock can't be made and null is returned, and a later call
		// retries; reference counting is off, so repeated acquires don't stack and one release
		// frees it.
		if (lock == null && curActivity != null) {
			PowerManager pm = (PowerManager) curActivity.getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, tag);
			lock.setReferenceCounted(false);
		}
		if (lock != null) {
			lock.acquire();
		}
		return lock;
	}

	public void acquireWakeLock() {
		wakeLock = acquire(wakeLock, "hc.x:game");
	}

	public void acquireDBWakeLock() {
		dbWakeLock = acquire(dbWakeLock, "hc.x:update");
	}

	public void releaseDBWakeLock() {
		if (dbWakeLock != null && dbWakeLock.isHeld()) {
			dbWakeLock.release();
		}
	}
}

package hc.x.sdk.ui;

import android.os.Bundle;

import hc.x.AppManager;
import hc.x.pojo.LoginLogObj;
import hc.x.pojo.PayInfo;
import hc.x.pojo.SettingInfo;
import hc.x.tools.DBLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * The game's activity: the hooks that the channel's activity fills in, and the static entries
 * that the game's Lua calls.
 */
public abstract class GameAcitivity extends Cocos2dxActivity {

	public abstract void gotoLogin();

	public abstract void gotoHome();

	public abstract void gotoPay(PayInfo payInfo);

	public abstract void createSid(JSONObject data);

	public abstract void initSDK();

	public abstract void exitSDK();

	public void doActionFromGame(String action, String param) {
		DBLog.e("doActionFromGame " + action + " " + param);
	}

	/**
	 * Reports the login to the control server in one GET, off the UI thread.
	 */
	public void doHttpLoginLog(String uid) {
		final LoginLogObj log = new LoginLogObj(this, uid);
		new Thread() {
			@Override
			public void run() {
				try {
					SettingInfo setting = AppManager.getAppManager().getSettingInfo();
					StringBuilder url = new StringBuilder(setting.getControlHostUrl() + setting.getControlLoginLogAPI());
					char separator = '?';
					for (Map.Entry<String, String> parm : log.getUrlParm().entrySet()) {
						url.append(separator).append(URLEncoder.encode(parm.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(parm.getValue(), "UTF-8"));
						separator = '&';
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					DBLog.e("login log: " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					DBLog.e("login log failed: " + e);
				}
			}
		}.start();
	}

	private static GameAcitivity game() {
		return (GameAcitivity) AppManager.getAppManager().getCurActivity();
	}

	/** Lua: ask for the channel's login. */
	public static void luaLogin() {
		game().gotoLogin();
	}

	/** Lua: pay with the pay JSON. */
	public static void luaPay(String payJson) {
		game().gotoPay(new PayInfo(payJson));
	}

	/** Lua: an action of the game with its parameter. */
	public static void luaAction(String action, String param) {
		game().doActionFromGame(action, param);
	}

	/** Lua: back to the phone's home. */
	public static void luaHome() {
		game().gotoHome();
	}

	/** Lua: the login message of the last login, "" after a logout. */
	public static String luaGetLoginMsg() {
		return AppManager.getAppManager().getLoginMsg();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().setCurActivity(this);
		initSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().setCurActivity(this);
	}

	@Override
	protected void onDestroy() {
		exitSDK();
		AppManager.getAppManager().removeCurActivity(this);
		super.onDestroy();
	}
}

/*
 * Robolectric tests of the game's actions through XQActivity's statics and the Lua-facing entries.
 * Each test starts the app with three recording Lua globals, plus a GetGameInfo global that
 * returns the role JSON the test sets. The tests then check orders, role submissions, the back
 * key, URL viewing, toolbar hiding, battery and Wi-Fi updates, the wake lock and permission
 * results. The channel stubs keep their last order or role as statics, so each check reads them
 * right after the call.
 */
package com.bratarel.yaoyouji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.game7277.UserAdapter;
import com.quicksdk.entity.OrderInfo;
import com.stss.sdk.STSSAggGame;
import com.stss.sdk.bean.STSSUserExtraData;

import hc.x.sdk.ui.GameAcitivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

/** Pay, role reports, the back key, openURL, hideToolBar and battery and Wi-Fi to Lua. */
@RunWith(RobolectricTestRunner.class)
public class GameActionsTest {
	/**
	 * The amount is formatted in, so one template gives orders of different sizes.
	 */
	private static final String PAY = "{\"passport\":\"p\",\"serverID\":\"101\",\"amount\":\"%s\",\"roleId\":\"9\","
			+ "\"localId\":\"77\",\"payType\":\"1\",\"arg\":\"x\"}";
	private static final String ROLE = "{\"server_id\":\"s1\",\"server_name\":\"S\",\"role_name\":\"r\",\"role_id\":\"r9\","
			+ "\"balance\":\"0\",\"vip_lv\":\"1\",\"lv\":\"%s\",\"party_name\":\"p\"}";
	/**
	 * Copy-on-write, as Lua callbacks from timers may append while a test streams or filters the
	 * list.
	 */
	private final List<String> luaCalls = new CopyOnWriteArrayList<>();
	private String gameInfo;
	private XQActivity game;

	@Before
	public void startGame() throws Exception {
		for (String global : new String[] {"gOnKeyBackClicked", "gSetBatteryV", "gSetWifiStrength"}) {
			Cocos2dxLuaJavaBridge.registerLuaGlobal(global, arg -> {
				luaCalls.add(global + ":" + arg);
				return "0";
			});
		}
		// Returns whatever role JSON the test last stored in gameInfo, read when a submit action
		// runs.
		Cocos2dxLuaJavaBridge.registerLuaGlobal("GetGameInfo", arg -> gameInfo);
		Extend.getInstance().setExtrasConfig("channel", "c9");
		game = (XQActivity) AppLauncher.start();
		luaCalls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void payBuildsOrderThatStaysUnpaidUnlessTestPays() {
		GameAcitivity.luaPay(String.format(PAY, "6"));
		OrderInfo order = Payment.getInstance().getLastOrder();
		// The cpOrderID is 32 lowercase hex digits, while the goods id and names are built from
		// the amount.
		assertTrue(order.getCpOrderID().matches("[0-9a-f]{32}"));
		assertEquals(6, order.getAmount());
		assertEquals(1, order.getCount());
		assertEquals("zzxx.6", order.getGoodsID());
		assertEquals("6元商品", order.getGoodsName());
		assertEquals("6元商品", order.getGoodsDesc());
		// Extras are serverID 101, 2, roleId 9, localId 77, payType 1, arg x and channel c9,
		// joined by underscores.
		assertEquals("101_2_9_77_1_x_c9", order.getExtrasParams());
		// Without test payment the stub logs the failure with the order id.
		assertTrue(logged("支付失败:pay failed,cpOrderID:" + order.getCpOrderID()));

		Payment.getInstance().setPaysForTest(true);
		try {
			GameAcitivity.luaPay(String.format(PAY, "30"));
		} finally {
			// Reset in finally so later tests get unpaid orders again.
			Payment.getInstance().setPaysForTest(false);
		}
		assertTrue(logged("cpOrderID:" + Payment.getInstance().getLastOrder().getCpOrderID()) && logged("支付成功"));

		// A fractional amount throws before any order is stored, so the last order is still the 30
		// one.
		assertThrows(NumberFormatException.class, () -> GameAcitivity.luaPay(String.format(PAY, "6.5")));
		assertEquals(30, Payment.getInstance().getLastOrder().getAmount());
	}

	@Test
	public void roleReportsReachChannelByType() {
		GameAcitivity.luaLogin();
		idle();
		gameInfo = String.format(ROLE, "7");
		GameAcitivity.luaAction("enterSceneSubmitExtendData", "");
		STSSUserExtraData entered = STSSAggGame.lastRoleEnterGame;
		assertEquals("r9", entered.getRoleID());
		assertEquals("7", entered.getRoleLevel());
		// ROLE has no gender key, yet the entered role carries gender 0.
		assertEquals("0", entered.getGender());

		gameInfo = String.format(ROLE, "8");
		GameAcitivity.luaAction("lvlupSubmitExtendData", "");
		// A level-up fills the update record and leaves the enter record as it was.
		assertSame(entered, STSSAggGame.lastRoleEnterGame);
		assertEquals("8", STSSAggGame.lastRoleUpdate.getRoleLevel());

		GameAcitivity.luaAction("createRoleSubmitExtendData", "");
		long created = Long.parseLong(STSSAggGame.lastRoleCreate.getCreateTime());
		// Create time is the shadow clock in whole seconds, so 1500000 ms gives 1500.
		assertEquals(org.robolectric.shadows.ShadowSystem.currentTimeMillis() / 1000, created);
	}

	@Test
	public void roleDataLackingKeyIsSubmittedPartlyFilled() {
		gameInfo = "{\"server_id\":\"s1\",\"server_name\":\"S\",\"role_name\":\"r\",\"role_id\":\"r5\"}";
		GameAcitivity.luaAction("createRoleSubmitExtendData", "");
		assertEquals("r5", STSSAggGame.lastRoleCreate.getRoleID());
		// With no lv key the level stays null: the empty-field check logs but does not stop the
		// submission.
		assertNull(STSSAggGame.lastRoleCreate.getRoleLevel());
		assertTrue(logged("GameRoleInfo gameRoleLevel is empty"));
	}

	/** The back key's calls alone: a Wi-Fi timer of an earlier test's activity may still call Lua. */
	private List<String> backCalls() {
		return luaCalls.stream().filter(c -> c.startsWith("gOnKeyBackClicked")).collect(Collectors.toList());
	}

	@Test
	public void backKeyGoesToLuaOrToChannelExitDialog() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// true means the key was consumed; with the exit dialog off, Lua's back handler is called
		// with success.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		idle();
		assertEquals(List.of("gOnKeyBackClicked:success"), backCalls());

		QuickSDK.getInstance().setShowExitDialog(true);
		try {
			game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			idle();
		} finally {
			// Reset in finally so the flag doesn't reach other tests.
			QuickSDK.getInstance().setShowExitDialog(false);
		}
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(game.isFinishing());
		// Cancelling the dialog neither finishes the activity nor calls Lua's back handler again.
		assertEquals(1, backCalls().size());
	}

	@Test
	public void openUrlViewsItAndHideToolBarCallsFunctionWhenSupported() {
		XQActivity.openURL("https://game.example/notice");
		Intent view = AppLauncher.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// openURL starts an ACTION_VIEW intent with the URL as its data.
		assertEquals("https://game.example/notice", view.getDataString());

		List<Integer> called = Extend.getInstance().getCalledFunctions();
		Extend.getInstance().setFunctionSupported(104, false);
		int before = called.size();
		XQActivity.hideToolBar();
		// While function 104 is unsupported, hideToolBar records no call; once supported, 104 is
		// the next call recorded.
		assertEquals(before, called.size());
		Extend.getInstance().setFunctionSupported(104, true);
		XQActivity.hideToolBar();
		assertEquals(Integer.valueOf(104), called.get(before));
	}

	@Test
	public void batteryAndWifiReachLuaOnceTurnedOn() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-80);
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		idle();
		// Before startBatteryAndWifi nothing forwards the battery level to Lua.
		assertFalse(luaCalls.contains("gSetBatteryV:42"));

		XQActivity.startBatteryAndWifi();
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		// Polled because the updates arrive over several looper turns; an RSSI of -80 is expected
		// to reach Lua as strength 2.
		AppLauncher.idleUntil(() -> luaCalls.contains("gSetBatteryV:42") && luaCalls.contains("gSetWifiStrength:2"));
	}

	@Test
	public void wakeLockIsLetGoWhilePaused() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The lock made during launch is released on pause and held again on resume.
		game.onPause();
		assertFalse(lock.isHeld());
		game.onResume();
		assertTrue(lock.isHeld());
	}

	@Test
	public void grantedPermissionRunsInitAgain() {
		long inits = ShadowLog.getLogs().stream().filter(l -> l.msg.equals("初始化成功")).count();
		// A denied result must not rerun init; only the granted one adds exactly one more init log
		// line.
		game.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		game.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
		idle();
		assertEquals(inits + 1, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("初始化成功")).count());
	}
}

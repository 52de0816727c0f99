/*
 * Robolectric tests of the channel login flow. They launch the app and drive login, logout and
 * account switches through the Lua-facing statics and the adapter's callbacks. They then check the
 * stored login message, the channel stub's counters and which Lua globals were called. The stub's
 * counters are static and carry over between tests, so each test compares against a value read
 * before acting.
 */
package com.bratarel.yaoyouji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.apiadapter.game7277.UserAdapter;
import com.stss.sdk.STSSAggGame;

import hc.x.sdk.ui.GameAcitivity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Init, login, logout and switch account, through XQActivity and the Lua side's entries. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	private final List<String> luaCalls = new ArrayList<>();

	@Before
	public void registerLua() {
		// Reset before each test because the singleton keeps the channel extra and type set by
		// earlier tests.
		Extend.getInstance().setExtrasConfig("channel", "");
		Extend.getInstance().setChannelType(0);
		for (String global : new String[] {"gEnterLoginSceneForSDK", "gEnterLoginSceneForSDK2"}) {
			// Each registered global records its name and argument and returns "0".
			Cocos2dxLuaJavaBridge.registerLuaGlobal(global, arg -> {
				luaCalls.add(global + ":" + arg);
				return "0";
			});
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject loginMsg() throws Exception {
		return new JSONObject(GameAcitivity.luaGetLoginMsg());
	}

	@Test
	public void loginAfterInitReachesChannelAndStoresLoginMessage() throws Exception {
		XQActivity game = (XQActivity) AppLauncher.start();
		assertTrue(ShadowLog.getLogsForTag("DBLog").stream().anyMatch(l -> l.msg.equals("初始化成功")));
		Extend.getInstance().setExtrasConfig("channel", "chan 1");
		Extend.getInstance().setFunctionSupported(105, true);
		int logins = STSSAggGame.logins;
		GameAcitivity.luaLogin();
		idle();
		assertEquals(logins + 1, STSSAggGame.logins);

		UserAdapter.getInstance().loginSuccessed(game, "u1", "张 三", "tok");
		idle();
		JSONObject msg = loginMsg();
		assertEquals("YOUR_PRODUCT_CODE", msg.getString("product_code"));
		assertEquals("2", msg.getString("os"));
		assertEquals("tok", msg.getString("token"));
		// The name and channel come back form-encoded in UTF-8, with spaces as +.
		assertEquals("%E5%BC%A0+%E4%B8%89", msg.getString("user_name"));
		assertEquals("chan+1", msg.getString("channel_id"));
		assertEquals("u1", msg.getString("user_id"));
		assertEquals("quick", msg.getString("_LoginAction_"));
		List<Integer> called = Extend.getInstance().getCalledFunctions();
		// With function 105 marked supported, login success ends by calling it.
		assertEquals(Integer.valueOf(105), called.get(called.size() - 1));
	}

	@Test
	public void loginAskedBeforeInitRunsOnInitSuccess() {
		Robolectric.buildActivity(XQActivity.class).create();
		int logins = STSSAggGame.logins;
		// Two asks before init completes add no login yet, and they collapse into one once the
		// queued init work runs.
		GameAcitivity.luaLogin();
		GameAcitivity.luaLogin();
		assertEquals(logins, STSSAggGame.logins);
		idle();
		assertEquals(logins + 1, STSSAggGame.logins);
	}

	@Test
	public void emptyChannelExtraFallsBackToChannelType() throws Exception {
		XQActivity game = (XQActivity) AppLauncher.start();
		Extend.getInstance().setChannelType(12);
		UserAdapter.getInstance().loginSuccessed(game, "u1", "n", "t");
		// No idle is needed because the login message is stored at once; with the channel extra
		// empty, its channel_id is the channel type as a string.
		assertEquals("12", loginMsg().getString("channel_id"));
	}

	@Test
	public void logoutClearsLoginMessageAndReturnsLuaToLogin() throws Exception {
		XQActivity game = (XQActivity) AppLauncher.start();
		UserAdapter.getInstance().loginSuccessed(game, "u1", "n", "t");
		int logouts = STSSAggGame.logouts;
		GameAcitivity.luaAction("switchAccount", "");
		idle();
		assertEquals(logouts + 1, STSSAggGame.logouts);

		// A failed logout keeps the stored account and tells Lua nothing.
		UserAdapter.getInstance().logoutFailed("busy");
		idle();
		assertEquals("u1", loginMsg().getString("user_id"));
		assertTrue(luaCalls.isEmpty());

		UserAdapter.getInstance().logoutSuccessed();
		idle();
		assertEquals("", GameAcitivity.luaGetLoginMsg());
		// Only a successful logout clears the message and calls the first global with success.
		assertEquals(List.of("gEnterLoginSceneForSDK:success"), luaCalls);
	}

	@Test
	public void switchAccountStoresNewAccountThenTellsLua() throws Exception {
		XQActivity game = (XQActivity) AppLauncher.start();
		UserAdapter.getInstance().loginSuccessed(game, "u1", "n", "t");
		UserAdapter.getInstance().switchAccountSuccessed(game, "u2", "n2", "t2");
		idle();
		assertEquals("u2", loginMsg().getString("user_id"));
		assertEquals("t2", loginMsg().getString("token"));
		// A switch replaces user and token and calls the second global instead of the first.
		assertEquals(List.of("gEnterLoginSceneForSDK2:success"), luaCalls);
	}
}

/*
 * Points the game's login report at a local HTTP server that records each request, and fixes the
 * report's inputs: stored versions, phone ids, Wi-Fi MAC and an active Wi-Fi network. report
 * triggers doHttpLoginLog, waits for the request and splits its query into decoded parameters for
 * the tests to compare.
 */
package hc.x.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bratarel.yaoyouji.AppLauncher;
import com.bratarel.yaoyouji.XQActivity;
import com.sun.net.httpserver.HttpServer;

import hc.x.AppManager;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The login log report to the control server, which this test runs on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogTest {
	/**
	 * The server thread adds to this queue and report reads from it, blocking until a request
	 * arrives.
	 */
	private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
	private HttpServer server;
	private XQActivity game;

	@Before
	public void startServerAndGame() throws Exception {
		// Port 0 picks a free port, which getAddress gives back for the control URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
			// A length of -1 sends an empty body, which is enough because only the request
			// matters.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		game = (XQActivity) AppLauncher.start();
		// Set after start, and report expects the request at /NYControl/servlet/LoginLog3 beneath
		// this base.
		AppManager.getAppManager().getSettingInfo().setControlHostUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/NYControl/");
		// The report sends these stored versions as apk_ver, so_ver, res1_ver and res2_ver.
		game.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("app_v", "1.2.0").putString("lib_v", "3")
				.putString("res1_v", "40").putString("res2_v", "41").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460001234567890");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// A connected Wi-Fi network, with which the report's net is expected to be 1.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Map<String, String> report(String uid) throws Exception {
		game.doHttpLoginLog(uid);
		// If no request arrives within ten seconds, poll gives null and the next line fails.
		String query = queries.poll(10, TimeUnit.SECONDS);
		assertEquals("/NYControl/servlet/LoginLog3", query.substring(0, query.indexOf('?')));
		Map<String, String> parms = new HashMap<>();
		for (String pair : query.substring(query.indexOf('?') + 1).split("&")) {
			// A limit of 2 keeps an '=' inside a value, so a=b=c gives a and b=c, and uid= still
			// gives an empty value.
			String[] kv = pair.split("=", 2);
			parms.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return parms;
	}

	@Test
	public void reportCarriesEveryParameter() throws Exception {
		Map<String, String> parms = report("u7");
		// There are fourteen names, one for each check below, so any extra parameter fails the
		// test.
		assertEquals(14, parms.size());
		assertEquals("2", parms.get("os"));
		assertEquals("1.2.0", parms.get("apk_ver"));
		assertEquals("3", parms.get("so_ver"));
		assertEquals("40", parms.get("res1_ver"));
		assertEquals("41", parms.get("res2_ver"));
		assertEquals("quick", parms.get("p_name"));
		assertEquals("1", parms.get("net"));
		assertEquals("860000000000001", parms.get("imei"));
		assertEquals("460001234567890", parms.get("imsi"));
		assertEquals("02:00:00:aa:bb:cc", parms.get("mac"));
		// The model is expected with all whitespace removed from the model name.
		assertEquals(android.os.Build.MODEL.replaceAll("\\s*", ""), parms.get("model"));
		// t differs from call to call, so the test checks only that it is not empty.
		assertFalse(parms.get("t").isEmpty());
		assertEquals("u7", parms.get("uid"));
		assertEquals("1", parms.get("state"));
	}

	@Test
	public void emptyUidReportsStateZero() throws Exception {
		Map<String, String> parms = report("");
		assertEquals("", parms.get("uid"));
		assertEquals("0", parms.get("state"));
	}
}

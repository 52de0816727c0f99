/*
 * Covers the receivers, the APK download and two parsing helpers. A shadow ActivityManager records
 * tasks moved to the front instead of moving them. broadcast sends the pull-success intent, with
 * or without a TaskObject, and then runs the main looper. The download test serves random bytes
 * from a local server and collects the downloader's handler messages by their what codes.
 */
package hc.x.pull.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bratarel.yaoyouji.AppLauncher;
import com.bratarel.yaoyouji.XQActivity;
import com.bratarel.yaoyouji.XQFirstActivity;
import com.quicksdk.apiadapter.game7277.Utiles;
import com.quicksdk.download.ApkDownloader;
import com.sun.net.httpserver.HttpServer;

import hc.x.AppManager;
import hc.x.pojo.PayInfo;
import hc.x.pull.obj.TaskObject;
import hc.x.pull.service.CheckTaskService;
import hc.x.pull.service.PullService;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The boot and pull-success receivers, the APK download and PayInfo's and Utiles' slips. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PullAndDownloadTest.TaskRecordingActivityManager.class)
public class PullAndDownloadTest {
	/**
	 * This list is static because Robolectric creates the shadow itself, so the shadow can reach
	 * only static state.
	 */
	static final List<Integer> movedTasks = new CopyOnWriteArrayList<>();
	/**
	 * A thread-safe list, because the handler adds messages while got reads them.
	 */
	private final List<Message> messages = new CopyOnWriteArrayList<>();

	/** Records the tasks moved to the front. */
	@Implements(ActivityManager.class)
	public static class TaskRecordingActivityManager extends ShadowActivityManager {
		@Implementation
		protected void moveTaskToFront(int taskId, int flags) {
			movedTasks.add(taskId);
		}
	}

	private static void broadcast(boolean withTask) {
		Application app = RuntimeEnvironment.getApplication();
		Intent pulled = new Intent("hc.x.pull.receiver.success").setPackage(app.getPackageName());
		if (withTask) {
			pulled.putExtra("task", new TaskObject("pulled"));
		}
		app.sendBroadcast(pulled);
		// Receivers run on the main looper, so idling it delivers the broadcast before the asserts
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullSuccessRelaunchesOrBringsGameToFront() throws Exception {
		// With no current activity, a pull without a task starts nothing, and a pull with a task
		// relaunches XQFirstActivity with CLEAR_TOP.
		AppManager.getAppManager().setCurActivity(null);
		broadcast(false);
		assertNull(AppLauncher.nextStarted());
		broadcast(true);
		Intent launch = AppLauncher.nextStarted();
		assertEquals(XQFirstActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Once the game is current, the broadcast moves its task to the front and starts no
		// activity.
		XQActivity game = (XQActivity) AppLauncher.start();
		broadcast(true);
		assertEquals(List.of(game.getTaskId()), movedTasks);
		assertNull(AppLauncher.nextStarted());
	}

	@Test
	public void bootStartsWakeServiceThenPullService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Boot completed is expected to start CheckTaskService and then PullService, taken from
		// the started-service queue until two have been seen.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		List<String> started = new CopyOnWriteArrayList<>();
		AppLauncher.idleUntil(() -> {
			Intent next = shadowOf(app).getNextStartedService();
			if (next != null) {
				started.add(next.getComponent().getClassName());
			}
			return started.size() == 2;
		});
		assertEquals(List.of(CheckTaskService.class.getName(), PullService.class.getName()), started);
	}

	private ApkDownloader downloader(XQActivity game) {
		return new ApkDownloader(game, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) takes a copy, because the looper recycles the original once
				// handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		});
	}

	private boolean got(int what) {
		return messages.stream().anyMatch(m -> m.what == what);
	}

	@Test
	public void downloadSavesFileOrReportsErrorOrCancel() throws Exception {
		byte[] apk = new byte[300 * 1024];
		new Random(7).nextBytes(apk);
		// Holds back the slow response until the test has cancelled the download.
		CountDownLatch release = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				// A request with a query, such as ?slow, gets its headers at once, then waits for
				// release before the body is written.
				if (exchange.getRequestURI().getQuery() != null) {
					out.flush();
					release.await();
				}
				out.write(apk);
			} catch (Exception e) {
				// the cancelled client went away
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
		try {
			XQActivity game = (XQActivity) AppLauncher.start();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ApkDownloader ok = downloader(game);
			ok.beginDownload(url, "new.apk");
			// A good download is expected to send 2 and 3 and to end with 5, never 4.
			AppLauncher.idleUntil(() -> got(5));
			assertTrue(got(2) && got(3) && !got(4));
			File dir = new File(ok.createDownloadDir());
			// The folder sits under the external files dir, which is why storage is marked mounted
			// first.
			assertEquals(new File(game.getExternalFilesDir(null), "gameApk/YOUR_PRODUCT_CODE"), dir);
			assertArrayEquals(apk, Files.readAllBytes(new File(dir, "new.apk").toPath()));

			messages.clear();
			// Replacing game with missing gives a path that has no server context, so the
			// downloader is expected to send 4 and not 5.
			downloader(game).beginDownload(url.replace("game", "missing"), "missing.apk");
			AppLauncher.idleUntil(() -> got(4));
			assertFalse(got(5));

			messages.clear();
			ApkDownloader cancelled = downloader(game);
			cancelled.beginDownload(url + "?slow", "cancelled.apk");
			// Cancelled while the server still holds back the body; the download then ends with 6,
			// sends no 5 and leaves no file.
			cancelled.cancel();
			// Frees the server thread; its write to the client that has gone may fail, and the
			// catch below absorbs that.
			release.countDown();
			AppLauncher.idleUntil(() -> got(6));
			assertFalse(got(5) || new File(dir, cancelled.apkFileName).exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void payInfoReadsPayJsonAndWritesServerAndPassport() throws Exception {
		PayInfo pay = new PayInfo("{\"passport\":\"p1\",\"serverID\":\"101\",\"amount\":\"6\",\"roleId\":\"9\","
				+ "\"localId\":\"77\",\"payType\":\"1\",\"arg\":\"x\"}");
		// Joined by underscores: serverID, a 2, roleId, localId, payType and arg; amount and
		// passport are left out.
		assertEquals("101_2_9_77_1_x", pay.getPayParam());
		JSONObject json = new JSONObject(pay.toJsonString());
		// toJsonString writes serverID with _2 appended and writes the passport unchanged.
		assertEquals("101_2", json.getString("serverID"));
		assertEquals("p1", json.getString("passport"));
	}

	@Test
	public void utilesGiveDefaultOnTextThatIsNotANumber() {
		// Text that is not a whole number, such as seven or 9x, gives the default.
		assertEquals(7, Utiles.stringToInt("seven", 7));
		assertEquals(12, Utiles.stringToInt("12", 7));
		assertEquals(5L, Utiles.stringToLong("9x", 5L));
	}
}

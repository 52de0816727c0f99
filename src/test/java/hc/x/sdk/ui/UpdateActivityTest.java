/*
 * Stores DB_SO_VERSION 1.0.1 and readies two places for libxf.so: under files/b12sgyxhf/Lib and in
 * libs beside the files folder. Each test then checks which way the start goes, according to the
 * stored version, the activity meta-data and whether the two copies match: straight to XQActivity,
 * or through XQUpdateActivity's progress copy or its error dialog.
 */
package hc.x.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.bratarel.yaoyouji.AppLauncher;
import com.bratarel.yaoyouji.XQActivity;
import com.bratarel.yaoyouji.XQUpdateActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game library's version check, through XQUpdateActivity as the start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	private File sdCopy;
	private File apkCopy;

	@Before
	public void storeNewerVersion() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
				.putString("DB_SO_VERSION", "1.0.1").commit();
		sdCopy = new File(app.getFilesDir(), "b12sgyxhf/Lib/libxf.so");
		apkCopy = new File(app.getFilesDir(), "../libs/libxf.so");
		// The parent folders are created here, so each test only has to write, copy or delete the
		// file.
		sdCopy.getParentFile().mkdirs();
		apkCopy.getParentFile().mkdirs();
	}

	/** An empty shared library that System.load takes. */
	private static void makeLibrary(File file) throws Exception {
		// Compiles /dev/null as C into a shared object with no symbols; this needs cc on the
		// machine running the tests.
		Process cc = new ProcessBuilder("cc", "-shared", "-fPIC", "-o", file.getPath(), "-x", "c", "/dev/null")
				.inheritIO().start();
		assertEquals(0, cc.waitFor());
	}

	private static void assertGameEntered() {
		assertEquals(XQActivity.class.getName(), AppLauncher.nextStarted().getComponent().getClassName());
	}

	@Test
	public void storedVersionNotNewerLoadsBundledLibrary() throws Exception {
		// With 1.0.0 stored, the start is expected to go straight to XQActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
				.edit().putString("DB_SO_VERSION", "1.0.0").commit();
		makeLibrary(sdCopy);
		assertTrue(AppLauncher.start() instanceof XQActivity);
	}

	@Test
	public void newerWithoutCopyLoadsBundledLibrary() throws Exception {
		// The stored version is still 1.0.1 but there is no sdCopy, and the start still goes
		// straight to XQActivity.
		sdCopy.delete();
		assertTrue(AppLauncher.start() instanceof XQActivity);
	}

	@Test
	public void metaDataWithoutVersionCountsAsZero() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (ActivityInfo info : org.robolectric.Shadows.shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).activities) {
			// An empty Bundle on every activity, so none carries any version meta-data.
			info.metaData = new Bundle();
		}
		assertTrue(AppLauncher.start() instanceof XQActivity);
	}

	@Test
	public void newerWithMatchingCopyLoadsItByPath() throws Exception {
		makeLibrary(sdCopy);
		Files.copy(sdCopy.toPath(), apkCopy.toPath());
		assertTrue(AppLauncher.start() instanceof XQActivity);
	}

	@Test
	public void newerDifferentCopyIsCopiedWithProgressThenLoaded() throws Exception {
		makeLibrary(sdCopy);
		// Three bytes that differ from sdCopy, so the start copies sdCopy over apkCopy.
		Files.write(apkCopy.toPath(), new byte[] {1, 2, 3});
		XQUpdateActivity update = (XQUpdateActivity) AppLauncher.follow(XQUpdateActivity.class);
		// Waits until the copy dialog exists, has closed, and the update activity is finishing.
		AppLauncher.idleUntil(() -> update.copyProgress != null && !update.copyProgress.isShowing() && update.isFinishing());
		// The dialog's max and its final progress both equal the library's length in bytes, and
		// afterwards both files share one MD5.
		assertEquals(sdCopy.length(), ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
		assertEquals(sdCopy.length(), update.copyProgress.getProgress());
		assertEquals(hc.x.tools.FileTools.getFileMD5(sdCopy.getPath()), hc.x.tools.FileTools.getFileMD5(apkCopy.getPath()));
		assertGameEntered();
	}

	@Test
	public void failedCopyShowsErrorWhoseRetryChecksAgainAndExitEndsGame() throws Exception {
		makeLibrary(sdCopy);
		// Replaces the libs folder with a one-byte file, so apkCopy's parent is not a directory
		// and the copy fails.
		apkCopy.delete();
		apkCopy.getParentFile().delete();
		Files.write(apkCopy.getParentFile().toPath(), new byte[] {0});
		XQUpdateActivity update = (XQUpdateActivity) AppLauncher.follow(XQUpdateActivity.class);
		AppLauncher.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("错误提示", org.robolectric.Shadows.shadowOf(error).getTitle());
		// The positive button retries, and the copy fails again with a new error dialog.
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(error, again);
		// The negative button ends the update activity.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppLauncher.idleUntil(update::isFinishing);
	}
}

/*
 * Base activity that, on creation, chooses which copy of the game's native library to load and
 * then enters the game by taking a wake lock. soVersionCheck compares a version stored in shared
 * preferences with one in the activity's meta-data. When the stored version is not newer, it loads
 * the bundled library by name. Otherwise it compares MD5 hashes of the library in the app's libs
 * folder and in the game lib dir. A differing copy is copied over on a background thread while
 * progress shows on the UI thread, and soVersionCheck runs again when the copy finishes. The DB
 * wake lock is taken in onCreate and onResume and released in onPause and onDestroy.
 */
package hc.x.sdk.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import hc.x.AppManager;
import hc.x.api.CopyFileListener;
import hc.x.api.UpdateImpl;
import hc.x.pojo.UpdateResult;
import hc.x.tools.DBLog;
import hc.x.tools.FileTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public abstract class UpdateActivity extends BaseActivity implements UpdateImpl {
	public ProgressDialog downloadBar;
	public UpdateResult updateResult;

	/**
	 * Loads the library from a full file path and only then calls enterGame, so the game starts
	 * only after its native code is loaded; an UnsatisfiedLinkError from System.load ends the call
	 * before enterGame.
	 */
	protected void DBLoadLibrary(String path) {
		System.load(path);
		enterGame();
	}

	/**
	 * Returns true only when libVersion is strictly greater, comparing major, then minor, then
	 * patch as integers: "1.3.0" against "1.2.9" is true at the minor part, and "1.2.3" against
	 * "1.2.3" is false. Each string needs at least three dot-separated integer parts; parts after
	 * the third are ignored, fewer parts throw ArrayIndexOutOfBoundsException and a non-numeric
	 * part throws NumberFormatException.
	 */
	protected boolean compareVersionString(String libVersion, String apkVersion) {
		DBLog.e("gameVersion" + libVersion + "apkVersion" + apkVersion);
		String[] libParts = libVersion.split("\\.");
		String[] apkParts = apkVersion.split("\\.");
		if (Integer.parseInt(libParts[0]) > Integer.parseInt(apkParts[0])) {
			return true;
		} else if (Integer.parseInt(libParts[0]) == Integer.parseInt(apkParts[0])) {
			if (Integer.parseInt(libParts[1]) > Integer.parseInt(apkParts[1])) {
				return true;
			} else if (Integer.parseInt(libParts[1]) == Integer.parseInt(apkParts[1])) {
				if (Integer.parseInt(libParts[2]) > Integer.parseInt(apkParts[2])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Copies fromPath over toPath on a new thread; each FileTools callback is posted back with
	 * runOnUiThread because the progress and confirm dialogs must be touched on the UI thread.
	 */
	protected void copySO2AbsolutePath(final String fromPath, final String toPath) {
		new Thread() {
			@Override
			public void run() {
				FileInputStream in = null;
				try {
					in = new FileInputStream(fromPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				FileTools.copyFile(in, toPath, new CopyFileListener<String>() {

					@Override
					public void onCreate(final int all, String data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showCopyProgress(all);
							}
						});

					}

					@Override
					public void onError(String data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								confirm(new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												// Retry runs the whole check again, which starts a
												// new copy if the hashes still differ.
												soVersionCheck();
											}
										}, new endGameOnClickListener(),
										"错误提示", "真不好意思，不小心安装失败了。（请点击重试完成再次安装，如果您有任何疑问请联系我们）", "重试",
										"退出");
							}
						});

					}

					@Override
					public void onFinish(String data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// soVersionCheck is re-run only when a copy progress dialog
								// exists; that second pass finds equal hashes and loads the copied
								// file by absolute path.
								if (copyProgress != null) {
									copyProgress.dismiss();
									soVersionCheck();
								}
							}
						});

					}

					@Override
					public void update(final long current, String data) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateCopyProgress(current);
							}
						});
					}
				});
			}
		}.start();

	}

	public void enterGame() {
		AppManager.getAppManager().acquireWakeLock();
	}

	public String getVersionName() {
		// Falls back to "0" when the package cannot be looked up.
		String versionName = "0";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void initGame() {
		// initPlatform runs before the native library is chosen and loaded.
		initPlatform();
		soVersionCheck();
	}

	/**
	 * Hands the APK file to the system installer through an ACTION_VIEW intent with the
	 * package-archive MIME type.
	 */
	protected void installUpdate(String updatePathFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(updatePathFile)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().acquireDBWakeLock();
		initGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().releaseDBWakeLock();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are consumed by returning true, so they neither close this activity nor
		// open a menu; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppManager.getAppManager().releaseDBWakeLock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().acquireDBWakeLock();
	}

	/**
	 * Compares the stored SO version with the one in the APK meta-data and
	 * loads the bundled library or the matching copy, copying it over when it differs.
	 */
	protected void soVersionCheck() {
		SharedPreferences preferences = getSharedPreferences("Cocos2dxPrefsFile",
				MODE_PRIVATE);
		// Both versions default to "0.0.0", and compareVersionString("0.0.0", "0.0.0") is false,
		// so with nothing stored the bundled library is loaded.
		String versionInFile = preferences.getString("DB_SO_VERSION", "0.0.0");

		PackageManager packageManager = getPackageManager();
		ActivityInfo activityInfo = null;
		try {
			activityInfo = packageManager.getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionInAPK = "0.0.0";
		if (activityInfo != null && activityInfo.metaData != null) {
			versionInAPK = activityInfo.metaData.getString("DB_SO_VERSION", versionInAPK);
		}

		// Example: a stored "1.0.2" against "1.0.1" in the meta-data gives true and leads on to
		// the hash comparison.
		boolean libIsNewer = compareVersionString(versionInFile, versionInAPK);

		if (!libIsNewer) {// stored version is not newer than the apk's, load the bundled library
			systemLoadLibrary(AppManager.getAppManager().getSettingInfo().getSoLibName());
			return;
		}

		// pathInApk climbs from the files directory to the app data directory and into its libs
		// folder; a differing copy overwrites that file, and the next pass loads it from there.
		String aSoFileName = AppManager.getAppManager().getSettingInfo().getSoFileName();

		// get so file there and there.
		String pathInApk = getFilesDir().getAbsolutePath() + File.separatorChar + ".."
				+ File.separatorChar + "libs" + File.separatorChar + aSoFileName;
		DBLog.e("so pathInApk : " + pathInApk);
		String md5InApk = FileTools.getFileMD5(pathInApk);
		System.out.println("MD5InApk:" + md5InApk);

		String pathInLibDir = AppManager.getAppManager().getSettingInfo().getGameLibDir()
				+ aSoFileName;
		DBLog.e("so pathInLibDir : " + pathInLibDir);
		String md5InLibDir = FileTools.getFileMD5(pathInLibDir);
		System.out.println("MD5InLibDir:" + md5InLibDir);

		if (md5InLibDir.equals("")) {
			// no so in the game lib dir, load the bundled library.
			systemLoadLibrary(AppManager.getAppManager().getSettingInfo().getSoLibName());
		} else if (md5InLibDir.equals(md5InApk)) {
			// both copies are the same, load it by absolute path.
			DBLoadLibrary(pathInApk);
		} else {
			// so in the game lib dir is different, copy it over the apk path
			copySO2AbsolutePath(pathInLibDir, pathInApk);
		}

	}

	protected void systemLoadLibrary(String libName) {
		System.loadLibrary(libName);
		enterGame();
	}

}

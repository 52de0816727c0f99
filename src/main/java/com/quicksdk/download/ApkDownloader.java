/*
 * Downloads an APK over HTTP on its own thread into a per-product folder and reports progress
 * through the Handler by message code. The worker and the caller share plain fields. totalMb and
 * downloadedMb are read through the getters after codes 2 and 3, cancel() sets a flag that the
 * copy loop checks, and downloading blocks a second start while one is running. Data is written
 * under a timestamp name and renamed to the requested name once the stream ends.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader
{
	/**
	 * While true, beginDownload returns without doing anything.
	 */
	private boolean downloading = false;
	private Activity activity;
	private Handler handler;
	private static final String logTag = "BaseLib U";
	private boolean cancelled = false;
	public String apkFileName = "";
	private String downloadDir = "";
	private int totalMb = 0;
	private int downloadedMb = 0;

	public ApkDownloader(Activity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
		// The folder is fixed at construction, so activity must be non-null here.
		this.downloadDir = createDownloadDir();
	}

	private void deleteApkFile()
	{
		File file = new File(downloadDir, apkFileName);
		if (file.exists())
		{
			file.delete();
		}
	}

	public final void cancel()
	{
		cancelled = true;
	}

	// Handler messages: 2 size known, 3 progress, 4 error, 5 finished, 6 cancelled
	public final void beginDownload(String urlPath, String newApkFileName)
	{
		if (!downloading)
		{
			downloading = true;
			new Thread()
			{
				@Override
				public final void run()
				{
					try
					{
						URL url = new URL(urlPath);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// Asking for an uncompressed body keeps getContentLength in step with the
						// bytes read; it is -1 when the length is unknown, which gives totalMb 0.
						conn.setRequestProperty("Accept-Encoding", "identity");
						conn.connect();
						int length = conn.getContentLength();
						// Whole megabytes, truncated: 5,500,000 bytes is 5,371 KB, which gives 5
						// MB.
						totalMb = length / 1024 / 1024;
						handler.sendMessage(handler.obtainMessage(2));
						InputStream is = conn.getInputStream();

						apkFileName = System.currentTimeMillis() + ".apk";
						File file = new File(downloadDir, apkFileName);
						FileOutputStream fos = new FileOutputStream(file);

						int count = 0;
						byte bf[] = new byte[512];
						int numread = 0;
						for (;;)
						{
							numread = is.read(bf);
							count += numread;
							downloadedMb = count / 1024 / 1024;
							// Progress is sent before the end check, so the final read also
							// produces a code 3.
							handler.sendMessage(handler.obtainMessage(3));
							if (numread <= 0)
							{
								file.renameTo(new File(downloadDir, newApkFileName));
								handler.sendEmptyMessage(5);
								break;
							}

							fos.write(bf, 0, numread);

							// Checked after each write, so at most one 512-byte chunk is written
							// after cancel().
							if (cancelled)
							{
								break;
							}
						}

						if (cancelled)
						{
							deleteApkFile();
							// Resetting the flag lets the same instance download again.
							cancelled = false;
							handler.sendEmptyMessage(6);
						}

						fos.close();
						is.close();
					}
					catch (Exception ex)
					{
						Log.e(logTag, "beginDownload ex");
						ExUtils.printThrowableInfo(ex);
						handler.sendMessage(handler.obtainMessage(4, ex.getMessage()));
						deleteApkFile();
					}
					finally
					{
						Log.d(logTag, "download finish");
						// Runs after success, cancel or error, so a new beginDownload is accepted
						// afterwards.
						downloading = false;
					}
				}
			}.start();
		}
	}

	public final int getDownloadedMb()
	{
		return downloadedMb;
	}

	public final int getTotalMb()
	{
		return totalMb;
	}

	public final String createDownloadDir()
	{
		String dir = "";
		// Uses the app's external files folder when storage is mounted, and the internal cache
		// folder otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			dir = activity.getExternalFilesDir(null) + "/gameApk/" + AppConfig.getInstance().getProductCode();
		}
		else
		{
			dir = activity.getCacheDir() + "/gameApk/" + AppConfig.getInstance().getProductCode();
		}
		File file = new File(dir);
		if (!file.exists())
		{
			file.mkdirs();
		}
		Log.e("quicksdk", "path:" + dir);
		return dir;
	}

}

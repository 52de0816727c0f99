package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for the channel SDK's entry: init answers on the main thread, as the SDK does once its
 * own start is over; exit shows a plain exit dialog; lifecycle calls do nothing.
 */
public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		AppConfig.getInstance().setProductCode(productCode);
		final boolean ok = productCode != null && !productCode.isEmpty() && productKey != null
				&& !productKey.isEmpty();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
				if (notifier == null) {
					return;
				}
				if (ok) {
					notifier.onSuccess();
				} else {
					notifier.onFailed("-1", "empty product code or key");
				}
			}
		});
	}

	/**
	 * The channel's exit dialog: OK answers the exit notifier, cancel does nothing.
	 */
	public void exit(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Exit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (QuickSDK.getInstance().getExitNotifier() != null) {
							QuickSDK.getInstance().getExitNotifier().onSuccess();
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}

/*
 * Base for the SDK's activities: it keeps AppManager's current activity pointing at itself from
 * create and resume until destroy. It also offers a two-button confirm dialog and a horizontal
 * copy-progress dialog.
 */
package hc.x.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import hc.x.AppManager;

public class BaseActivity extends Activity {
	public ProgressDialog copyProgress = null;

	/**
	 * Ends the game: the activity that shows the dialog is finished.
	 */
	public class endGameOnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
		}
	}

	public void confirm(DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel,
			String title, String msg, String okText, String cancelText) {
		// Not cancelable, so the back key can't close it and one of the two buttons must be
		// pressed.
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton(okText, ok).setNegativeButton(cancelText, cancel).show();
	}

	public void showCopyProgress(int all) {
		copyProgress = new ProgressDialog(this);
		copyProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		copyProgress.setCancelable(false);
		// all is the bar's maximum, such as the byte count a copy reports in onCreate.
		copyProgress.setMax(all);
		copyProgress.show();
	}

	public void updateCopyProgress(long current) {
		if (copyProgress != null) {
			// The long count is cast to int to match the int maximum; before showCopyProgress the
			// call does nothing.
			copyProgress.setProgress((int) current);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().setCurActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getAppManager().setCurActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeCurActivity(this);
	}
}

package hc.x.sdk.ui;

import android.os.Bundle;
import android.os.Environment;

import hc.x.AppManager;

import java.util.Locale;

public abstract class InitActivity extends BaseActivity {

	public abstract void initSetting(boolean is_out_china);

	public void enterUpdateActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSetting(!"CN".equals(Locale.getDefault().getCountry()));
		// The setting paths are computed only here, after initSetting named the game's folder.
		AppManager.getAppManager().getSettingInfo()
				.resetSettingPaths(Environment.getExternalStorageDirectory().getAbsolutePath());
		enterUpdateActivity();
	}
}

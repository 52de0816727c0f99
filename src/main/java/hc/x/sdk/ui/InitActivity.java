package hc.x.sdk.ui;

import android.os.Bundle;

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
		// The setting paths are computed only here, after initSetting named the game's folder. They
		// lie in the app's own storage, which no other app can write: the game library is loaded from there.
		AppManager.getAppManager().getSettingInfo()
				.resetSettingPaths(getFilesDir().getAbsolutePath());
		enterUpdateActivity();
	}
}

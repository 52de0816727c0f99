/*
 * Sets up the game's first screen on top of the SDK's InitActivity. onCreate switches the window
 * to full screen before the base class runs, hiding the status and navigation bars and, from
 * Android 9, drawing into the display cutout. initSetting writes the game's resource folder,
 * native library, log file and server endpoints into the shared AppManager settings, turns
 * multi-touch off and turns log printing on. enterUpdateActivity then replaces this screen with
 * XQUpdateActivity.
 */
package com.bratarel.yaoyouji;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hc.x.AppManager;
import hc.x.sdk.ui.InitActivity;

public class XQInitActivity extends InitActivity {

	private static final String SERVER_IP="203.0.113.14";
	private static final String VERSION_FLAG = "b12sgyxhf";
	@Override
	public void enterUpdateActivity(){
		// The base class's own handling runs first; finish() afterwards drops this screen so Back
		// does not return to it.
		super.enterUpdateActivity();
		Intent lIntent = new Intent();
		lIntent.setClass(this, XQUpdateActivity.class);
		Log.e("taro", "XQInitActivity2 ");
		startActivity(lIntent);
		finish();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only works before any content view is set, so the window setup
		// comes ahead of super.onCreate.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		int flag = getWindow().getDecorView().getSystemUiVisibility();
		// OR-ing keeps any bits already set; with no immersive flag, the hidden navigation bar
		// comes back on the next touch.
		flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		getWindow().getDecorView().setSystemUiVisibility(flag);
		Log.e("taro", "XQInitActivity1 ");
		super.onCreate(savedInstanceState); 
	}
	@Override
	public void initSetting(boolean is_out_china) {
		AppManager.getAppManager().getSettingInfo().setGameDocName(VERSION_FLAG);
		AppManager.getAppManager().getSettingInfo().setGameResDirName("Resource");
		// The file name and the library name must agree: a library named xf loads from libxf.so.
		AppManager.getAppManager().getSettingInfo().setSoFileName("libxf.so");
		AppManager.getAppManager().getSettingInfo().setSoLibName("xf");
		AppManager.getAppManager().getSettingInfo().setLogFileName("xf.log");
		AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl("http://"+SERVER_IP+":8080/XQCenter/LogUpload");
		// Begin and finish callbacks share one template; its %1$s to %4$s slots take type, mobile,
		// platform and old version in that order, while filename and info stay empty.
		AppManager.getAppManager().getSettingInfo().setBeginUnzipCBUrl("http://"+SERVER_IP+":8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=");
		AppManager.getAppManager().getSettingInfo().setFinishUnzipCBUrl("http://"+SERVER_IP+":8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=");
		AppManager.getAppManager().setMultiTouch(false);
		AppManager.getAppManager().setPrintLog(true);
	}
}

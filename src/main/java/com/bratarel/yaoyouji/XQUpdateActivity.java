/*
 * Runs the SDK's update screen and then starts the game activity XQActivity. Loading the opeal
 * native library in a static block ties it to class initialization, so it is in place before any
 * instance exists. initPlatform builds a PlatformInfo from fixed values plus the app's version
 * name and stores it on the shared AppManager. onCreate repeats XQInitActivity's full-screen
 * window setup before the base onCreate.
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
import hc.x.pojo.PlatformInfo;
import hc.x.sdk.ui.UpdateActivity;
import hc.x.tools.DBLog;

import java.util.Timer;
import java.util.TimerTask;

public class XQUpdateActivity extends UpdateActivity {
	static {
		// If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the
		// class fails to initialize, so no instance can be created.
		System.loadLibrary("opeal");
	}

	@Override
	public void enterGame() {
		Intent lIntent = new Intent();
		lIntent.setClass(this, XQActivity.class);
		Log.e("taro", "XQUpdateActivity2 ");
		startActivity(lIntent);
		// Finishing keeps the update screen out of the back stack once the game starts.
		finish();
	}

	@Override
	public void initGame() {
		super.initGame();
		DBLog.e("initGame");
	}

	@Override
	public void initPlatform() {
		PlatformInfo pInfo = new PlatformInfo();
		pInfo.setName("quick");
		pInfo.setLogin_url("quick");
		
		pInfo.setSdkType(1);
		
		
		pInfo.setVersion(this.getVersionName());
		
		/**
		 * 【游戏信息】游戏在SDK后台注册的AppID。
		 */
		pInfo.setAppID("YOUR_APP_ID");

		/**
		 * 【游戏信息】游戏在SDK后台注册的cpID。
		 */
		pInfo.setCpID("YOUR_CP_ID");

		/**
		 * 【游戏信息】游戏在SDK后台注册的ServerID。
		 */
		pInfo.setServerID("YOUR_SERVER_ID");

		/**
		 * 【游戏信息】SDK初始化后，是否显示SDK自带的提示信息(登录成功、注销成功等)。
		 */
		pInfo.setDebug(false);
		
		// 【游戏信息】，设置是否需要监听安卓返回键的开关。
		pInfo.setNeedBackKey(false); 
		
		// Storing it on the AppManager singleton makes these settings reachable without a
		// reference to this activity.
		AppManager.getAppManager().setPlatformInfo(pInfo);
	}
	
	/**
	 * When run on its Timer's thread, the task hops to the UI thread, cancels timer and opens
	 * XQActivity, the same target as enterGame.
	 */
	TimerTask task = new TimerTask() {
        @Override
        public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XQUpdateActivity.this.timer.cancel();
					Intent lIntent = new Intent();
					lIntent.setClass(XQUpdateActivity.this, XQActivity.class);
					startActivity(lIntent);
		    		
		    		XQUpdateActivity.this.finish();
				}
		    });
        }
    };
	
    private Timer timer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Same as XQInitActivity: window features are requested before super.onCreate, because
		// Android needs them before content is set.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		int flag = getWindow().getDecorView().getSystemUiVisibility();
		flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		getWindow().getDecorView().setSystemUiVisibility(flag);
		Log.e("taro", "XQUpdateActivity1 ");
    	super.onCreate(savedInstanceState);
    }
}

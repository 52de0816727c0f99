/*
 * Hosts the game's Cocos2d-x Lua scene and connects it to the QuickSDK account, payment and exit
 * flows. onCreate sets up the full-screen window, a wake lock, a battery receiver and a polling
 * timer. Once Lua calls startBatteryAndWifi, these push the battery level and Wi-Fi bars into Lua
 * globals on the GL thread. The notifiers installed by initQkNotifiers turn login and
 * account-switch results into a JSON login message stored on AppManager, and send Lua back to its
 * login scene after a logout. Game actions refresh the shared _roleInfo from Lua's GetGameInfo and
 * submit it, and gotoPay passes the same role object with each order.
 */
package com.bratarel.yaoyouji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import hc.x.AppManager;
import hc.x.pojo.PayInfo;
import hc.x.sdk.ui.GameAcitivity;
import hc.x.tools.DBLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XQActivity extends GameAcitivity {

    private static final String PRODUCT_KEY =   "YOUR_PRODUCT_KEY";
    private static final String PRODUCT_CODE =  "YOUR_PRODUCT_CODE";
    /**
     * Points at the most recently created activity, and the static helpers and most callbacks act
     * through it, so they need onCreate to have run at least once.
     */
    private static XQActivity XQActivityInstance = null;
	/**
	 * Process-wide flag set by the first onCreate and never cleared, so every later create takes
	 * the SDK exit branch.
	 */
	private static boolean sInitSDK = false;
    IntentFilter mFilter;
    PowerManager.WakeLock mWakeLock;
    Timer mTimer;
    private MyPhoneStateListener myPhoneStateListener;
    TelephonyManager phoneManager;
	/**
	 * Registered in onCreate for ACTION_BATTERY_CHANGED; until luafunctionMark is true the
	 * broadcasts are ignored and mBatteryV keeps its previous value.
	 */
	BroadcastReceiver mReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)&&luafunctionMark) {
    			// EXTRA_LEVEL is taken as is, with 0 if the extra is missing, and is not divided
    			// by EXTRA_SCALE.
    			mBatteryV = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    			// Lua globals are called on the GL thread, so the value is posted there rather
    			// than sent from the receiver's thread.
    			XQActivityInstance.runOnGLThread(new Runnable() {
    				public void run() {
	    				Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gSetBatteryV", String.valueOf(mBatteryV));
    				}
    			});
    			
    		}    
		}
	};
	
	/**
	 * Shared gate for the battery receiver and the Wi-Fi timer; false until Lua calls
	 * startBatteryAndWifi and never set back to false.
	 */
	private boolean luafunctionMark = false;
	/**
	 * Latest Wi-Fi level, 0 to 4, written on the timer thread and read later by the runnable
	 * posted to the GL thread.
	 */
	public int mLv = 0;
	public int mGSMLv = 0;
	/**
	 * Starts at 50 so a value exists before the first accepted battery broadcast.
	 */
	public int mBatteryV = 50;

	class MyPhoneStateListener extends PhoneStateListener {
	    @Override
	    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
	        super.onSignalStrengthsChanged(signalStrength);     
	    }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("tobi", "sInitSDK1: "+ Build.VERSION.SDK_INT);

        //全面屏适配 start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Window features have to be requested before content is added to the window, so this
            // block runs ahead of super.onCreate; on API 28 and up the window may also draw into
            // the cutout along the short edges.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Existing visibility flags are kept and the full-screen and hide-navigation flags are
        // ORed in; onWindowFocusChanged applies a fuller set each time focus returns.
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //全面屏适配 end

        super.onCreate(savedInstanceState);

        mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.FULL_WAKE_LOCK, "BatteryWaster");
        // With reference counting off, one release in onPause frees the lock no matter how many
        // acquire calls came before it in onCreate and onResume.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();

        //注册广播接收电池信息变化
        mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Stays registered for the life of the activity and is unregistered in onDestroy.
        registerReceiver(mReceiver, mFilter);

        myPhoneStateListener = new MyPhoneStateListener();
        phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Updates stop in onDestroy by listening again with LISTEN_NONE.
        phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        Log.e("tobi", "sInitSDK1: "+ XQActivityInstance);
		// On a repeat create, the SDK exit runs against the previous instance. This must happen
		// before XQActivityInstance is replaced below.
		if (!sInitSDK) {
			sInitSDK = true;
		}else {
			Log.e("tobi", "sInitSDK2: "+ XQActivityInstance);
			Sdk.getInstance().exit(XQActivityInstance);	
		}
        
        // Each new instance restarts the login handshake, with no pending login and no init
        // success seen yet.
        initMark = 0;
		XQActivityInstance = this;
        

    	// The task runs on the Timer's own background thread, first after 5 s and then every 500
    	// ms, until onDestroy cancels it.
    	mTimer = new Timer();
    	mTimer.schedule(new TimerTask() {    
    			@Override    
    			public void run() {   
    				// Checked on every tick, so no Wi-Fi info is read or sent to Lua before
    				// startBatteryAndWifi.
    				if (luafunctionMark) {
    					WifiManager wfm = (WifiManager) getSystemService(WIFI_SERVICE);

    					WifiInfo wi = wfm.getConnectionInfo(); 
    					int rssi = wi.getRssi();
    					// 将信号强度换算为 0-4 五档
    					int level;
    					// Maps RSSI in dBm to 0..4: -100 or lower gives 0, -55 or higher gives 4,
    					// and integer division gives 1 to 3 in between, e.g. -70 gives 30*3/45+1 =
    					// 3 and -99 gives 3/45+1 = 1.
    					if (rssi <= -100)
    						level = 0;
    					else if (rssi >= -55)
    						level = 4;
    					else
    						level = (rssi + 100) * 3 / 45 + 1;

    					mLv = level;
    					// mLv is read only when the GL thread runs this, so a later tick may
    					// already have changed it.
    					XQActivityInstance.runOnGLThread(new Runnable() {
    						public void run() {
    							Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gSetWifiStrength", String.valueOf(mLv));
    						}
    					});
    				}         
    			}    
    			}, 5000, 500); 

        // The SDK gets its create call before the notifiers are set. Init is started only after
        // initQkNotifiers, so its success or failure reaches the handlers installed there.
        Sdk.getInstance().onCreate(this);

		QuickSDK.getInstance().setIsLandScape(true);

		initQkNotifiers();
		DBLog.e("开始初始化");

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Sdk.getInstance().init(XQActivityInstance, PRODUCT_CODE, PRODUCT_KEY);
			}
		});
		// One role object per instance, filled by submitExtraData and reused by gotoPay; it holds
		// no role data until the first submission.
		_roleInfo = new GameRoleInfo();
    }

	/**
	 * Installs one handler per SDK event on the QuickSDK singleton. The handlers go through
	 * XQActivityInstance rather than a captured activity, so after a recreate they act on the
	 * newest instance.
	 */
	private void initQkNotifiers() {

		QuickSDK.getInstance()
			.setInitNotifier(
				new InitNotifier() {
					@Override
					public void onFailed(String code, String msg) {
						DBLog.e("初始化失败:" + code);
					}

					@Override
					public void onSuccess() {
						DBLog.e("初始化成功");
                        // A value of 1 means the game asked to log in before init finished, and
                        // that deferred login is started here. In every case the state becomes 2,
                        // so later gotoLogin calls log in directly.
                        if (initMark == 1) {
                            User.getInstance().login(XQActivityInstance);
                        }
                        initMark = 2;
					}
				})
			.setLoginNotifier(
				new LoginNotifier() {
					@Override
					public void onCancel() {
						DBLog.e("取消登陆");
					}

					@Override
					public void onFailed(String code, String msg) {
						DBLog.e("登陆失败:" + code);
					}

					@Override
					public void onSuccess(UserInfo info) {
						// A null UserInfo is ignored: no login message is built and the real-name
						// check is skipped.
						if (info != null) {
							DBLog.e("登陆成功\n\r" +
									"UserID:  " + info.getUID() + "\n\r" +
									"UserName:  " +
									info.getUserName());
							JSONObject js_data=new JSONObject();
							try {
                                String channelId = Extend.getInstance().getExtrasConfig("channel");
                                Log.e("tobi", "user channel_id begin22");
                                Log.e("tobi", channelId);
                                Log.e("tobi", URLEncoder.encode(channelId,"utf-8"));
                                Log.e("tobi", "user channel_id end22");

                                // An empty "channel" extra falls back to the numeric channel type,
                                // e.g. a type of 5 becomes "5"; account switch and gotoPay use the
                                // same rule.
                                if (channelId.equals("")) {
                                    channelId = String.valueOf(Extend.getInstance().getChannelType());
                                }

                                Log.e("tobi", "user channel_id begin");
                                Log.e("tobi", channelId);
                                Log.e("tobi", URLEncoder.encode(channelId,"utf-8"));
                                Log.e("tobi", "user channel_id end");
								// product_code, token and user_id are stored raw, while os,
								// user_name and channel_id are URL-encoded as UTF-8.
								js_data.put("product_code",PRODUCT_CODE);
								js_data.put("os", URLEncoder.encode("2","utf-8"));
								js_data.put("token", info.getToken());
								js_data.put("user_name", URLEncoder.encode(info.getUserName(), "utf-8"));
								js_data.put("channel_id", URLEncoder.encode(channelId, "utf-8")); //渠道
								js_data.put("user_id", info.getUID()); //玩家uid
								// createSid adds the login URL field and stores the JSON string on
								// AppManager, which is how the login result is handed on.
								createSid(js_data);
							} catch (JSONException e) {
								e.printStackTrace();
								// An exception here means createSid was not reached, so the stored
								// login message is left unchanged.
								doHttpLoginLog("");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								doHttpLoginLog("");
							}
							// Runs after the try block whether or not building the payload
							// succeeded.
							verifyRealName();
						}
					}
				})
			.setLogoutNotifier(new LogoutNotifier() {
				@Override
				public void onFailed(String code, String msg) {
					DBLog.e("注销失败:" + code);
				}

				@Override
				public void onSuccess() {
					DBLog.e("注销成功");
					// The stored login message is cleared before Lua is sent back to its login
					// scene.
					AppManager.getAppManager().setLoginMsg("");
					XQActivityInstance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							Log.e("tobi", "lua logout sdk");
							Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK", "success");
							Log.e("tobi", "lua logout sdk GLThread end");
						}
					});

				}
			})
			.setSwitchAccountNotifier(new SwitchAccountNotifier() {
				@Override
				public void onCancel() {
					DBLog.e("取消切换账号");
				}

				@Override
				public void onFailed(String code, String msg) {
					DBLog.e("切换账号失败:" + code);
				}

				@Override
				public void onSuccess(UserInfo info) {

					// Builds the same payload as login, but also tells Lua through
					// gEnterLoginSceneForSDK2, and runs no real-name check.
					if (info != null) {
						DBLog.e("切换账号成功\n\r" +
								"UserID:  " + info.getUID() + "\n\r" +
								"UserName:  " +
								info.getUserName());
						JSONObject js_data= new JSONObject();

						try {
                            String channelId = Extend.getInstance().getExtrasConfig("channel");

                            if (channelId.equals("")) {
                                channelId = String.valueOf(Extend.getInstance().getChannelType());
                            }

                            Log.e("tobi", "user channel_id begin33");
                            Log.e("tobi", channelId);
                            Log.e("tobi", URLEncoder.encode(channelId,"utf-8"));
                            Log.e("tobi", "user channel_id end33");

                            js_data.put("product_code",PRODUCT_CODE);
							js_data.put("user_name", URLEncoder.encode(info.getUserName(), "utf-8"));
							js_data.put("token", info.getToken());
							js_data.put("channel_id", URLEncoder.encode(channelId, "utf-8")); //渠道
							js_data.put("os", URLEncoder.encode("2", "utf-8"));
							js_data.put("user_id", info.getUID()); //玩家uid
							createSid(js_data);

							// Reached only when the payload was stored, because an exception above
							// skips this notification.
							XQActivityInstance.runOnGLThread(new Runnable() {

								@Override
								public void run() {
									Log.e("tobi", "lua logout sdk");
									Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gEnterLoginSceneForSDK2", "success");
									Log.e("tobi", "lua logout sdk GLThread end");
								}
							});
							DBLog.e("切换账号成功s2");
						} catch (JSONException e) {
							e.printStackTrace();
							doHttpLoginLog("");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							doHttpLoginLog("");
						}
					}
				}
			})
			.setPayNotifier(
				new PayNotifier() {
					// Pay results are only logged; nothing here reports back to Lua.
					@Override
					public void onCancel(String cpOrderID) {
						DBLog.e("支付取消，cpOrderID:" + cpOrderID);
					}

					@Override
					public void onFailed(String cpOrderID, String message, String extra) {
						DBLog.e("支付失败:pay failed,cpOrderID:" + cpOrderID
								+ ",message:" + message);
					}

					@Override
					public void onSuccess(String sdkOrderID,
							String cpOrderID, String extra) {
						DBLog.e("支付成功，sdkOrderID:" + sdkOrderID +
								",cpOrderID:" + cpOrderID);
					}
				})
			.setExitNotifier(
				new ExitNotifier() {
					@Override
					public void onFailed(String code, String msg) {
						DBLog.e("退出失败：" + code);
					}

					@Override
					public void onSuccess() {
						DBLog.e("退出成功：");
						// After the SDK confirms exit, the whole process is ended, not just this
						// activity.
						System.exit(0);
					}
				});
	}

    /**
     * Login handshake state: 0 means nothing requested, 1 means login requested before init
     * succeeded, 2 means init succeeded. onCreate resets it to 0.
     */
    private int initMark = 0;
	@Override
	public void gotoLogin() {
		DBLog.e("0 tobi gotoLogin mark = " + initMark);
        // Trace: a call at 0 records the request as 1 and returns. A call while still 1 is
        // dropped. After the InitNotifier has logged in and set 2, each call here opens login on
        // the UI thread.
        if (initMark == 0) {
            initMark = 1;
            return;
        } else if (initMark != 2) {
            return;
        }
		XQActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(XQActivityInstance);
			}
		});
	}

	@Override
	public void gotoHome() {
		
		
	}
	
	@Override
	public void gotoPay(final PayInfo payinfo) {
        OrderInfo info = new OrderInfo();
        // Every order gets a fresh id: a random UUID with its hyphens removed, 32 hex characters.
        String id = UUID.randomUUID().toString();
        info.setCpOrderID(id.replace("-",""));
        info.setGoodsName("商品");

		// The amount must be a whole-number string, because parseInt throws on "6.5" or null; e.g.
		// "6" gives goods name "6元商品" and goods id "zzxx.6".
		int amount = Integer.parseInt(payinfo.getAmount());
		info.setAmount(amount);
        info.setCount(1);
        info.setGoodsName(amount + "元商品");

		String goodsId ="zzxx." + payinfo.getAmount();
		info.setGoodsID(goodsId);

		String channelId = Extend.getInstance().getExtrasConfig("channel");

		if (channelId.equals("")) {
			channelId = String.valueOf(Extend.getInstance().getChannelType());
		}

		// The extras join the game's pay parameter and the channel id with an underscore, e.g.
		// "abc_5" for param abc on channel 5.
		info.setExtrasParams(payinfo.getPayParam() + "_" + channelId);//业务透传参数
		info.setGoodsDesc(amount + "元商品");
		
        //　与提交角色信息时使用同一个角色对象
		Payment.getInstance().pay(XQActivityInstance, info, _roleInfo);
	}

	@Override
	public void doActionFromGame(String action, String param) {
		// The base class sees every action first. Actions not matched below get only that base
		// handling, and enterServerSubmitExtendData is just logged.
		super.doActionFromGame(action, param);

			
			if ("enterSceneSubmitExtendData".equals(action)) {
				// 角色进入游戏场景时调用
				submitExtraData(1);
			}
			else if ("ucSdkSubmitExtendData".equals(action)) {
				Log.e("tobi", "ucSdkSubmitExtendData");
				submitExtraData(1);
			}
			
			else if ("lvlupSubmitExtendData".equals(action)) {
				//角色升级时调用
				Log.e("tobi", "lvlupSubmitExtendData");
				submitExtraData(4);
			}
			
			else if ("createRoleSubmitExtendData".equals(action)) {
				Log.e("tobi", "createRoleSubmitExtendData");
				submitExtraData(2);
			}
			else if ("enterServerSubmitExtendData".equals(action)) {
				Log.e("tobi", "enterServerSubmitExtendData");
			}

			else if ("switchAccount".equals(action)) {
				//switchAccount
				Log.e("tobi", "switchAccount by doActionFromGame");
				// The SDK logout ends in the LogoutNotifier, which clears the login message and
				// returns Lua to its login scene.
				User.getInstance().logout(this);
			}
		

	}
	
	@Override
	public void createSid(JSONObject data) {
		try {
			// The key comes from the setting info and the value is the platform login URL. If this
			// put fails, the payload is still stored without that field.
			data.put(AppManager.getAppManager().getSettingInfo().getLoginActionField(), AppManager.getAppManager().getPlatformInfo().getLogin_url());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DBLog.e(" i am the createSid!");
		AppManager.getAppManager().setLoginMsg(data.toString());
	}

	@Override
	public void initSDK() {
		// Only records init state 1 on AppManager; the SDK init itself is started from onCreate.
		AppManager.getAppManager().setSDKInitState(1);
		
	}

	@Override
	public void exitSDK() {

	}

	public static void hideToolBar() {
		// Calls Extend function 104 only when the channel reports it as supported, and otherwise
		// does nothing.
		if(Extend.getInstance().isFunctionSupported(104)) {
			Extend.getInstance().callFunction(XQActivityInstance, 104);
		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
											  String[] permissions, int[] grantResults) {
		// Only the first result is checked. If it is granted, the SDK init runs again against this
		// activity; otherwise only a failure log is written.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Sdk.getInstance().init(this, PRODUCT_CODE, PRODUCT_KEY);
			DBLog.e("Permission succ.....................");
		}else {
			DBLog.e("Permission fail.....................");
		}
	}

	/**
	 * Shared role object filled by submitExtraData and passed with every pay call.
	 */
	GameRoleInfo _roleInfo;

	private void submitExtraData(int extraDataType) {
		// Any failure, including an unparsable GetGameInfo result, is logged and nothing is
		// submitted.
		try {
			String result = Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnString("GetGameInfo", "");		
			JSONObject data= new JSONObject(result);
			try {
				// A missing required key stops filling at that key, but the earlier fields are
				// kept and the submission below still goes ahead with a partly updated role.
				_roleInfo.setServerID(data.getString("server_id"));
				_roleInfo.setServerName(data.getString("server_name"));
				_roleInfo.setGameRoleName(data.getString("role_name"));
				_roleInfo.setGameRoleID(data.getString("role_id"));
				_roleInfo.setGameBalance(data.getString("balance"));
				_roleInfo.setVipLevel(data.getString("vip_lv"));
				_roleInfo.setGameUserLevel(data.getString("lv"));
				// party_name is optional, and when absent it becomes 无帮派.
				String party_name = data.optString("party_name", null);
				party_name = party_name == null ? "无帮派" : party_name;
				_roleInfo.setPartyName(party_name);
				// From here on the fields are fixed values, not read from Lua; for role creation
				// the create time is replaced with the current time further down.
				_roleInfo.setRoleCreateTime("1473141432");
				_roleInfo.setPartyId("1100");
				_roleInfo.setGameRoleGender("男");
				_roleInfo.setGameRolePower("5");
				_roleInfo.setPartyRoleId("5");
				_roleInfo.setPartyRoleName("小弟");
				_roleInfo.setProfessionId("2");
				_roleInfo.setProfession("法师");
				_roleInfo.setFriendlist("无");

			}catch (JSONException e) {
				e.printStackTrace();
			}

			if (extraDataType == 1) {
				//角色进入游戏场景时调用
				Log.e("tobi", "ucSdkSubmitExtendData !!");

				// Type 1 submits on the UI thread, while types 2 and 4 submit on the calling
				// thread. The last argument is true only for role creation.
				XQActivityInstance.runOnUiThread(new Runnable() {
					public void run() {
						User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, false);
					}
				});


			} else if (extraDataType == 2) {
				Log.e("tobi", "createRoleSubmitExtendData !!");
				//创建角色时调用
				String now_time = String.valueOf(System.currentTimeMillis() / 1000);
				Log.e("tobi", now_time);
				_roleInfo.setRoleCreateTime(now_time);

				User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, true);

			} else if (extraDataType == 4) {
				Log.e("tobi", "lvlupSubmitExtendData");
				//角色升级时调用

				User.getInstance().setGameRoleInfo(XQActivityInstance, _roleInfo, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This is not Activity.onBackPressed() because the signature differs; it is reached only from
	 * onKeyDown.
	 */
	public void onBackPressed(int keyCode, KeyEvent event) {
		Log.e("tobi", "onBackPressed:2");
		XQActivityInstance.exit();
	}
	private void exit() {
		// If the channel shows its own exit dialog, the SDK exit runs on the UI thread, and a
		// confirmed exit ends the process through the ExitNotifier. Otherwise Lua's
		// gOnKeyBackClicked decides what Back does.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			XQActivityInstance.runOnUiThread(new Runnable() {
				public void run() {
					Sdk.getInstance().exit(XQActivityInstance);
					Log.e("tobi", "tobi 退出框");
				}
			});
		} else {
			Log.e("tobi", "onBackPressed:BackKeyMsg");
			XQActivityInstance.runOnGLThread(new Runnable() {
				public void run() {
					Log.e("tobi", "onBackPressed:BackKeyMsg GLThread int");
    				Cocos2dxLuaJavaBridge.CallLuaGlobalFunctionWithStringReturnInt("gOnKeyBackClicked", "success");		
    				Log.e("tobi", "onBackPressed:BackKeyMsg GLThread end");
				}
			});
		}
	}
	/** Lua: start feeding the battery level and the Wi-Fi strength to gSetBatteryV and gSetWifiStrength. */
	public static void startBatteryAndWifi() {
		XQActivityInstance.luafunctionMark = true;
	}

	public static void openURL(String url) {
		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		// Starts whatever app handles ACTION_VIEW for the URL; startActivity throws
		// ActivityNotFoundException if none does.
		XQActivityInstance.startActivity(it);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwarded after the base class so the SDK also receives results of activities it
		// started.
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and never reaches the default handling, so the system does not
		// finish the activity.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			onBackPressed(keyCode, event);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onDestroy() {
		Log.e("tobi", "tobi onDestroy 0");
		Sdk.getInstance().onDestroy(this);
		// Undoes what onCreate registered: the battery receiver, the signal listener and the
		// timer.
		unregisterReceiver(mReceiver);
		phoneManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		mTimer.cancel();
		super.onDestroy();
		Log.e("tobi", "tobi onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("tobi", "tobi intent 0");
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
		Log.e("tobi", "tobi intent");
	}

	@Override
	protected void onPause() {
		Log.e("tobi", "tobi onPause 0");
		super.onPause();
		// Lets the screen turn off while the activity is in the background; onResume acquires the
		// lock again.
		mWakeLock.release();
		Sdk.getInstance().onPause(this);
		Log.e("tobi", "tobi onPause");
	}

	@Override
	protected void onRestart() {
		Log.e("tobi", "tobi onRestart 0");
		super.onRestart();
		Sdk.getInstance().onRestart(this);
		Log.e("tobi", "tobi onRestart");
	}

	@Override
	protected void onResume() {
		Log.e("tobi", "tobi onResume 0");
		super.onResume();
		mWakeLock.acquire();
		Sdk.getInstance().onResume(this);
		Log.e("tobi", "tobi onResume");
	}

	@Override
	protected void onStart() {
		Log.e("tobi", "tobi onStart 0");
		super.onStart();
		Sdk.getInstance().onStart(this);
		Log.e("tobi", "tobi onStart");
	}

	@Override
	protected void onStop() {
		Log.e("tobi", "tobi onStop 0");
		super.onStop();
		Sdk.getInstance().onStop(this);
		Log.e("tobi", "tobi onStop");
	}

    /**
     * 窗口重新获得焦点时，重新设置系统状态栏和导航栏的隐藏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // IMMERSIVE_STICKY keeps the bars hidden, showing them only briefly on a swipe, each time
        // focus comes back.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

	private void verifyRealName() {
		final XQActivity activity = this;
		// Posts to the UI thread and asks for Extend function 105 only when the channel supports
		// it; a failure callback does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 实名认证
				if (Extend.getInstance().isFunctionSupported(105)) {
					Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
						@Override
						public void onSuccess(Object... objects) {
							// json字符串如下： { "uid":"", "age":123, "realName":false, "resumeGame":false, "other":"" }
							if (objects != null && objects.length > 0) {
								JSONObject json = (JSONObject) objects[0];
								Log.d("json", "==========" + json.toString());
								try {
                                    json.getString("uid");
                                    json.getInt("age");
                                    json.getBoolean("realName");
                                    json.getBoolean("resumeGame");
                                    json.getString("other");
								} catch (JSONException e) {
								}
							}
						}

						@Override
						public void onFailed(Object... objects) {

						}
					});
				}
			}
		});
	}
}

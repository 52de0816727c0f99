/*
 * Builds the parameter map for a login log request. getUrlParm calls each getter, and each getter
 * reads its value fresh at call time from one of these sources: the game activity's preferences,
 * the native DBJNIInterface bridge, the platform info held by AppManager, the network helper or
 * the system clock. The version and state fields are overwritten by their getters on every call,
 * so they only hold the last value read. The activity given to the constructor is used by every
 * version getter, so it has to be non-null before they run.
 */
package hc.x.pojo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import hc.x.AppManager;
import hc.x.ndk.api.DBJNIInterface;
import hc.x.sdk.ui.GameAcitivity;
import hc.x.tools.NetTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginLogObj {
	private String os = "2";
	private String apk_ver = "";
	private String so_ver = ""; 
	private String res1_ver = ""; 
	private String res2_ver = ""; 
	private String p_name = "";
	private String uid = "";
	private String state = "";
	
	private GameAcitivity game = null;
	
	public LoginLogObj(GameAcitivity game,String uid){
		this.uid = uid;
		this.game = game;
	}
	
	/**
	 * Reads from the preferences file cocos2d-x's UserDefault writes on Android, so the version
	 * keys are whatever the native side stored. A missing key gives "".
	 */
	private String getValueFromUserDefine(String keyValue){
		SharedPreferences sharedata = game.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		return sharedata.getString(keyValue, "");
	}

	public String getApk_ver() {
		apk_ver = getValueFromUserDefine("app_v");
		return apk_ver;
	}

	public String getImei() {
		return DBJNIInterface.getPhoneIMEI();
	}

	public String getIsp() {
		// Concatenating with "" turns a null IMSI into the string "null" rather than a null map
		// value.
		return DBJNIInterface.getPhoneIMSI()+"";
	}

	public String getMac() {
		return DBJNIInterface.getPhoneMAC();
	}

	public String getModel() {

		// The pattern \s* matches runs of whitespace, including empty runs, so all whitespace is
		// removed: a model such as "Pixel 7" becomes "Pixel7".
		return Build.MODEL.replaceAll("\\s*", "");   
	}

	public String getNet() {
		// Starts at 0 so that any exception thrown by NetTools leaves the reported network type as
		// "0".
		int i = 0;
		try {
			i = NetTools.getNetConnectionType(game);
		} catch (Exception e) {
		}
		return i + "";
	}

	public String getOs() {
		return os;
	}

	public String getP_name() {
		p_name = AppManager.getAppManager().getPlatformInfo().getName();
		return p_name;
	}

	public String getRes1_ver() {
		res1_ver = getValueFromUserDefine("res1_v");
		return res1_ver;
	}

	public String getRes2_ver() {
		res2_ver = getValueFromUserDefine("res2_v");
		return res2_ver;
	}

	public String getSo_ver() {
		so_ver = getValueFromUserDefine("lib_v");
		return so_ver;
	}

	public String getState() {
		state = "1";
		// A present uid gives "1"; a null or empty uid gives "0", so calling setUid later changes
		// the reported state.
		if(uid == null || "".equals(uid)){
			state = "0";
		}
		return state;
	}

	public String getTime() {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads; the time is formatted in the device's default time zone.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date(System.currentTimeMillis());
		return sd.format(now);
	}

	public String getUid() {
		return uid;
	}

	public Map<String, String> getUrlParm() {
		Map<String, String> parms = new HashMap<String, String>();

		// The map keys are the request parameter names; "imsi" is filled from getIsp, and every
		// value is re-read on each call.
		parms.put("t", getTime());
		parms.put("os", getOs());
		parms.put("apk_ver", getApk_ver());
		parms.put("so_ver", getSo_ver());
		parms.put("res1_ver", getRes1_ver());
		parms.put("res2_ver", getRes2_ver());
		parms.put("p_name", getP_name());
		parms.put("net", getNet());
		parms.put("imei", getImei());
		parms.put("mac", getMac());
		parms.put("model", getModel());
		parms.put("imsi", getIsp());
		parms.put("uid", getUid());
		parms.put("state", getState());
		return parms;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}

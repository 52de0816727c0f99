/*
 * A singleton holding extras (an empty string when unset), supported ids and each called id; the
 * callback call answers at once and succeeds only for supported ids.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's extras and extended functions: plain state, empty and
 * unsupported until the start or a test sets it.
 */
public class Extend {
	private static final Extend instance = new Extend();
	private final Map<String, String> extras = new HashMap<>();
	private final Set<Integer> supported = new HashSet<>();
	private final List<Integer> called = new ArrayList<>();
	private int channelType = 0;

	public static Extend getInstance() {
		return instance;
	}

	public String getExtrasConfig(String key) {
		String value = extras.get(key);
		return value == null ? "" : value;
	}

	public void setExtrasConfig(String key, String value) {
		extras.put(key, value);
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public boolean isFunctionSupported(int functionId) {
		return supported.contains(functionId);
	}

	public void setFunctionSupported(int functionId, boolean isSupported) {
		if (isSupported) {
			supported.add(functionId);
		} else {
			supported.remove(functionId);
		}
	}

	/** The ids of the functions called, oldest first. */
	public List<Integer> getCalledFunctions() {
		return called;
	}

	public void callFunction(Activity activity, int functionId) {
		called.add(functionId);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
		called.add(functionId);
		if (isFunctionSupported(functionId)) {
			callBack.onSuccess(new JSONObject());
		} else {
			callBack.onFailed("unsupported");
		}
	}
}

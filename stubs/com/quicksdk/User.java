package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.apiadapter.game7277.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for the channel SDK's user calls: each is handed on to the channel's user adapter.
 */
public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	private IUserAdapter adapter() {
		return UserAdapter.getInstance();
	}

	public void login(Activity activity) {
		adapter().login(activity);
	}

	public void logout(Activity activity) {
		adapter().logout(activity);
	}

	public UserInfo getUserInfo(Activity activity) {
		return adapter().getUserInfo(activity);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		adapter().setGameRoleInfo(activity, roleInfo, isCreate);
	}
}

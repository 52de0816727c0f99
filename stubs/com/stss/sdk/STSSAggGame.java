package com.stss.sdk;

import com.stss.sdk.bean.STSSUserExtraData;

/**
 * Stand-in for the channel's sign-in SDK: it records what it is asked and answers nothing by
 * itself. The channel's answers reach the adapter through UserAdapter's public callbacks.
 */
public class STSSAggGame {
	public static int logins = 0;
	public static int logouts = 0;
	public static STSSUserExtraData lastRoleCreate;
	public static STSSUserExtraData lastRoleEnterGame;
	public static STSSUserExtraData lastRoleUpdate;

	public static void login() {
		logins++;
	}

	public static void logout() {
		logouts++;
	}

	public static void roleCreate(STSSUserExtraData data) {
		lastRoleCreate = data;
	}

	public static void roleEnterGame(STSSUserExtraData data) {
		lastRoleEnterGame = data;
	}

	public static void roleUpdateInfor(STSSUserExtraData data) {
		lastRoleUpdate = data;
	}
}

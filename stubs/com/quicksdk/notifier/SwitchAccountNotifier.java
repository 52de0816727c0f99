package com.quicksdk.notifier;

/** Stand-in for the channel SDK's switch-account callback. */
public interface SwitchAccountNotifier {
	void onSuccess(com.quicksdk.entity.UserInfo userInfo);

	void onCancel();

	void onFailed(String code, String msg);
}

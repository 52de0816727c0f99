package com.quicksdk.notifier;

/** Stand-in for the channel SDK's login callback. */
public interface LoginNotifier {
	void onSuccess(com.quicksdk.entity.UserInfo userInfo);

	void onCancel();

	void onFailed(String code, String msg);
}

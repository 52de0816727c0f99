package com.quicksdk.notifier;

/** Stand-in for the channel SDK's payment callback. */
public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extra);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String message, String extra);
}

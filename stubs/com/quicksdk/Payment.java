package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

/**
 * Stand-in for the channel's billing: every order stays unpaid (PayNotifier.onFailed) unless a
 * test's own call sets it to pay. The last order is kept for a test to read.
 */
public class Payment {
	private static final Payment instance = new Payment();
	private boolean paysForTest = false;
	private int orders = 0;
	private OrderInfo lastOrder;

	public static Payment getInstance() {
		return instance;
	}

	/** For tests only. */
	public void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	public OrderInfo getLastOrder() {
		return lastOrder;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		lastOrder = order;
		PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
		if (notifier == null) {
			return;
		}
		if (paysForTest) {
			notifier.onSuccess("sdk" + (++orders), order.getCpOrderID(), order.getExtrasParams());
		} else {
			notifier.onFailed(order.getCpOrderID(), "unpaid", "");
		}
	}
}

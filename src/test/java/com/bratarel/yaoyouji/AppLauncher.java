package com.bratarel.yaoyouji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: XQFirstActivity, then each activity that it starts in turn,
 * until XQActivity is resumed, with the app's log on the console.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/** Follows the started activities from the launcher up to XQActivity; gives the last one created. */
	public static Activity start() throws ClassNotFoundException {
		return follow(XQActivity.class);
	}

	public static Activity follow(Class<? extends Activity> until) throws ClassNotFoundException {
		Activity current = Robolectric.buildActivity(XQFirstActivity.class).setup().get();
		Intent next;
		while (!until.isInstance(current) && (next = nextStarted()) != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			current = Robolectric.buildActivity(type, next).setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return current;
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("condition not reached in time", condition.getAsBoolean());
	}

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		Activity game = start();
		System.out.println("Started: " + game.getClass().getSimpleName());
	}
}

/*
 * Starts the game through AppLauncher and checks that it reaches a resumed XQActivity which
 * AppManager holds as current, with platform quick, SDK init state 1 and both folders set.
 */
package com.bratarel.yaoyouji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hc.x.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesResumedGameWithPlatformAndPaths() throws Exception {
		XQActivity game = (XQActivity) AppLauncher.start();
		assertTrue(game.isResumed());
		AppManager app = AppManager.getAppManager();
		assertEquals(game, app.getCurActivity());
		assertEquals("quick", app.getPlatformInfo().getName());
		assertEquals(1, app.getSDKInitState());
		// Both expected paths come from the activity's own files directory and end in a slash.
		String root = game.getFilesDir().getAbsolutePath();
		assertEquals(root + "/b12sgyxhf/Lib/", app.getSettingInfo().getGameLibDir());
		assertEquals(root + "/b12sgyxhf/Resource/", app.getSettingInfo().getGameResDir());
	}
}

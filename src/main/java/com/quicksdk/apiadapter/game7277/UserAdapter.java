/*
 * Bridges QuickSDK's user calls to STSSAggGame. login and logout only post the matching
 * STSSAggGame call to the UI thread, and the outcome comes back through the public callbacks. On
 * failure or cancel, those callbacks forward to the QuickSDK notifier; on a successful login or
 * account switch, they build a fresh UserInfo and hand it, with the matching notifier, to
 * Connect.login. One shared instance holds the current userInfo and the enterGame flag. That flag
 * links login to the next role report: the first non-create setGameRoleInfo after a login is sent
 * as entering the game, and later ones as updates.
 */
package com.quicksdk.apiadapter.game7277;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.stss.sdk.STSSAggGame;
import com.stss.sdk.bean.STSSUserExtraData;

public class UserAdapter implements IUserAdapter {

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Null until a login or switch succeeds, and set back to null by logoutSuccessed; getUserInfo
     * returns it as is.
     */
    private UserInfo userInfo = null;

    private String tag = ActivityAdapter.tag;

    private boolean enterGame = false;

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");

        // The catch covers only failures while posting the Runnable; an exception thrown later
        // inside run() on the UI thread does not reach it.
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Set before STSSAggGame.login so that the next non-create role report goes
                    // out as roleEnterGame.
                    enterGame = true;
                    STSSAggGame.login();
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }

    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(tag, "login failed content：" + content);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A null message becomes an empty string, and the second argument is always empty;
            // with no notifier registered, the failure is only logged.
            if (content == null)
                content = "";
            QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
        }
    }

    public void loginFailed(Throwable ex) {
        Log.e(tag, "login failed");

        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void loginSuccessed(Activity activity, String userId, String userName, String token) {
        Log.d(tag, "login successed");

        // Each success builds a new UserInfo rather than changing the old one.
        userInfo = new UserInfo();
        userInfo.setUID(userId);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        // Same steps as switchAccountSuccessed, except for the notifier passed on.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    STSSAggGame.logout();
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        Log.e(tag, "logout failed content：" + content);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            if (content == null)
                content = "";
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
        }
    }

    public void logoutFailed(Throwable ex) {
        Log.e(tag, "logout failed");

        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(tag, "logout successed");

        // Cleared before onSuccess, so a listener calling getUserInfo already sees null.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, final GameRoleInfo roleInfo, final boolean isCreate) {
        Log.d(tag, "setGameRoleInfo");

        // Recorded synchronously, before the STSSAggGame report is posted to the UI thread.
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                STSSUserExtraData data = new STSSUserExtraData();
                data.setServerID(roleInfo.getServerID());
                data.setServerName(roleInfo.getServerName());
                data.setRoleID(roleInfo.getGameRoleID());
                data.setRoleName(roleInfo.getGameRoleName());
                data.setBalance(roleInfo.getGameBalance());
                data.setRoleLevel(roleInfo.getGameRoleLevel());
                data.setVipLv(roleInfo.getVipLevel());
                data.setCreateTime(roleInfo.getRoleCreateTime());
                // Update time in whole seconds, truncated: 12,999 ms since the epoch becomes "12".
                data.setUpdateTime(String.valueOf(System.currentTimeMillis() / 1000));
                // Only a gender exactly equal to the literal maps to "0"; any other value, null
                // included, maps to "1".
                data.setGender("男".equals(roleInfo.getGameRoleGender()) ? "0" : "1");
                data.setOccupationId(roleInfo.getProfessionId());
                data.setOccupationName(roleInfo.getProfession());
                data.setPower(roleInfo.getGameRolePower());
                data.setPartyId(roleInfo.getPartyId());
                data.setPartyName(roleInfo.getPartyName());
                data.setPartyMasterId("0");
                data.setPartyMasterName("0");
                data.setExtension("{}");

                // roleCreate leaves enterGame set. After a login, a create followed by a plain
                // report gives roleCreate and then roleEnterGame; a second plain report gives
                // roleUpdateInfor.
                if (isCreate) {
                    STSSAggGame.roleCreate(data);
                } else {
                    if (enterGame) {
                        enterGame = false;
                        STSSAggGame.roleEnterGame(data);
                    } else {
                        STSSAggGame.roleUpdateInfor(data);
                    }
                }
            }
        });

    }

    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        Log.e(tag, "switchAccount failed content：" + content);

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            if (content == null)
                content = "";
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String userId, String userName, String token) {
        Log.d(tag, "switchAccount successed");

        // Same as loginSuccessed, but the switch-account notifier, not the login one, goes to
        // Connect.login.
        userInfo = new UserInfo();
        userInfo.setUID(userId);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

}

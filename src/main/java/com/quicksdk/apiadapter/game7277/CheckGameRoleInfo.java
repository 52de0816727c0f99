/*
 * Checks a role's ten fields before they go to the channel. Each value is read through its getter
 * and paired with its name. Every null or empty field is logged under the adapter tag, so one call
 * reports all the gaps instead of stopping at the first.
 */
package com.quicksdk.apiadapter.game7277;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Checks the role info that the channel needs; each empty field is logged.
 */
public class CheckGameRoleInfo {

    public static boolean setGameRoleInfo(GameRoleInfo roleInfo) {
        String[][] fields = {
                {"serverID", roleInfo.getServerID()},
                {"serverName", roleInfo.getServerName()},
                {"gameRoleID", roleInfo.getGameRoleID()},
                {"gameRoleName", roleInfo.getGameRoleName()},
                {"gameRoleLevel", roleInfo.getGameRoleLevel()},
                {"vipLevel", roleInfo.getVipLevel()},
                {"gameBalance", roleInfo.getGameBalance()},
                {"roleCreateTime", roleInfo.getRoleCreateTime()},
                {"gameRoleGender", roleInfo.getGameRoleGender()},
                {"partyName", roleInfo.getPartyName()}};
        boolean complete = true;
        for (String[] field : fields) {
            // The null test comes first so isEmpty is never called on null; a role JSON without
            // its level, for example, logs gameRoleLevel and makes the result false.
            if (field[1] == null || field[1].isEmpty()) {
                Log.e(ActivityAdapter.tag, "GameRoleInfo " + field[0] + " is empty");
                complete = false;
            }
        }
        return complete;
    }
}

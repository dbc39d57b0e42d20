/*
 * Stand-in for the ad SDK's helper, an ad service that is not rebuilt: it logs what the game
 * asks of it under the tag "AdHelper" and shows no ad.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.junhai.base.bean.Role;

public class AdHelper {

    private static final String TAG = "AdHelper";

    public static void initAdSdk(Activity activity, Role role) {
        Log.d(TAG, "initAdSdk " + role);
    }

    public static void playRewardVideo(Activity activity, String slotId, String extra) {
        Log.d(TAG, "playRewardVideo " + slotId + " " + extra);
    }
}

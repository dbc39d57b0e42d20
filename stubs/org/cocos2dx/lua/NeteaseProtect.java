/*
 * Stand-in for the anti-cheat SDK, which is not rebuilt: it logs that it was started under the
 * tag "NeteaseProtect".
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

public class NeteaseProtect {

    private static final String TAG = "NeteaseProtect";

    public static void init(Activity activity) {
        Log.d(TAG, "init " + activity.getLocalClassName());
    }
}

/*
 * Stand-in for the push SDK's settings. There is no push service to start here, so both settings
 * are only logged under the tag "XGPushConfig".
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {

    private static final String TAG = "XGPushConfig";

    public static void enableDebug(Context context, boolean debug) {
        Log.i(TAG, "enableDebug " + debug);
    }

    public static void setAutoInit(boolean autoInit) {
        Log.i(TAG, "setAutoInit " + autoInit);
    }
}

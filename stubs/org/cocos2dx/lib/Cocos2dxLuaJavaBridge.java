/*
 * Stand-in for the Cocos2d-x bridge into the Lua VM, which is the engine's and is not rebuilt.
 * It reports through the log, under its own tag, what the Lua function would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "lua function " + luaFunctionId + " <- " + value);
        return 0;
    }
}

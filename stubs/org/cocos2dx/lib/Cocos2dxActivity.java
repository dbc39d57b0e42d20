/*
 * Stand-in for the Cocos2d-x engine's activity; the engine and its GL renderer are not rebuilt.
 * There is no GL thread here, so work queued for it runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

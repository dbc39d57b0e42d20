/*
 * The game activity that SplashActivity opens. It sets the project's parts going: the channel SDK
 * through JunhaiSDKPlatform, the push-to-talk voice helper and the push notifications.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JunhaiSDKPlatform.init(this, new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sdk init callback");
            }
        });
        VoiceAssistant.init(this);
        NotificationMgr.init(this);
    }
}

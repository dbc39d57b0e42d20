/*
 * Startup screen that locks the orientation reported by the platform helper and hides the system
 * bars. It then polls until the device actually reports that orientation before starting
 * AppActivity. A Handler drives the sequence: one runnable reposts itself every 500 ms until the
 * orientation matches, then launches the game activity and finishes the splash one second later.
 * Whatever is still posted when the splash is destroyed is dropped.
 * Nothing else is shared, so the only ordering rule is that AppActivity starts after the
 * orientation check passes.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.junhai.base.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class SplashActivity extends Activity {

    private static final String TAG = "JH_SPLASH_ACTIVITY";

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A helper value of 1 means portrait; any other value maps to sensor landscape.
        int orientation = JunhaiSDKPlatform.getScreenOrientation(this);
        int dstOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (orientation == 1) {
            dstOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        setRequestedOrientation(dstOrientation);
        setContentView(ResourceUtils.getLayoutId(this, "activity_splash"));

        // On API 19 and up, the system UI flags are read by name through reflection and not
        // referenced as constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 全面屏适配
            try {
                Class viewClass = View.class;
                int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                int SYSTEM_UI_FLAG_HIDE_NAVIGATION =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                int SYSTEM_UI_FLAG_FULLSCREEN =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_FULLSCREEN");
                int SYSTEM_UI_FLAG_IMMERSIVE_STICKY =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");

                int SYSTEM_UI_FLAG_LAYOUT_STABLE =
                        (Integer) Cocos2dxReflectionHelper.getConstantValue(viewClass,
                                "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                // The six flags are ORed into one int and boxed in an Object array, because
                // invokeInstanceMethod takes its arguments that way.
                Object[] parameters =
                        new Object[] { SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY };

                Cocos2dxReflectionHelper.invokeInstanceMethod(this.getWindow().getDecorView(),
                        "setSystemUiVisibility", new Class[] { int.class },
                        parameters);
            } catch (NullPointerException e) {
                Log.e(TAG, "hideVirtualButton", e);
            }
        }


        // 等待屏幕方向切换到目标方向后再进入游戏界面
        final Runnable r = new Runnable() {
            public void run() {
                // Converts the Configuration orientation into the ActivityInfo constant so it can
                // be compared with the raw helper value. For example, portrait gives
                // SCREEN_ORIENTATION_PORTRAIT, which is 1, and that matches a helper value of 1.
                int curOrientation = getResources().getConfiguration().orientation;
                Log.i(TAG, "cur orientation is: " + curOrientation);
                if (curOrientation == Configuration.ORIENTATION_PORTRAIT)  {
                    curOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (curOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    curOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    // An undefined or square configuration maps to -1, which keeps the polling
                    // going.
                    curOrientation = -1;
                }
                if (orientation != curOrientation) {
                    // Checks again in 500 ms. There is no limit on attempts, so the splash stays
                    // until the orientation matches.
                    handler.postDelayed(this, 500);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, AppActivity.class);
                startActivity(intent);
                // The splash finishes one second after AppActivity is started and not at once.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        SplashActivity.this.finish();
                    }

                }, 1000);
            }
        };

        // The first check runs after 1 ms, which means after onCreate has returned.
        handler.postDelayed(r, 1);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending orientation check and finish, so a splash left early starts nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Measures the notch (display cutout) at the top of the screen.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchScreenUtil {

    /**
     * The cutout's top inset in pixels on API 28 and up; 0 without a cutout or before the window
     * has insets.
     */
    public static int getNotchScreenHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}

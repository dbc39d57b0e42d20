/*
 * Reads the screen orientation the build declares in the application's manifest meta-data.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    private static final String SCREEN_ORIENTATION = "screen_orientation";

    /**
     * 1 means portrait and any other value landscape; a missing entry gives landscape, 0.
     */
    public static int getScreenOrientation(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(SCREEN_ORIENTATION, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}

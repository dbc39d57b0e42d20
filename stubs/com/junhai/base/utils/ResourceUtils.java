/*
 * Stand-in for the channel SDK's resource helper: a layout id looked up by name.
 */
package com.junhai.base.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}

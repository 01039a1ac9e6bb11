/*
 * Reads the app's own versionName from the package manager, and the display's current pixel width
 * and height from the resources.
 */
package com.example.huanyou_n.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    /**
     * The manifest's versionName, or an empty string when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int deviceWidth(Context context) {
        // These are pixels, not dp, and they follow the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

// Stand-in for the AndroidAutoSize library (me.jessyan.autosize): only the members this app calls.
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private static int designWidth = -1;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        Context app = AutoSize.appContext;
        if (app == null) return;
        if (designWidth < 0) {
            try {
                ApplicationInfo ai = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                designWidth = ai.metaData == null ? 0 : ai.metaData.getInt("design_width_in_dp", 0);
            } catch (Exception e) {
                designWidth = 0;
            }
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Always width-based; the library picks width or height from AutoSizeConfig.isBaseOnWidth.
        AutoSize.convert(dm, dm.widthPixels, designWidth);
    }
}

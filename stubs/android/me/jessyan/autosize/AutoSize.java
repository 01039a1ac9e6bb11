// Stand-in for the AndroidAutoSize library (me.jessyan.autosize): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    static Context appContext;

    /**
     * Only the context is kept, unlike AutoSize, whose init also sets up density adaptation for
     * every activity on its own.
     */
    public static void initCompatMultiProcess(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void autoConvertDensity(Activity activity, int designSize, boolean isBaseOnWidth) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int px = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        convert(dm, px, designSize);
        Context app = activity.getApplicationContext();
        if (app != null) convert(app.getResources().getDisplayMetrics(), px, designSize);
    }

    static void convert(DisplayMetrics dm, int px, float designSize) {
        if (designSize <= 0 || px <= 0) return;
        float density = px / designSize;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = AutoSizeConfig.getInstance().isExcludeFontScale()
                ? density : density * Resources.getSystem().getConfiguration().fontScale;
    }
}

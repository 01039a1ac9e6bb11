// Stand-in for the KProgressHUD library (com.kaopiz.kprogresshud): only the members this app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private String label;
    private Dialog dialog;

    private KProgressHUD(Context context) { this.context = context; }

    public static KProgressHUD create(Context context) { return new KProgressHUD(context); }

    /**
     * The style is ignored and a plain indeterminate ProgressBar is always used, unlike
     * KProgressHUD, which picks its indicator view by style.
     */
    public KProgressHUD setStyle(Style style) { return this; }

    public KProgressHUD setLabel(String label) { this.label = label; return this; }

    public KProgressHUD show() {
        if (dialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(40, 40, 40, 40);
            box.setBackgroundColor(0xB0000000);
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            box.addView(bar);
            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setTextColor(Color.WHITE);
            box.addView(tv);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            Window w = dialog.getWindow();
            if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return this;
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() { if (isShowing()) dialog.dismiss(); }
}

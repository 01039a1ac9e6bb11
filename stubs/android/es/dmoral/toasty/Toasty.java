// Stand-in for the Toasty library (es.dmoral.toasty): only the members this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    private static int textSize = 16;
    private static int gravity = -1, xOffset, yOffset;

    /**
     * withIcon is ignored and no icon is drawn, unlike Toasty, which shows its info icon when it
     * is true.
     */
    public static Toast info(Context context, CharSequence text, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(0xFFFFFFFF);
        tv.setBackgroundColor(0xFF3F51B5);
        tv.setPadding(24, 16, 24, 16);
        toast.setView(tv);
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    public static class Config {
        private int size = 16, g = -1, x, y;

        public static Config getInstance() { return new Config(); }

        public Config setTextSize(int sp) { size = sp; return this; }

        public Config setGravity(int gravity, int xOffset, int yOffset) { g = gravity; x = xOffset; y = yOffset; return this; }

        public void apply() { textSize = size; gravity = g; xOffset = x; yOffset = y; }
    }
}

package com.example.huanyou_n.doubleScreen;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

/**
 * Shows the banner presentation on a second display while it runs, when there is one.
 */
public class XgguoService extends Service {

    /**
     * This is static so callers and tests can reach the shown presentation. onDestroy resets it to
     * null.
     */
    public static MyPresentation myPresentation;

    @Override
    public void onCreate() {
        super.onCreate();
        Display[] displays = ((DisplayManager) getSystemService(DISPLAY_SERVICE)).getDisplays();
        // With only one display nothing is created, and the field keeps its previous value.
        if (displays.length > 1) {
            myPresentation = new MyPresentation(this, displays[1]);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // From Android 11 the presentation gets its own window context; before, a service
                // shows it as an overlay.
                myPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            myPresentation.show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding yields no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        if (myPresentation != null) {
            myPresentation.dismiss();
            myPresentation = null;
        }
        super.onDestroy();
    }
}

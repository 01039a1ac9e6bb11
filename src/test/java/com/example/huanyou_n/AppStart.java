/*
 * Boots the app once, as the launcher would, and records its first screen. The test brings up
 * ShopApiServer on a free port and aims the network layer at it, then registers DeviceKeyStore and
 * builds the manifest's launcher activity. It lets the main looper run for a while, then prints
 * every visible text. Finally it draws the screen, plus any open dialog centred on it, into one
 * PNG.
 */
package com.example.huanyou_n;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import devicekeystore.DeviceKeyStore;
import shopserver.ShopApiServer;

/**
 * The start: the shop API stand-in on 127.0.0.1 and the device keystore stand-in, then the
 * manifest's launcher activity. Prints the texts the screen shows and writes target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopApiServer server = ShopApiServer.start(0);
        // This must come before anything creates NetworkClient, because its singleton reads
        // shop.api.host only once, in its constructor.
        System.setProperty("shop.api.host", "http://127.0.0.1:" + server.port());
        DeviceKeyStore.register();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent, so the test follows whatever the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains the main looper for about a second, so replies from background network calls get
        // posted and handled before the screen is captured.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View popup = dialog.getWindow().getDecorView();
            print(popup);
            // Centres the popup: a 1080-wide screen and an 800-wide popup give an x shift of 140.
            canvas.translate((screen.getWidth() - popup.getWidth()) / 2f, (screen.getHeight() - popup.getHeight()) / 2f);
            popup.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File("target/app-start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
        server.stop();
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so texts inside hidden groups are not printed
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

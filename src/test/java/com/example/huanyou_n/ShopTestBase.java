package com.example.huanyou_n;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import devicekeystore.DeviceKeyStore;
import shopserver.ShopApiServer;

/** Starts the shop API stand-in once and points the app at it; waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    /**
     * Started once and shared, so request counts grow across tests; port 0 lets the system pick a
     * free port.
     */
    static ShopApiServer server;

    @Before
    public void startServer() {
        DeviceKeyStore.register();
        if (server == null) {
            server = ShopApiServer.start(0);
            System.setProperty("shop.api.host", "http://127.0.0.1:" + server.port());
        }
    }

    static ShopApplication app() {
        return (ShopApplication) RuntimeEnvironment.getApplication();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, 8 s of looper time; the sleep gives network threads real time, which
        // idling the looper does not.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** How many requests so far hold every one of the parts. */
    static int requests(String... parts) {
        // Plain substring match, so "page=1" also counts a request with page=10.
        return (int) server.requests().stream().filter(r -> List.of(parts).stream().allMatch(r::contains)).count();
    }

    /** The texts of a view tree, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // EditText and Button are TextViews too; a parent's text comes before its children's.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** What a Fresco view was asked to load (its controller names the request's uri). */
    static String imageOf(View view) {
        return String.valueOf(((SimpleDraweeView) view).getController());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

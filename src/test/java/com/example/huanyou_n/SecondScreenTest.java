/*
 * Checks the second-screen path with an extra display: the service LoginActivity asks for shows
 * MyPresentation, whose banner starts with the app logo and switches to the shop's images once a
 * shop opens. Closing the double screen stores and broadcasts state 2 and stops the service, and
 * destroying the service dismisses the presentation. With only one display, nothing is shown.
 */
package com.example.huanyou_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.huanyou_n.doubleScreen.MyPresentation;
import com.example.huanyou_n.doubleScreen.XgguoService;
import com.example.huanyou_n.login.LoginActivity;
import com.example.huanyou_n.utils.SharePerferenceUtil;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDisplayManager;

public class SecondScreenTest extends ShopTestBase {

    @Test
    public void secondDisplayShowsTheBannerUntilTheServiceStops() throws Exception {
        // The display must exist before the service is created, because onCreate reads the display
        // list only then.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        SharePerferenceUtil.getInstance().setValue("isFirstOpen", "1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent start = shadowOf(app()).getNextStartedService();
        ServiceController<XgguoService> service = Robolectric.buildService(XgguoService.class, start).create();
        MyPresentation presentation = XgguoService.myPresentation;
        assertTrue(presentation.isShowing());
        Banner banner = presentation.findViewById(R.id.ban_presentation_banner);
        assertEquals(1, banner.getChildCount());
        // Pins the logo's resource id so the uri check below names that drawable.
        assertEquals(2131165272, R.drawable.main_logo);
        assertTrue(imageOf(banner.getChildAt(0)).contains("uri=res://com.example.huanyou_n/2131165272"));

        ShopActivityTest.openShop("101");
        // Opening shop 101 must make the banner grow to three child views.
        waitFor(() -> banner.getChildCount() == 3);

        app().closeDoubleService();
        // The default 0 is an Integer, so the state comes back as an int.
        assertEquals(2, SharePerferenceUtil.getInstance().getValue("sp_doubleScreen", 0));
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        Intent state = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.double.screen", state.getAction());
        assertEquals(2, state.getIntExtra("paramInt", 0));
        assertEquals(start.getComponent(), shadowOf(app()).getNextStoppedService().getComponent());
        service.destroy();
        assertFalse(presentation.isShowing());
        assertNull(XgguoService.myPresentation);
    }

    @Test
    public void withoutASecondDisplayTheServiceShowsNothing() {
        // myPresentation is static, so a value left by an earlier test is cleared first.
        XgguoService.myPresentation = null;
        Robolectric.buildService(XgguoService.class).create();
        assertNull(XgguoService.myPresentation);
    }
}

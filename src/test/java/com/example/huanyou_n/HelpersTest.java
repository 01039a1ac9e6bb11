/*
 * Exercises helpers the screens rely on, one area per test, each on its own activity. It checks
 * that the web page activity's extras reach the WebView and that its back button works, and covers
 * GsonUtil's conversions with their empty-input results. It also covers DateUtils' formatting and
 * date arithmetic, and the grid layout manager and image pager behind the shop screen, including a
 * page fragment that outlives activity recreation.
 */
package com.example.huanyou_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.bean.ShopInfoBean;
import com.example.huanyou_n.bean.ShopListBean;
import com.example.huanyou_n.bean.ShopTypeBean;
import com.example.huanyou_n.utils.DateUtils;
import com.zalrenor.o2oallinone.main.shopping.utils.GsonUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HelpersTest extends ShopTestBase {

    @Test
    public void privacyPageShowsTheTitleAndLoadsTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExplainWebViewActivity.Companion.start(host, "隐私政策", "https://policy-host.example/privacy.html", true, "", false);
        // The started intent is taken from the host's shadow and fed to a new activity, so the
        // page sees exactly the extras that start put in.
        ExplainWebViewActivity page = Robolectric.buildActivity(ExplainWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://policy-host.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void gsonUtilConvertsBothWays() {
        GsonUtil.Companion gson = GsonUtil.Companion;
        assertEquals("欢游", gson.jsonToObject("{\"shop_name\":\"欢游\"}", ShopInfoBean.class).getShop_name());
        // Empty input gives null, not an exception, for both single objects and lists.
        assertNull(gson.jsonToObject("", ShopInfoBean.class));
        List<ShopListBean.PriceBean> prices = gson.jsonToList("[{\"unit\":\"彩票\",\"price\":\"5\"}]", ShopListBean.PriceBean.class);
        assertEquals("5", prices.get(0).getPrice());
        assertNull(gson.jsonToList("", ShopListBean.PriceBean.class));
        assertEquals("{\"unit\":\"彩票\",\"price\":\"5\"}", gson.objectToJson(prices.get(0)));
        assertEquals("", gson.objectToJson(null));
        // Gson reads untyped JSON numbers as Double, so 1 comes back as 1.0.
        assertEquals(1.0, gson.jsonToHashMap("{\"a\":1}").get("a"));
        HashMap<String, String> map = new HashMap<>();
        assertEquals("", gson.mapToStr(map));
        map.put("a", "1");
        map.put("b", "2");
        // HashMap iterates these one-letter keys in hash order, a before b, which keeps the
        // expected string fixed.
        assertEquals("a=1&b=2", gson.mapToStr(map));
    }

    @Test
    public void dateUtilsFormatsParsesAndCounts() throws ParseException {
        Date date = DateUtils.string2Date("2026-12-12 08:05:03", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-12-12 08:05", DateUtils.formatDataTime(date.getTime()));
        assertEquals("2026-12-12 08:05:03", DateUtils.formatDataTimeSecond(date.getTime()));
        assertEquals("12月12日 08:05", DateUtils.formatDataTime4CN(date.getTime()));
        assertEquals("08:05:03", DateUtils.formatTime(date.getTime()));
        assertEquals("2026/12/12", DateUtils.formatDateCustom(String.valueOf(date.getTime()), "yyyy/MM/dd"));
        assertNull(DateUtils.string2Date("2026", "yyyy"));
        // December 12 plus 23 days runs 4 days past December 31, which gives January 4 of the next
        // year.
        assertEquals("2027-01-04", DateUtils.formatDate(DateUtils.getDateAfter(date, 23).getTime()));
        // Eleven days and one hour apart counts as 11 whole days.
        assertEquals(11, DateUtils.timeDifferenceDay("2026-12-01 08:00:00", "2026-12-12 09:00:00"));
        assertEquals(0, DateUtils.timeDifferenceDay("bad", "2026-12-12 09:00:00"));
        // One hour is 3,600,000 ms.
        assertEquals(3600000, DateUtils.timeDifferenceDay2("2026-12-12 08:00:00", "2026-12-12 09:00:00"));
        // 90,061,000 ms is 25 h, 1 min and 1 s; the hours do not wrap at 24.
        assertEquals("25:01:01", DateUtils.getCountDownTime(90061000));
        assertEquals("", DateUtils.getCountDownTimeByLast("2000-01-01 00:00:00"));
        String inAnHour = DateUtils.formatDataTimeSecond(System.currentTimeMillis() + 3600000);
        // The target is an hour ahead, but a second boundary may pass before the countdown is
        // read, so both 00:59:59 and 01:00:00 are accepted.
        assertTrue(DateUtils.getCountDownTimeByLast(inAnHour).matches("0(0:59:59|1:00:00)"));
    }

    @Test
    public void gridAndPagerServeTheShopScreen() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        assertTrue(new MyGridLayoutManager(host, 3).canScrollVertically());
        // Passing HORIZONTAL turns vertical scrolling off.
        assertFalse(new MyGridLayoutManager(host, 3, RecyclerView.HORIZONTAL, false).canScrollVertically());

        ArrayList<ShopTypeBean.TypeBean> types = new ArrayList<>();
        types.add(new ShopTypeBean.TypeBean("1", "玩具", "", null));
        types.add(new ShopTypeBean.TypeBean(null, "零食", "", null));
        SmallImagePager pager = new SmallImagePager(host.getSupportFragmentManager(), "101", types);
        assertEquals(2, pager.getCount());
        Fragment page = pager.getItem(1);
        assertEquals(types.get(1), ((SmallImageFragment) page).getShopType());
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.getView());
        // recreate builds a new activity whose fragment manager restores the page, so these
        // asserts check that the shop id and type come back with the new instance.
        SmallImageFragment restored = (SmallImageFragment) controller.recreate().get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("101", restored.getShopid());
        assertEquals("零食", restored.getShopType().getGc_name());
        // A null type list yields no pages rather than failing.
        assertEquals(0, new SmallImagePager(host.getSupportFragmentManager(), "101", null).getCount());
    }
}

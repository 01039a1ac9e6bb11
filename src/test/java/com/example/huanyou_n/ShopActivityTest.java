/*
 * Runs ShopActivity under Robolectric against the shop server from ShopTestBase, covering its
 * loading and banner dialogs, goods type row, goods grid, search, paging, info popup and the goods
 * detail screen. Every test enters through start, which launches the shop from LoginActivity with
 * the intent the app builds, and most then wait for the first goods page with openShop. Views are
 * read through typeName, names and texts, and requests counts server calls whose URL holds all the
 * given fragments. The server is created once for the whole run, so most request checks compare
 * counts taken before and after an action.
 */
package com.example.huanyou_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Switch;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.adapter.ShopTypeAdapter;
import com.example.huanyou_n.bean.ShopListBean;
import com.example.huanyou_n.login.LoginActivity;
import com.example.huanyou_n.utils.SharePerferenceUtil;
import com.example.huanyou_n.max.MaxImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

public class ShopActivityTest extends ShopTestBase {

    /** The entry behind the sign-in's licence check, called from the login screen. */
    static ShopActivity start(String shopid) {
        SharePerferenceUtil.getInstance().setValue("isFirstOpen", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // startActivity here only records an intent on the login screen's shadow; the next line
        // builds ShopActivity from that recorded intent, so the shop id travels exactly as the app
        // packs it.
        ShopActivity.Companion.startActivity(login, shopid);
        return Robolectric.buildActivity(ShopActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Beyond waiting for the first goods page, it runs 30 more rounds of 20 ms looper time plus a
     * 10 ms real sleep, so responses that come in after that page settle before the test acts.
     */
    static ShopActivity openShop(String shopid) throws InterruptedException {
        ShopActivity activity = start(shopid);
        waitFor(() -> activity.getListAdapter().getItemCount() > 0);
        for (int i = 0; i < 30; i++) {
            idle(20);
            Thread.sleep(10);
        }
        return activity;
    }

    static List<String> names(ShopActivity activity) {
        return activity.getListAdapter().getListStr().stream().map(ShopListBean.DataBean::getGoods_name)
                .collect(Collectors.toList());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so asking
     * for a type that isn't laid out fails with a NullPointerException rather than a wrong value;
     * tapType works the same way.
     */
    static TextView typeName(ShopActivity activity, int position) {
        RecyclerView row = activity.findViewById(R.id.rv_dot);
        return ((ShopTypeAdapter.ViewHolder) row.findViewHolderForAdapterPosition(position)).getTv_goods_name();
    }

    static void tapType(ShopActivity activity, int position) {
        RecyclerView row = activity.findViewById(R.id.rv_dot);
        ((ShopTypeAdapter.ViewHolder) row.findViewHolderForAdapterPosition(position)).getLl_root().performClick();
    }

    @Test
    public void shopScreenShowsBannersTypesAndGoods() throws Exception {
        // Counted before start because opening the shop sends requests for these three types by
        // itself; the later check expects exactly three more across them.
        int prefetched = requests("class_id=4") + requests("class_id=5") + requests("class_id=9");
        ShopActivity activity = start("101");
        // The first dialog shown is the loading HUD, found by its label; it must close once the
        // first goods arrive.
        Dialog hud = ShadowDialog.getShownDialogs().get(0);
        assertTrue(texts(hud.getWindow().getDecorView()).contains("正在加载..."));
        waitFor(() -> activity.getListAdapter().getItemCount() > 0);
        assertFalse(hud.isShowing());
        // The Banner here holds one child per image, so three children means three banner images.
        assertEquals(3, ((Banner) activity.findViewById(R.id.ban_main_banner)).getChildCount());
        // The banner popup is the dialog that holds sdv_banner; it is still up after loading and
        // must be gone after ten seconds of looper time.
        Dialog banner = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.sdv_banner) != null).findFirst().get();
        assertTrue(banner.isShowing());
        idle(10000);
        assertFalse(banner.isShowing());

        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_dot)).getAdapter().getItemCount());
        assertEquals("玩具", typeName(activity, 0).getText().toString());
        // The first type starts selected, which shows as the #ff4081 text colour; an unselected
        // type is black, as the next test checks.
        assertEquals(Color.parseColor("#ff4081"), typeName(activity, 0).getCurrentTextColor());
        assertEquals(prefetched + 3, requests("class_id=4") + requests("class_id=5") + requests("class_id=9"));
        // Six goods on the first page. texts() ends every TextView with a newline, so the first
        // cell reads name, tickets, points, while the second has no points line at all.
        assertEquals(6, activity.getListAdapter().getItemCount());
        RecyclerView grid = activity.findViewById(R.id.rv_goods);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小熊公仔\n彩票 : 120\n积分 : 60\n", texts(first));
        assertEquals("遥控赛车\n彩票 : 880\n", texts(grid.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void tappingATypeShowsItsCachedFirstPage() throws Exception {
        ShopActivity activity = openShop("101");
        activity.setKeyword("公仔");
        activity.setPrice_gt("10");
        int before = requests("class_id=4");
        // Selecting type 1 must move the highlight, clear both filters set above and show its two
        // goods with no new class_id=4 request, so that page comes from what was loaded while the
        // shop opened.
        tapType(activity, 1);
        assertEquals(Color.BLACK, typeName(activity, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#ff4081"), typeName(activity, 1).getCurrentTextColor());
        assertEquals("", activity.getKeyword() + activity.getPrice_gt());
        assertEquals(List.of("巧克力", "薯片"), names(activity));
        assertEquals(before, requests("class_id=4"));
        // After the adapter is emptied, tapping the type already selected must leave the grid
        // empty, so such a tap neither reloads nor refills it; type 3, by contrast, must send one
        // new class_id=9 request.
        activity.getListAdapter().setListStr(new ArrayList<>());
        tapType(activity, 1);
        assertEquals(0, activity.getListAdapter().getItemCount());
        int empty = requests("class_id=9");
        tapType(activity, 3);
        waitFor(() -> requests("class_id=9") == empty + 1);
    }

    /** Robolectric's keyboard never reports itself active; a real one does while a field has focus. */
    @Implements(InputMethodManager.class)
    public static class ActiveKeyboard extends ShadowInputMethodManager {
        /**
         * Always true, not only while a field has focus; the keyboard check at the end of the
         * search test runs under it.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @Config(shadows = ActiveKeyboard.class)
    public void searchByKeywordThenByPriceRange() throws Exception {
        ShopActivity activity = openShop("101");
        EditText box = activity.findViewById(R.id.cet_main_search);
        int keywords = requests("keyword=");
        int ranges = requests("price_gt=200");
        // A blank keyword is searched first; since only one keyword= request may follow, the blank
        // search must send nothing.
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("公仔");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(activity).equals(List.of("小熊公仔", "兔子公仔")));
        assertEquals(keywords + 1, requests("keyword="));
        // A keyword search runs across all types: no request carries both the keyword and
        // class_id, and no type stays highlighted.
        assertEquals(0, requests("keyword=公仔", "class_id"));
        assertEquals(Color.BLACK, typeName(activity, 0).getCurrentTextColor());

        ToggleButton toggle = activity.findViewById(R.id.tbtn_main_toggle_search);
        // The toggle swaps keyword search for price search, emptying and hiding the keyword box
        // and showing the price fields.
        toggle.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_main_price_head).getVisibility());
        EditText low = activity.findViewById(R.id.et_main_low_price);
        // Only the low price is given, so the request must hold price_gt=200 and no price_lt part;
        // four goods match.
        low.setText("200");
        activity.findViewById(R.id.iv_main_gosearch).performClick();
        waitFor(() -> names(activity).equals(List.of("遥控赛车", "积木城堡", "恐龙模型", "泡泡机")));
        assertEquals(ranges + 1, requests("price_gt=200"));
        assertEquals(0, requests("price_lt"));

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With focus on the price field and the keyboard shown, a tap on the root view must hide
        // it.
        shadowOf(activity).setCurrentFocus(low);
        keyboard.showSoftInput(low, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.findViewById(R.id.root).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshReloads() throws Exception {
        ShopActivity activity = openShop("101");
        SmartRefreshLayout refresh = activity.findViewById(R.id.freshlayout);
        // One load-more appends page 2, taking the list from 6 to 9; once the layout is idle
        // again, a second load-more must send no page=3 request and keep 9, so page 2 is treated
        // as the last.
        refresh.autoLoadMore();
        waitFor(() -> activity.getListAdapter().getItemCount() == 9);
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        idle(2000);
        assertEquals(0, requests("page=3"));
        assertEquals(9, activity.getListAdapter().getItemCount());
        int firstPages = requests("page=1", "class_id=3");
        // Refresh asks again for page 1 of class_id=3 and replaces the list, so the count drops
        // back to 6.
        refresh.autoRefresh();
        waitFor(() -> activity.getListAdapter().getItemCount() == 6);
        assertEquals(firstPages + 1, requests("page=1", "class_id=3"));

        // Shop 999 gets its own screen; a keyword search there must end in the 门店不存在 toast.
        ShopActivity unknown = start("999");
        ((EditText) unknown.findViewById(R.id.cet_main_search)).setText("公仔");
        unknown.findViewById(R.id.iv_main_gosearch).performClick();
        waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopInfoPopupShowsTheShopAndLogsOut() throws Exception {
        // Written before start so the popup can show them: name and deadline in its text,
        // sp_autoStart as the switch state, and account to be cleared on logout.
        for (String[] pair : new String[][]{{"shop_name", "欢游一号店"}, {"deadline", "2027-06-30"}, {"sp_autoStart", "1"}, {"account", "shop1"}}) {
            SharePerferenceUtil.getInstance().setValue(pair[0], pair[1]);
        }
        ShopActivity activity = start("101");
        activity.findViewById(R.id.v_info_dialog).performClick();
        Dialog info = latestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains("店铺名称：欢游一号店\n授权有效期：2027-06-30"));
        Switch autoStart = info.findViewById(R.id.switch_btn);
        assertTrue(autoStart.isChecked());
        // The switch decides whether a boot broadcast opens LoginActivity: off, nothing starts;
        // on, the login screen does.
        autoStart.setChecked(false);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        autoStart.setChecked(true);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        info.findViewById(R.id.tv_private).performClick();
        assertEquals(ExplainWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.iv_max_close).performClick();
        assertFalse(info.isShowing());
        // Logout from a freshly opened popup stores an empty account, since the default x is not
        // returned, and finishes the shop screen.
        activity.findViewById(R.id.v_info_dialog).performClick();
        latestDialog().findViewById(R.id.iv_back_login).performClick();
        assertEquals("", SharePerferenceUtil.getInstance().getValue("account", "x"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOpensTheSystemSettings() {
        ShopActivity activity = start("101");
        activity.findViewById(R.id.v_login_gosetting).performLongClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void goodsDetailShowsTheGoodsAndCountsDown() throws Exception {
        ShopActivity activity = openShop("101");
        RecyclerView grid = activity.findViewById(R.id.rv_goods);
        // Tapping a goods image starts MaxImageActivity; that intent is reused below to build
        // three detail screens.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MaxImageActivity detail = Robolectric.buildActivity(MaxImageActivity.class, intent).setup().get();
        // The first goods shows two images in the detail list, and its name and prices read as in
        // its grid cell.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rlv_max)).getAdapter().getItemCount());
        assertEquals("小熊公仔\n彩票 : 120\n积分 : 60\n", texts(detail.findViewById(R.id.tv_text)) + texts(detail.findViewById(R.id.tv_ticket_price)));
        SimpleDraweeView qr = detail.findViewById(R.id.iv_max_QR);
        waitFor(() -> imageOf(qr).contains("uri=res://"));
        // The countdown starts at 60: it must reach 59s, a touch resets it to 60, and setting it
        // to 1 lets it run out and finish the screen.
        waitFor(() -> "倒计时: 59s".equals(((TextView) detail.findViewById(R.id.tv_countDown)).getText().toString()));
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(60, detail.getTime());
        detail.setTime(1);
        waitFor(detail::isFinishing);

        MaxImageActivity closing = Robolectric.buildActivity(MaxImageActivity.class, intent).setup().get();
        closing.findViewById(R.id.arl_back).performClick();
        assertTrue(closing.isFinishing());
        closing = Robolectric.buildActivity(MaxImageActivity.class, intent).setup().get();
        closing.findViewById(R.id.iv_max_close).performClick();
        assertTrue(closing.isFinishing());

        // A goods id of 9999 passed straight in the intent must lead to the 商品不存在 toast.
        ShopListBean.DataBean missing = new ShopListBean.DataBean("9999", "", "", "101", new ArrayList<>(), null, "1");
        Robolectric.buildActivity(MaxImageActivity.class, new Intent(app(), MaxImageActivity.class).putExtra("cinema", missing)).setup();
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives LoginActivity through start-up, the privacy consent popup, input checks and server
 * replies on sign-in, sign-in with a saved account, and a long press that opens the system
 * settings. Each test stores settings before opening the screen, because the activity reads them
 * when it is created. In these tests, isFirstOpen set to 1 keeps the consent popup away, and the
 * account and encrypted password fill the fields. With policy 1 and a saved account, a login
 * request goes out by itself.
 */
package com.example.huanyou_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huanyou_n.doubleScreen.XgguoService;
import com.example.huanyou_n.login.LoginActivity;
import com.example.huanyou_n.utils.SharePerferenceUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Collections;

import es.dmoral.toasty.Toasty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ShopTestBase {

    private static void store(String... pairs) {
        // Takes alternating key and value arguments; an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            SharePerferenceUtil.getInstance().setValue(pairs[i], pairs[i + 1]);
        }
    }

    private static LoginActivity open() {
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Clicks the first clickable span, which is the policy link in these texts; it throws if
        // the text has none.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    private static Intent nextStarted(LoginActivity activity) {
        // Robolectric hands out each started intent once and gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheLoginScreenAndStartsTheSecondScreenOnce() {
        store("isFirstOpen", "1", "account", "shop1");
        // Stored through the keystore, so the screen must decrypt it to fill the password field.
        SharePerferenceUtil.getInstance().setSecret("password", "123456");
        LoginActivity activity = open();
        assertTrue(Fresco.hasBeenInitialized());
        Toast toast = Toasty.info(activity, "x", Toasty.LENGTH_SHORT, false);
        assertEquals(Gravity.CENTER, toast.getGravity());
        // Expects a 50 sp text size, converted with this screen's metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, activity.getResources().getDisplayMetrics()),
                ((TextView) toast.getView()).getTextSize(), 0.01);
        assertEquals("版本:1.0.0", text(activity, R.id.tv_login_version));
        TextView agree = activity.findViewById(R.id.tvText);
        assertEquals("我已阅读并同意《隐私政策》", agree.getText().toString());
        // In the 13-character agreement text, indexes 7 to 13 cover the bracketed policy title,
        // which must carry the red span.
        ForegroundColorSpan red = ((Spanned) agree.getText()).getSpans(7, 13, ForegroundColorSpan.class)[0];
        assertEquals(activity.getResources().getColor(R.color.color_red), red.getForegroundColor());
        assertEquals("shop1", text(activity, R.id.et_accout));
        assertEquals("123456", text(activity, R.id.et_pwd));
        assertNull(latestDialog());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(XgguoService.class.getName(), service.getComponent().getClassName());

        // Makes ActivityManager report XgguoService as running, so a second startDoubleService
        // must start nothing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), XgguoService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        app().startDoubleService();
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void firstOpenAsksForPrivacyConsent() {
        LoginActivity activity = open();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        // Tapping outside must not close the consent popup.
        assertFalse(shadowOf(popup).isCancelableOnTouchOutside());
        TextView content = popup.findViewById(R.id.tv_content);
        assertEquals("是否已阅读并同意《隐私政策》", content.getText().toString());
        clickLink(content);
        assertEquals("隐私政策", nextStarted(activity).getStringExtra("title"));
        popup.findViewById(R.id.btn_agreen).performClick();
        assertFalse(popup.isShowing());
        assertTrue(((MagreeOneView) activity.findViewById(R.id.magreeOneView)).isCheck());

        clickLink(activity.findViewById(R.id.tvText));
        Intent web = nextStarted(activity);
        assertEquals(ExplainWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://policy-host.example/privacy.html", web.getStringExtra("url"));

        // A second start after agreeing shows no new popup, so the shown count stays at 1.
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Clearing isFirstOpen brings the popup back, and cancelling it leaves the box unticked.
        store("isFirstOpen", "");
        LoginActivity again = open();
        latestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(latestDialog().isShowing());
        assertFalse(((MagreeOneView) again.findViewById(R.id.magreeOneView)).isCheck());
    }

    @Test
    public void signInChecksInputsThenAsksTheServer() throws Exception {
        store("isFirstOpen", "1");
        LoginActivity activity = open();
        Button login = activity.findViewById(R.id.btn_login);
        EditText account = activity.findViewById(R.id.et_accout);
        EditText password = activity.findViewById(R.id.et_pwd);
        // The checks run in order: empty account, then empty password, then the unticked policy
        // box, and each stops with its own toast.
        login.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("shop1");
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("bad");
        login.performClick();
        assertEquals("先勾选隐私政策！", ShadowToast.getTextOfLatestToast());

        ((MagreeOneView) activity.findViewById(R.id.magreeOneView)).setChecked(true);
        login.performClick();
        // The progress dialog is up while the request is out and must be gone after the error
        // reply.
        Dialog hud = latestDialog();
        assertTrue(hud.isShowing());
        assertTrue(texts(hud.getWindow().getDecorView()).contains("请稍后..."));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hud.isShowing());

        password.setText("123456");
        login.performClick();
        // A good password signs in, but the authorisation has expired; the shop's details are
        // still stored.
        waitFor(() -> "授权已过期!".equals(ShadowToast.getTextOfLatestToast()));
        SharePerferenceUtil prefs = SharePerferenceUtil.getInstance();
        assertEquals("101", prefs.getValue("shopid", ""));
        assertEquals("欢游一号店", prefs.getValue("shop_name", ""));
        assertEquals("2027-06-30", prefs.getValue("deadline", ""));
        assertEquals("1", prefs.getValue("policy", ""));
        // The password is kept only in encrypted form: the raw stored value differs, and getSecret
        // gives the original back.
        assertNotEquals("123456", prefs.getValue("password", ""));
        assertEquals("123456", prefs.getSecret("password"));
        assertEquals(0, requests("shopLogin?"));
        // With the expired authorisation, no next screen is started.
        assertNull(nextStarted(activity));

        account.setText("noshop");
        password.setText("000000");
        login.performClick();
        // An account the server knows no shop for ends in its own toast.
        waitFor(() -> "没有门店信息!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedAccountSignsInByItself() throws Exception {
        store("isFirstOpen", "1", "policy", "1", "account", "shop2");
        SharePerferenceUtil.getInstance().setSecret("password", "654321");
        // Counting before opening makes the check independent of requests made earlier in the run.
        int before = requests("shopLogin");
        open();
        waitFor(() -> "授权已过期!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, requests("shopLogin"));
    }

    @Test
    public void longPressOpensTheSystemSettings() {
        store("isFirstOpen", "1");
        LoginActivity activity = open();
        activity.findViewById(R.id.v_login_gosetting).performLongClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(activity).getAction());
    }
}

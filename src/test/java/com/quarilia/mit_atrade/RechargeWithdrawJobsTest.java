/*
 * Drives the recharge and withdraw pager screen through Robolectric against local stub servers,
 * checking tab titles, payment channels, bank-card pages, withdraw validation and the paged record
 * lists. Each test starts from a logged-in session, opens ActMyOrderRechange at a tab index, finds
 * that tab's fragment in the fragment manager, then types, taps and waits with AppRunner.idleUntil
 * until server replies reach the main looper. Results are read from toasts, from the next started
 * Intent, and from StubServers state such as captcha texts, SMS codes and the last recharge order.
 * The stub servers and the session are shared across tests, so tests that end sessions log in
 * again in finally blocks.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.rechange.fragment.OutMoneyFragment;
import com.quarilia.mit_atrade.rechange.fragment.RechangeFragment;
import com.quarilia.mit_atrade.rechange.fragment.RechangeRecordFragment;
import com.quarilia.mit_atrade.rechange.fragment.WithdrawRecordFragment;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.activity.RegActivity;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs R1-R6 (shared/JOBS.md): the recharge/withdraw pager, recharge, bank cards, withdraw and both record lists. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawJobsTest {
    /**
     * Indexed by pager position: opening at position p must show TITLES[p] as the screen title, so
     * the order has to match the pager's tab order.
     */
    private static final String[] TITLES = {"充值", "提现", "充值记录", "提现记录"};

    /**
     * Servers are started before every test because one withdraw test stops them part way through.
     */
    @Before
    public void setUp() {
        AppRunner.startServers();
        // A session left by an earlier test is reused; the empty loop after it drains every
        // activity start seen so far, so later nextStarted() calls report only what the test
        // itself triggers.
        if (!AppRunner.loggedIn()) AppRunner.login();
        while (AppRunner.nextStarted() != null) ;
    }

    /** Opens the pager as MineFragment / the order screens do, and waits for the tab's first load. */
    private static ActMyOrderRechange open(int postion) {
        // The "postion" extra picks the tab the pager opens on; the 300 ms idle is a fixed wait,
        // so tests that need loaded data still poll with idleUntil.
        ActMyOrderRechange a = AppRunner.launch(ActMyOrderRechange.class, new Intent().putExtra("postion", postion));
        AppRunner.idleFor(300);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(ActMyOrderRechange a, Class<T> cls) {
        // Returns the first fragment of the class; the cast holds because isInstance checked it,
        // and a missing tab fails the test with an AssertionError naming the class instead of a
        // NullPointerException later.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View view(Fragment f, int id) {
        // Only valid once the fragment has created its view; getView() is null before that.
        return f.getView().findViewById(id);
    }

    /** A tap, then the main looper runs (ButterKnife drops a second click within the same pass). */
    private static void tap(Fragment f, int id) {
        // The idle after the click keeps two taps in a row from falling into the same looper pass.
        view(f, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the field's TextWatchers but sends no key events.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) view(f, id)).setText(text);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static PullToRefreshListView pullList(Fragment f) {
        // The two record fragments use different list ids; any fragment that is not a
        // WithdrawRecordFragment is looked up under rechange_record.
        return (PullToRefreshListView) f.getView().findViewById(f instanceof WithdrawRecordFragment ? R.id.out_menoy_record : R.id.rechange_record);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.trade_tv_title)).getText().toString();
    }

    private static String toastAfter(Runnable r) {
        // Resetting first keeps a toast from an earlier step from being returned as this action's
        // result.
        ShadowToast.reset();
        r.run();
        // Waits up to 10 s; if no toast shows, the method returns null and the caller's
        // assertEquals fails on it.
        AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void r1_fourTabsOpenedAtEachPostion() {
        // Each position gets a fresh activity so its initial tab, title and pager index are
        // checked from a clean start.
        for (int p = 0; p < 4; p++) {
            ActMyOrderRechange a = open(p);
            assertEquals(TITLES[p], title(a));
            assertEquals(p, ((ViewPager) a.findViewById(R.id.vp_content)).getCurrentItem());
            String shown = AppRunner.screenText(a);
            for (String t : TITLES) assertTrue(shown, shown.contains(t));
            ViewPager pager = (ViewPager) a.findViewById(R.id.vp_content);
            // Opened on the recharge tab, the pager is moved to the withdraw tab so the captcha
            // check below also covers a tab reached by paging.
            if (p == 0) pager.setCurrentItem(1); // the withdraw tab shows a captcha once it shows
            if (p <= 1) assertTrue(AppRunner.idleUntil(() -> captchaShown(tab(a, OutMoneyFragment.class)), 10000));
            // Null here means the profile check found nothing to complete and opened no extra
            // page.
            assertNull("the demo profile is complete: nothing else opens", AppRunner.nextStarted());
            // Moves two tabs on, wrapping: p = 3 gives (3 + 2) % 4 = 1, so the title must become
            // TITLES[1].
            pager.setCurrentItem((p + 2) % 4);
            assertEquals("the title follows the tab", TITLES[(p + 2) % 4], title(a));
        }
        // recreated, the pager shows the screen's own fragments, which its flags reach
        ActivityController<ActMyOrderRechange> c = Robolectric.buildActivity(ActMyOrderRechange.class, new Intent().putExtra("postion", 0)).setup();
        // After recreate, the activity's own "fragments" list is read by reflection; both entries
        // being added shows the list holds the fragments the manager restored.
        c.recreate();
        List<Fragment> shown = AppRunner.field(c.get(), "fragments");
        assertTrue(shown.get(0).isAdded() && shown.get(1).isAdded());
    }

    @Test
    public void r1_profileCheckOnWithdrawSendsAnIncompleteProfileToTheH5Page() {
        // Builds an 11-digit number that changes per run so registration never meets an existing
        // account: nanoTime 123456789 gives 123456789 % 100000000 = 23456789 and "13923456789".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        RegActivity r = AppRunner.launch(RegActivity.class, new Intent());
        // The captcha token arrives from the server; StubServers.captcha returns null until it
        // knows the token.
        assertTrue(AppRunner.idleUntil(() -> StubServers.captcha(AppRunner.field(r, "captchaToken")) != null, 10000));
        type(r, R.id.trade_edit_login_account, phone);
        type(r, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(r, "captchaToken")));
        // Tapping this control requests the registration SMS; the code is read back from the stub
        // by phone number.
        assertEquals("短信已发送", toastAfter(() -> r.findViewById(R.id.trade_cb_show_login_code).performClick()));
        type(r, R.id.trade_edit_login_code, StubServers.smsCode(phone));
        type(r, R.id.trade_edit_login_pswd, "abc123");
        ((CheckBox) r.findViewById(R.id.trade_cb_save_account)).setChecked(true);
        // Registration must succeed before the login below, which uses the same number and
        // password.
        assertEquals("注册成功", toastAfter(() -> r.findViewById(R.id.trade_btn_reg).performClick()));
        LoginActivity l = AppRunner.launch(LoginActivity.class, new Intent());
        assertTrue(AppRunner.idleUntil(() -> StubServers.captcha(AppRunner.field(l, "captcha_token")) != null, 10000));
        type(l, R.id.trade_edit_login_account, phone);
        type(l, R.id.trade_edit_login_pswd, "abc123");
        type(l, R.id.trade_edit_login_check_code, StubServers.captcha(AppRunner.field(l, "captcha_token")));
        // The fresh account is logged in so the withdraw tab's profile check finds an incomplete
        // profile.
        assertEquals("登陆成功", toastAfter(() -> l.findViewById(R.id.trade_btn_login).performClick()));
        // The token saved by this login is the one the profile page URL must carry.
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        while (AppRunner.nextStarted() != null) ;
        ActMyOrderRechange a = open(1);
        // follow waits up to 10 s for the next started activity, here the page opened by the
        // profile check.
        Intent i = AppRunner.follow(10000).getIntent();
        assertEquals(AtyMall.class.getName(), i.getComponent().getClassName());
        assertEquals("完善资料", i.getStringExtra("title"));
        // The mainUrl parameter sends the page to the profile update screen after it logs in by
        // token.
        assertEquals("http://127.0.0.1:18080/h5/customer/all/0000/html/login-by-token.html?token=" + token + "&mainUrl=update-profile.html",
                i.getStringExtra("url"));
        // The profile page opens above the pager, which stays on the withdraw tab.
        assertEquals("the pager stays under it", "提现", title(a));
    }

    @Test
    public void r2_rechargeChannelsPresetsAndPayThroughEachKind() {
        // The channel rows fill from a server reply, so visibility of the third one is awaited
        // first.
        RechangeFragment f = tab(open(0), RechangeFragment.class);
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_pay3).getVisibility() == View.VISIBLE, 10000));
        assertEquals("快捷支付 微信支付 支付宝支付", text(f, R.id.tv_pay1) + " " + text(f, R.id.tv_pay2) + " " + text(f, R.id.tv_pay3));
        assertEquals("only the three kinds are kept (网关支付 is left out)", View.GONE, view(f, R.id.tv_pay4).getVisibility());
        // Allowed range for each preset button, in order: tv_num_1 must lie within 20 to 100,
        // tv_num_6 within 3000 to 5000.
        int[][] ranges = {{20, 100}, {100, 300}, {300, 500}, {500, 1000}, {1000, 3000}, {3000, 5000}};
        int[] presets = {R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5, R.id.tv_num_6};
        for (int i = 0; i < 6; i++) {
            int v = Integer.parseInt(text(f, presets[i]));
            assertTrue(v + "", v >= ranges[i][0] && v <= ranges[i][1]);
        }
        // The amount field starts with the first preset, and tapping a preset copies its value
        // into it.
        assertEquals(text(f, R.id.tv_num_1), text(f, R.id.edcach));
        tap(f, R.id.tv_num_4);
        assertEquals(text(f, R.id.tv_num_4), text(f, R.id.edcach));

        // WeChat (SHOW 1): the QR screen with the code URL drawn
        Intent wx = pay(f, R.id.rl2, "55");
        assertEquals(WeiXinCodeAty.class.getName(), wx.getComponent().getClassName());
        assertTrue(wx.getStringExtra("url").startsWith("weixin://wxpay/"));
        assertTrue(wx.getStringExtra("url").endsWith(StubServers.lastRechargeOrder()));
        Activity qr = AppRunner.launch(WeiXinCodeAty.class, wx);
        // A non-null drawable shows the QR screen drew an image from the code URL.
        assertTrue(((ImageView) qr.findViewById(R.id.imcode)).getDrawable() != null);
        // Alipay (SHOW 6): the mall web page on the code URL
        Intent ali = pay(f, R.id.rl3, "66");
        assertEquals(AtyMall.class.getName(), ali.getComponent().getClassName());
        assertEquals("支付宝支付", title(AppRunner.launch(AtyMall.class, ali)));
        assertTrue(ali.getStringExtra("url").contains("/pay/alipay.html?ORDER_ID=" + StubServers.lastRechargeOrder()));
        // quick pay (SHOW 0): the gateway form page, loaded as HTML
        Intent gate = pay(f, R.id.rl1, "77.5");
        assertEquals(AtyOrderPay.class.getName(), gate.getComponent().getClassName());
        Activity pay = AppRunner.launch(AtyOrderPay.class, gate);
        // The shadow records the HTML passed to loadDataWithBaseURL, which is how this page is
        // loaded.
        String html = shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("/pay/gateway.html") && html.contains("value=\"7750\""));
    }

    /** Picks a channel row, types the amount and taps 充值; returns the page the app opens. */
    private static Intent pay(RechangeFragment f, int row, String amount) {
        // The row is tapped before typing so the channel is chosen when 充值 is pressed.
        tap(f, row);
        type(f, R.id.edcach, amount);
        tap(f, R.id.btn_ok);
        // The button comes back enabled once the order request has finished, and only then is the
        // started page read.
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.btn_ok).isEnabled(), 10000));
        Intent i = AppRunner.nextStarted();
        // On failure the message carries the latest toast, which shows why no page opened.
        assertTrue("a pay page opened: " + ShadowToast.getTextOfLatestToast(), i != null);
        return i;
    }

    @Test
    public void r2_amountChecksAndFailedOrder() {
        RechangeFragment f = tab(open(0), RechangeFragment.class);
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_pay1).getVisibility() == View.VISIBLE, 10000));
        // The last order id is kept so the end of the checks can show that no invalid amount
        // reached the server.
        String before = StubServers.lastRechargeOrder();
        type(f, R.id.edcach, "");
        // An empty amount is refused both on choosing a channel and on pressing the button.
        assertEquals("请输入充值金额", toastAfter(() -> tap(f, R.id.rl2)));
        assertEquals("请输入充值金额", toastAfter(() -> tap(f, R.id.btn_ok)));
        assertTrue(view(f, R.id.btn_ok).isEnabled());
        type(f, R.id.edcach, "9.99");
        // 9.99 is under the 10 minimum; the button stays enabled because no request was sent.
        assertEquals("充值金额不能小于10元", toastAfter(() -> tap(f, R.id.btn_ok)));
        assertTrue(view(f, R.id.btn_ok).isEnabled());
        // A lone "." is refused with the same minimum message as a too-small number.
        type(f, R.id.edcach, ".");
        assertEquals("充值金额不能小于10元", toastAfter(() -> tap(f, R.id.btn_ok)));
        assertNull("no page opens", AppRunner.nextStarted());
        assertEquals("no order was made", before, StubServers.lastRechargeOrder());
        // the empty fourth slot selects no channel: the order is refused
        tap(f, R.id.rl4);
        type(f, R.id.edcach, "10");
        assertEquals("数据异常请求失败", toastAfter(() -> tap(f, R.id.btn_ok)));
        assertNull(AppRunner.nextStarted());
        // the server refuses the order: the failure toast, no page, the button back
        StubServers.endSessions();
        try {
            type(f, R.id.edcach, "10");
            assertEquals("数据异常请求失败", toastAfter(() -> tap(f, R.id.btn_ok)));
            // The button must come back after the refused request, not stay disabled.
            assertTrue(AppRunner.idleUntil(() -> view(f, R.id.btn_ok).isEnabled(), 5000));
            assertNull(AppRunner.nextStarted());
        } finally {
            AppRunner.login();
        }
    }

    @Test
    public void r3_addBankCardOpensTheH5Page() {
        ActMyOrderRechange a = open(0);
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        // Both the recharge and the withdraw tab carry an add-card row, and both must open the
        // same page.
        for (Fragment f : new Fragment[]{tab(a, RechangeFragment.class), tab(a, OutMoneyFragment.class)}) {
            tap(f, R.id.rladd);
            Intent i = AppRunner.nextStarted();
            assertEquals(AtyMall.class.getName(), i.getComponent().getClassName());
            // The '#' before bank-account-list is sent encoded as %23 so it stays inside the
            // mainUrl parameter.
            assertEquals("http://127.0.0.1:18080/h5/customer/all/0000/html/login-by-token.html?token=" + token
                    + "&mainUrl=index.html%23bank-account-list", i.getStringExtra("url"));
            assertEquals("添加银行卡", title(AppRunner.launch(AtyMall.class, i)));
        }
    }

    @Test
    public void r4_withdrawWithCaptchaCardAndSmsCode() {
        // 我的 in the main shell shows the balance, then 提现申请 opens the pager on 提现
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent(RuntimeEnvironment.getApplication(), AtyMain.class));
        AppRunner.idleFor(1000);
        // Child 4 of the main tab bar opens MineFragment, found below by type among the shell's
        // fragments.
        main.getTabView().getChildAt(4).performClick();
        AppRunner.idleFor(500);
        MineFragment mine = null;
        for (Fragment m : main.getSupportFragmentManager().getFragments()) if (m instanceof MineFragment) mine = (MineFragment) m;
        TextView balance = mine.mTvMyBalance;
        // The balance is awaited until it holds only digits, commas and dots, so the comparison
        // further down uses the loaded value.
        assertTrue(AppRunner.idleUntil(() -> balance.getText().toString().matches("[\\d,.]+"), 10000));
        while (AppRunner.nextStarted() != null) ;
        mine.getView().findViewById(R.id.ll_my_withdrawal).performClick();
        // Tapping the withdrawal entry must start the pager already on the withdraw tab.
        ActMyOrderRechange a = (ActMyOrderRechange) AppRunner.follow(5000);
        assertEquals("提现", title(a));
        OutMoneyFragment f = tab(a, OutMoneyFragment.class);
        ListView cards = (ListView) f.getView().findViewById(R.id.listview);
        // The stub account holds two bank cards; the captcha image must also be loaded before the
        // form is used.
        assertTrue(AppRunner.idleUntil(() -> cards.getChildCount() == 2 && captchaShown(f), 10000));
        assertEquals("the withdrawable balance", balance.getText().toString(), text(f, R.id.tv_cach));
        assertEquals(Arrays.asList("工商银行", "**户", "**** ***** ***** 1234"), AppRunner.texts(cards.getChildAt(0)));
        // Picking the second card puts its last four digits, 5678, into tv_card.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertEquals("5678", text(f, R.id.tv_card));
        type(f, R.id.ed_cash, "12.5");
        type(f, R.id.edimag, captcha(f));
        // The SMS request checks the captcha, card and amount; the wait after it lets tv_code come
        // back enabled.
        assertEquals("短信验证码发送成功", toastAfter(() -> tap(f, R.id.tv_code)));
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_code).isEnabled(), 5000));
        type(f, R.id.edsmscode, StubServers.smsCode("13800000000"));
        assertEquals("成功", toastAfter(() -> tap(f, R.id.btn_ok)));
        // A successful withdrawal closes this screen and opens a new pager on the withdraw records
        // tab.
        assertTrue(a.isFinishing());
        ActMyOrderRechange records = (ActMyOrderRechange) AppRunner.follow(5000);
        assertEquals("提现记录", title(records));
        ListView list = pullList(tab(records, WithdrawRecordFragment.class)).getRefreshableView();
        // Header views count as children, so a data row exists only once the count exceeds the
        // header count.
        assertTrue(AppRunner.idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount(), 10000));
        String row = AppRunner.texts(list.getChildAt(list.getHeaderViewsCount())).toString();
        // The 12.5 entered earlier must appear formatted with two decimals and marked as
        // succeeded.
        assertTrue(row, row.contains("12.50") && row.contains("提现成功"));
    }

    /** The captcha text of the token the withdraw tab holds (its image shows that text). */
    private static String captcha(OutMoneyFragment f) {
        // Reads the token the fragment fetched and asks the stub for the text behind it.
        return StubServers.captcha(AppRunner.field(f, "captchaToken"));
    }

    private static boolean captchaShown(OutMoneyFragment f) {
        // True only once the image view holds a BitmapDrawable.
        return ((ImageView) f.getView().findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void r4_withdrawFieldChecksAndRefusals() {
        OutMoneyFragment f = tab(open(1), OutMoneyFragment.class);
        ListView cards = (ListView) f.getView().findViewById(R.id.listview);
        assertTrue(AppRunner.idleUntil(() -> cards.getChildCount() == 2 && captchaShown(f), 10000));
        // These steps pin the order of the SMS checks: captcha typed, amount typed, captcha
        // correct, card chosen, then enough balance.
        assertEquals("请输入图形验证码！", toastAfter(() -> tap(f, R.id.tv_code)));
        type(f, R.id.edimag, "x");
        assertEquals("请输入提现金额！", toastAfter(() -> tap(f, R.id.tv_code)));
        type(f, R.id.ed_cash, "20");
        // "x" is a typed but wrong captcha, refused by the server.
        assertEquals("图形验证码错误", toastAfter(() -> tap(f, R.id.tv_code)));
        type(f, R.id.edimag, captcha(f));
        assertEquals("请选择银行卡", toastAfter(() -> tap(f, R.id.tv_code)));
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        type(f, R.id.ed_cash, "99999999");
        // 99999999 exceeds the stub balance; the tap re-enables after the refusal, so the wait
        // comes before the next tap.
        assertEquals("可提现余额不足", toastAfter(() -> tap(f, R.id.tv_code)));
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_code).isEnabled(), 5000));
        type(f, R.id.ed_cash, "20");
        assertEquals("短信验证码发送成功", toastAfter(() -> tap(f, R.id.tv_code)));
        assertEquals("请输入短信验证码！", toastAfter(() -> tap(f, R.id.btn_ok)));
        // A one-character SMS code passes the empty check and lets the amount check run next.
        type(f, R.id.edsmscode, "1");
        type(f, R.id.ed_cash, "9");
        assertEquals("提现金额不能小于10元", toastAfter(() -> tap(f, R.id.btn_ok)));
        type(f, R.id.ed_cash, ".");
        assertEquals("提现金额不能小于10元", toastAfter(() -> tap(f, R.id.btn_ok)));
        type(f, R.id.ed_cash, "20");
        // With a valid amount, the wrong code "1" is refused by the server and the screen stays
        // open.
        assertEquals("短信验证码错误", toastAfter(() -> tap(f, R.id.btn_ok)));
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.btn_ok).isEnabled(), 5000));
        assertTrue("the screen stays", !f.getActivity().isFinishing());
        assertNull(AppRunner.nextStarted());
        // the confirmation fails on the way: the button is given back
        StubServers.stop();
        tap(f, R.id.btn_ok);
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.btn_ok).isEnabled(), 10000));
    }

    @Test
    public void r5_rechargeRecordsPaged() {
        RechangeFragment f = tab(open(0), RechangeFragment.class);
        assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_pay1).getVisibility() == View.VISIBLE, 10000));
        // Eleven orders at 11 make more than one page of 10 records.
        for (int i = 0; i < 11; i++) pay(f, R.id.rl1, "11");
        // markPaid returns true when it changes the order, so the newest record must show as paid.
        assertTrue("a test's own call pays one", StubServers.markPaid(StubServers.lastRechargeOrder()));
        PullToRefreshListView list = pullList(tab(open(2), RechangeRecordFragment.class));
        List<List<String>> rows = pages(list);
        // The first row is the newest order, marked paid, with amount 11.00 and a zero fee.
        assertEquals(Arrays.asList(StubServers.lastRechargeOrder(), "充值成功", "11.00", "手续费", "0.00"), rows.get(0).subList(0, 5));
        assertEquals("待支付", rows.get(1).get(1));
        TextView state = (TextView) row(list, 0).findViewById(R.id.tv_status);
        // Status colours: green for a paid order, red for an unpaid one.
        assertEquals(list.getResources().getColor(R.color.green_00a642), state.getCurrentTextColor());
        state = (TextView) row(list, 1).findViewById(R.id.tv_status);
        assertEquals(list.getResources().getColor(R.color.red), state.getCurrentTextColor());
    }

    @Test
    public void r6_withdrawRecordsPaged() {
        // Eleven withdraw orders make more than one page of 10.
        requestWithdrawals(11);
        List<List<String>> rows = pages(pullList(tab(open(3), WithdrawRecordFragment.class)));
        // Column 2 holds the amount and column 1 the status of the newest record.
        assertEquals(Arrays.asList("10.00", "待确认"), Arrays.asList(rows.get(0).get(2), rows.get(0).get(1)));
    }

    /** Asks for the SMS code of a 10.00 withdrawal n times on the withdraw tab: each makes a withdraw order (待确认). */
    private void requestWithdrawals(int n) {
        OutMoneyFragment f = tab(open(1), OutMoneyFragment.class);
        ListView cards = (ListView) f.getView().findViewById(R.id.listview);
        assertTrue(AppRunner.idleUntil(() -> cards.getChildCount() == 2 && captchaShown(f), 10000));
        // The first card, captcha and amount are set once; each loop pass below reuses them.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        type(f, R.id.edimag, captcha(f));
        type(f, R.id.ed_cash, "10");
        for (int i = 0; i < n; i++) {
            assertEquals("短信验证码发送成功", toastAfter(() -> tap(f, R.id.tv_code)));
            // tv_code is disabled while its request runs, so each pass waits for it before tapping
            // again.
            assertTrue(AppRunner.idleUntil(() -> view(f, R.id.tv_code).isEnabled(), 5000));
        }
    }

    /** Checks the paging of a record list: 10 rows, pulled up until the end, no row twice, pulled down to 10 again;
     *  returns the rows of the longest list. */
    private static List<List<String>> pages(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // The first page must hold exactly 10 rows and the spinner must have stopped before paging
        // starts.
        AppRunner.idleUntil(() -> AppRunner.adapter(lv).getCount() == 10 && !list.isRefreshing(), 10000);
        assertEquals("first page", 10, AppRunner.adapter(lv).getCount());
        int before;
        // Each upward pull loads the next page; the loop ends on the first pull that adds nothing,
        // so 11 records go 10, 11, then stop.
        do {
            before = AppRunner.adapter(lv).getCount();
            pull(list, false);
            assertTrue(AppRunner.idleUntil(() -> !list.isRefreshing(), 10000));
            AppRunner.idleFor(200);
        } while (AppRunner.adapter(lv).getCount() > before);
        assertTrue(AppRunner.adapter(lv).getCount() > 10);
        List<List<String>> rows = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < AppRunner.adapter(lv).getCount(); i++) {
            rows.add(AppRunner.texts(row(list, i)));
            // Column 0 is the record id, and a duplicate means a page was appended twice.
            assertTrue("each row once", ids.add(rows.get(i).get(0)));
        }
        // Pulling down reloads from the first page, so the list must shrink back to 10.
        pull(list, true);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.adapter(lv).getCount() == 10 && !list.isRefreshing(), 10000));
        return rows;
    }

    private static View row(PullToRefreshListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so rows not on screen can be
        // read too.
        return AppRunner.adapter(list.getRefreshableView()).getView(i, null, list.getRefreshableView());
    }

    /** A finger drags the list down from its top (refresh) or up from its end (more). */
    private static void pull(PullToRefreshListView v, boolean down) {
        // The list is scrolled to its end for an upward pull and to its top for a downward one, as
        // the pull needs.
        AppRunner.scrollToEnd(v.getRefreshableView(), !down);
        AppRunner.idleFor(200);
        long t = SystemClock.uptimeMillis();
        // The drag is 300 dp converted to pixels by the screen density, negative when pulling up.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = (down ? 300 : -300) * v.getResources().getDisplayMetrics().density;
        // Down, a quarter move, the full move and up, 10 ms apart, form the gesture the
        // pull-to-refresh view reacts to.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void sessionLost_profileCheckToastsAndRecordListsRecover() {
        // One withdraw order is made first so the withdraw list has a row to load once the session
        // is back.
        requestWithdrawals(1);
        StubServers.endSessions();
        try {
            ShadowToast.reset();
            ActMyOrderRechange a = open(1);
            // With the session ended, the withdraw tab's profile check shows the login timeout
            // toast.
            assertTrue(AppRunner.idleUntil(() -> "登录超时".equals(ShadowToast.getTextOfLatestToast()), 10000));
            ViewPager pager = (ViewPager) a.findViewById(R.id.vp_content);
            pager.setCurrentItem(2);
            PullToRefreshListView recharges = pullList(tab(a, RechangeRecordFragment.class));
            AppRunner.idleFor(1000);
            // After the failed load the spinner must stop; a list left refreshing would not accept
            // the later pull.
            assertTrue("the recharge list stops its spinner", AppRunner.idleUntil(() -> !recharges.isRefreshing(), 5000));
            pager.setCurrentItem(3);
            PullToRefreshListView withdraws = pullList(tab(a, WithdrawRecordFragment.class));
            AppRunner.idleFor(1000);
            assertTrue("the withdraw list stops its spinner", AppRunner.idleUntil(() -> !withdraws.isRefreshing(), 5000));
            AppRunner.login();
            // After logging in again, a pull-down must load the list.
            pull(withdraws, true);
            assertTrue("a pull after the failure loads", AppRunner.idleUntil(() -> withdraws.getRefreshableView().getCount() > 0, 10000));
        } finally {
            // Logs in again only when the test stopped before its own login, keeping the session
            // for later tests.
            if (!AppRunner.loggedIn()) AppRunner.login();
        }
    }
}

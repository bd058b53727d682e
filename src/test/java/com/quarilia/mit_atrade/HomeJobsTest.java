/*
 * Drives the home tab end to end under Robolectric. Each test passes through the splash into
 * AtyMain with the stub servers running, finds the HomeFragment among its fragments and waits
 * until its news, commodity and recommended lists are filled. It then clicks banners, menu cells,
 * quick entries and rows, and checks which activity the app asked for and with which extras. Start
 * requests are taken one at a time from AppRunner's queue, so helpers empty that queue after
 * opening and read it right after each click. Shared state lives in static ATradeApp fields and in
 * the stub servers, so tests that change it restore it in tearDown or a finally block.
 */
package com.quarilia.mit_atrade;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.commons.widget.CustomScrollView;
import com.quarilia.mit_atrade.news.NewsListFragment;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.stub.server.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs H1-H12: the home tab (HomeFragment, tab 0 of AtyMain) reached through the splash as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set per test: open(boolean) fills home and main, and clickMenu keeps the menu's intent in
     * last so a test can read its extras after comparing the target name.
     */
    HomeFragment home;
    AtyMain main;
    Intent last;

    @Before
    public void setUp() {
        // Runs before every test, so the splash and the home tab always find the servers up and
        // the quote service bound.
        prepare();
    }

    @After
    public void tearDown() {
        // Frames are resumed in case h5 stopped before resuming them. The published version goes
        // back to 1.0.0 so that h8's newer version can't bring an update prompt into later tests.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        StubServers.publishVersion("1.0.0", "0");
    }

    static void prepare() {
        AppRunner.startServers();
        AppRunner.bindQuoteService();
    }

    /** Follows the splash to AtyMain (first run done; promo shown only when asked) and waits for the home tab's lists. */
    static HomeFragment open(boolean login, boolean promo) {
        // Marks the first run as done so the splash goes on to AtyMain. Without promo the "2.6.0"
        // flag is set false; h9 leaves it untouched to see the promotion dialog.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "first", true);
        if (!promo) PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "2.6.0", false);
        if (login) AppRunner.login();
        AppRunner.launch(AtyWelcome.class, new Intent());
        // Waits up to 30 s for the screen the splash starts; the cast expects that screen to be
        // AtyMain.
        AtyMain m = (AtyMain) AppRunner.follow(30000);
        assertNotNull("AtyMain reached", m);
        HomeFragment h = null;
        // If several HomeFragments are attached the last one wins; h stays null when there is
        // none.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) h = (HomeFragment) f;
        // Copied into an effectively final local so the lambda below can capture it.
        final HomeFragment home = h;
        // All four conditions must hold together: info rows exist, the first commodity has NAME,
        // the recommended grid has items, and its first item carries NEWPRICE. A grid that is
        // drawn but not yet priced does not count as loaded.
        assertTrue("home lists loaded", AppRunner.idleUntil(() -> home.infoList.size() > 0 && home.commodityList.get(0).containsKey("NAME")
                && home.mGvRecommend.getAdapter().getCount() > 0 && ((Map) home.mGvRecommend.getAdapter().getItem(0)).containsKey("NEWPRICE"), 30000));
        return home;
    }

    private void open(boolean login) {
        home = open(login, false);
        main = (AtyMain) home.getActivity();
        // Runs 300 ms more, then throws away every start request made while opening, so the first
        // started() in a test sees only what its own click caused.
        AppRunner.idleFor(300);
        while (AppRunner.nextStarted() != null) ;
    }

    /** The next activity the app asked for, after running the looper. */
    static Intent started() {
        // Clicks post their work, so the looper runs 100 ms before the queue is read; null means
        // nothing was started.
        AppRunner.idleFor(100);
        return AppRunner.nextStarted();
    }

    static String target(Intent i) {
        // Reduces an intent to a short name. Null stays null, and an implicit intent gives its
        // action. An explicit one gives its class name with everything up to the last dot removed,
        // so ".trademarket.activity.AtyPlaceOrder" becomes "AtyPlaceOrder".
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private String clickMenu(String title) {
        // Uses the entry's index in ATradeApp.stockList as the grid child index, so the cells must
        // line up one to one with that list. The result is null when the cell started nothing.
        for (int i = 0; i < ATradeApp.stockList.size(); i++)
            if (title.equals(ATradeApp.stockList.get(i).get("title"))) {
                AdapterView<?> grid = home.getView().findViewById(R.id.gv_menu_list);
                grid.performItemClick(grid.getChildAt(i), i, i);
                return target(last = started());
            }
        // Reached only when no entry carries this title.
        throw new AssertionError("no menu " + title);
    }

    private Intent clickView(int id) {
        home.getView().findViewById(id).performClick();
        return started();
    }

    static String text(View root) {
        // The "|" separator is what h1's recommended-grid regex splits on.
        return String.join("|", AppRunner.texts(root));
    }

    static View withClick(View v) {
        // Depth-first search, parent before children, for the first view with a click listener; it
        // finds the clickable page inside the banner pager.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = withClick(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** Drags a pull-to-refresh list down (true) or up past its trigger, as a finger would. */
    static void pull(PullToRefreshBase<?> v, boolean down) {
        // Moves the list to the end chosen by !down before dragging, then lets the scroll settle
        // for 50 ms of looper time.
        ListView l = (ListView) v.getRefreshableView();
        AppRunner.scrollToEnd(l, !down);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // The gesture spans 1100 px of y: 100 to 1200 for a pull down, 1200 to 100 for a pull up.
        float y0 = down ? 100 : 1200, y1 = down ? 1200 : 100;
        // Down, move and up come 10 ms apart and share x = 10, so only the vertical travel counts.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y0, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y1, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    @Test
    public void h1_homeView_h11_profitMarquee() {
        open(false);
        View v = home.getView();
        // The banners are counted only when the pager has an adapter; otherwise the count is 0, so
        // a missing adapter fails against 2 instead of passing on the size of main.entries.
        assertEquals("banners from the rotate list", 2, home.autoScrollViewPager.getAdapter() == null ? 0 : main.entries.size());
        String all = text(v);
        // Labels, the notice title, its time, news column names, a ware name, its price and a
        // second ware must all appear in the joined screen text.
        for (String s : new String[]{"交易", "出入金", "我的消息", "关于系统升级的公告", "17:00", "财经快讯", "要闻", "行情分析", "银条纪念版", "1288.00元", "银手镯"})
            assertTrue(s + " in " + all, all.contains(s));
        assertFalse("the switched-off block is left out", all.contains("已停用"));

        assertEquals(3, home.infoList.size());
        String grid = text(home.mGvRecommend);
        // The joined grid text must start with 白银 and a two-decimal price and end with a name
        // ending in 铜 and its price, for example "白银|5.00|...|铜|3.20".
        assertTrue("recommended wares with prices: " + grid, grid.matches("白银\\|\\d+\\.\\d\\d\\|.*铜\\|\\d+\\.\\d\\d"));
        // Other dialogs may be up, but none that is showing may contain 更新提示.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse("no update offered for the current version", d.isShowing() && text(d.getWindow().getDecorView()).contains("更新提示"));
        assertTrue("H11 marquee from the lamp list", home.tvProfitBroadcast.getText().toString().contains("张**  白银1千克 盈利 1,280.00元"));
        AppRunner.idleFor(1000);
        // A second start runs the splash again; by then the menu icons fetched during the first
        // start must be set on the grid cells.
        ViewGroup menu = open(false, false).getView().findViewById(R.id.gv_menu_list);
        assertNotNull("the next start shows the downloaded menu icons", ((android.widget.ImageView) menu.getChildAt(0).findViewById(R.id.grid_view_img)).getDrawable());
    }

    @Test
    public void h2_bannerClick_h6_shopWareLoggedOut() {
        open(false);
        int first = home.autoScrollViewPager.getCurrentItem();
        // 4100 ms of looper time must bring exactly one automatic page turn.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4100));
        assertEquals("banners scroll by themselves", first + 1, home.autoScrollViewPager.getCurrentItem());
        // Waits until a banner page has a click listener, since withClick can only find a page
        // once one is attached.
        AppRunner.idleUntil(() -> withClick(home.autoScrollViewPager) != null, 5000);
        withClick(home.autoScrollViewPager).performClick();
        Intent i = started();
        assertEquals("AtyMall", target(i));
        // Either of the two help pages on the local stub host, on any port.
        assertTrue(i.getStringExtra("url"), i.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/h5/customer/all/0000/html/help/(flzq|xsxt)\\.html"));
        // The second shop ware, clicked while logged out: the URL carries WAREID=S02 and nothing
        // after it.
        home.mGvCommodity.performItemClick(home.mGvCommodity.getChildAt(1), 1, 1);
        i = started();
        assertEquals("AtyMall", target(i));
        assertEquals(ATradeApp.scServerUrl + "/ware-info.html?WAREID=S02", i.getStringExtra("url"));
    }

    @Test
    public void h3_menuGrid_h4_quickEntries_loggedOut() {
        open(false);
        assertNull("2007 does nothing", clickMenu("交易市场"));
        // While logged out, each of these entries leads to the login/register host.
        for (String t : new String[]{"交易", "模拟交易", "出入金", "积分商城", "仓库列表"}) assertEquals(t, "TabLoginReg", clickMenu(t));
        assertEquals("AtyMineMsgList", clickMenu("我的消息"));
        assertEquals("NewAtySet", clickMenu("设置"));
        assertEquals("AtyAnnounce", target(clickView(R.id.ll_notice)));
        Intent i = clickView(R.id.ibtn_new_user_educate);
        assertEquals(ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/xsxt.html", i.getStringExtra("url"));
        i = clickView(R.id.ibtn_hot_events);
        assertEquals("福利专区", i.getStringExtra("title"));
        i = clickView(R.id.ibtn_live);
        assertEquals("AtyMall", target(i));
        assertEquals("直播课堂", i.getStringExtra("title"));
        assertEquals("coupons are login-gated", "TabLoginReg", target(clickView(R.id.rl_discount_coupon)));
        assertEquals("AtyHotLine", target(clickView(R.id.tv_service_hotline)));
        assertEquals("AtyTradeRank", target(clickView(R.id.ibtn_new_billboard)));
        // An outside app's block: not installed, so its address opens; a blank package does nothing.
        Map<String, String> app = new java.util.HashMap<>();
        app.put("title", "外部应用");
        app.put("click_type", "1");
        app.put("android_pkg", "com.example.partner");
        app.put("click_url", ATradeApp.scServerUrl + "/index.html");
        // clickMenu looks titles up in this same static list, so the added entry is found at its
        // end; it is removed again when the test ends.
        ATradeApp.stockList.add(app);
        // The package resolves to no installed app, so the click falls back to ACTION_VIEW on
        // click_url.
        assertEquals(Intent.ACTION_VIEW, clickMenu("外部应用"));
        // A package made only of a space makes the click start nothing.
        app.put("android_pkg", " ");
        assertNull(clickMenu("外部应用"));
        ATradeApp.stockList.remove(app);
    }

    @Test
    public void h10_quoteMergeRules() {
        // Runs mergeQuote alone, with no UI: the stored quote has settle price 5.00, and the push
        // brings 5.50 plus a VOLUME field the merge doesn't know.
        Map<String, String> old = new java.util.HashMap<>(), push = new java.util.HashMap<>();
        old.put("NEWPRICE", "5.00");
        old.put("SETPRICE", "5.00");
        old.put("WAREID", "AG01");
        push.put("NEWPRICE", "5.50");
        push.put("WAREID", "AG01");
        push.put("VOLUME", "9");
        Map<String, String> m = HomeFragment.mergeQuote(old, push);
        assertEquals("5.50", m.get("NEWPRICE"));
        // RAISELOSE = 5.50 − 5.00 = 0.5, and ZDF = 0.5 / 5.00 = 10.00%.
        assertEquals("change from the settle price", "0.5", m.get("RAISELOSE"));
        assertEquals("10.00%", m.get("ZDF"));
        assertFalse("only known fields kept", m.containsKey("VOLUME"));
        push.put("SETPRICE", "6.00");
        // A pushed SETPRICE of 6.00 replaces the stored 5.00: 5.50 − 6.00 = −0.5.
        assertEquals("the pushed settle price wins", "-0.5", HomeFragment.mergeQuote(old, push).get("RAISELOSE"));
        push.remove("SETPRICE");
        old.remove("SETPRICE");
        // With no settle price on either side, no change can be worked out and ZDF is "--".
        assertEquals("no settle price", "--", HomeFragment.mergeQuote(old, push).get("ZDF"));
        old.put("ZDF", "0.00%");
        push.put("ZDF", "1.00%");
        // A ZDF in the push overrides the stored one.
        assertEquals("pushed change kept", "1.00%", HomeFragment.mergeQuote(old, push).get("ZDF"));
    }

    @Test
    public void h3_menuGrid_h4_h6_loggedIn() {
        open(true);
        // Logged in but with no trade account, 交易 opens a dialog instead of a screen and sets
        // ATradeApp.patternIndex to 1; 模拟交易 later sets it to 2.
        assertEquals("no trade account: open-account dialog", null, clickMenu("交易"));
        Dialog d = AppRunner.latestDialog();
        assertTrue(text(d.getWindow().getDecorView()), text(d.getWindow().getDecorView()).contains("立即开户"));
        assertEquals(1, ATradeApp.patternIndex);
        byText(d.getWindow().getDecorView(), "立即开户").performClick();
        Intent i = started();
        assertTrue(i.getStringExtra("url"), i.getStringExtra("url").endsWith("/h5/open-account?type=zzbj"));
        assertNull(clickMenu("模拟交易"));
        assertEquals(2, ATradeApp.patternIndex);
        d = AppRunner.latestDialog();
        byText(d.getWindow().getDecorView(), "取消").performClick();
        assertFalse(d.isShowing());
        assertEquals("AtyFragmentFunds", clickMenu("出入金"));
        assertEquals("资金明细", last.getStringExtra("intent_key_title"));
        assertEquals("WarehouseListActivity", clickMenu("仓库列表"));
        assertEquals("AtyMall", clickMenu("积分商城"));
        assertTrue(last.getStringExtra("url"), last.getStringExtra("url").endsWith("/index.html?token=" + home.userInfo.getToken()));
        assertEquals("AtyDiscountCouponList", target(clickView(R.id.rl_discount_coupon)));
        // A null view still reaches the item listener, here for position 0, which is ware S01.
        home.mGvCommodity.performItemClick(null, 0, 0);
        i = started();
        assertTrue("H6 token added", i.getStringExtra("url").endsWith("WAREID=S01&TOKEN=" + home.userInfo.getToken()));
    }

    @Test
    public void h5_recommendedClick_h10_liveQuotes() {
        open(false);
        // Frames only on demand, so the 700 ms flash is seen as it starts.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Reads cell 0's price. Deals are pushed 1 above and then 1 below it; a shown 5.00 gives
        // 6.00, then 4.00, each formatted with two decimals.
        final TextView price = home.mGvRecommend.getChildAt(0).findViewById(R.id.tv_price);
        String ware = (String) ((Map) home.mGvRecommend.getAdapter().getItem(0)).get("WAREID");
        double before = Double.parseDouble(price.getText().toString());
        StubServers.deal(ware, before + 1, 2);
        assertTrue("red flash on rise", flashedAt(String.format("%.2f", before + 1), true));
        assertEquals("rise colour", ColorUtil.riseColor, price.getCurrentTextColor());
        StubServers.deal(ware, before - 1, 2);
        assertTrue("green flash on fall", flashedAt(String.format("%.2f", before - 1), false));
        assertEquals("fall colour", ColorUtil.fallColor, price.getCurrentTextColor());
        // Puts the price back before frames resume.
        StubServers.deal(ware, before, 2);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the frame held back
        // the cell of 白银5千克 opens the order screen on that ware, not on the cheapest of its kind
        home.mGvRecommend.getChildAt(cellOf("AG05")).performClick();
        // The order screen gets the whole ware list under "ListAll", with the clicked ware first.
        Intent i = started();
        assertEquals("AtyPlaceOrder", target(i));
        assertEquals("AG05", ((Map) ((List) i.getSerializableExtra("ListAll")).get(0)).get("WAREID"));
        // Starts the order screen with that same intent and waits up to 15 s for rb_mid to be
        // selected before reading the ware name.
        android.app.Activity order = AppRunner.launch(com.quarilia.mit_atrade.trademarket.activity.AtyPlaceOrder.class, i);
        assertTrue(AppRunner.idleUntil(() -> order.findViewById(R.id.rb_mid).isSelected(), 15000));
        assertEquals("白银5千克", ((TextView) order.findViewById(R.id.tv_ware_name)).getText().toString());
    }

    private int cellOf(String wareId) {
        // An adapter position, which callers also use as a grid child index.
        for (int k = 0; k < home.mGvRecommend.getAdapter().getCount(); k++) {
            if (wareId.equals(((Map) home.mGvRecommend.getAdapter().getItem(k)).get("WAREID"))) return k;
        }
        throw new AssertionError(wareId);
    }

    /** H10 with a halted ware of the home list: its quotes carry no price; 首页 keeps running and the trade tab shows 休市. */
    @Test
    public void h10_haltedWare() {
        ATradeApp.bankList.clear(); // each test is a new process for the app, whose onCreate renews bankInfo only
        open(false);
        String ware = (String) ((Map) home.mGvRecommend.getAdapter().getItem(0)).get("WAREID");
        // The halt is undone in finally, so the ware trades again even when an assertion fails.
        StubServers.halt(ware, true);
        try {
            StubServers.deal(ware, 5.2, 1);
            // A halted ware's quote has no price, so the home item's NEWPRICE becomes the empty
            // string.
            assertTrue(AppRunner.idleUntil(() -> "".equals(((Map) home.mGvRecommend.getAdapter().getItem(cellOf(ware))).get("NEWPRICE")), 10000));
            StubServers.deal(ware, 5.3, 1);
            AppRunner.idleFor(1000);
            // Tab 2 of the main pager holds the list lv_content, where the same ware must read 休市.
            main.viewPager.setCurrentItem(2);
            ListView list = (ListView) main.findViewById(R.id.lv_content);
            assertTrue(AppRunner.idleUntil(() -> {
                for (int k = 0; k < list.getAdapter().getCount(); k++) {
                    if (ware.equals(((Map) list.getAdapter().getItem(k)).get("WAREID"))) {
                        // getView is called with no view to reuse, so the text comes from the
                        // adapter's current data rather than from an older child.
                        return "休市".equals(((TextView) list.getAdapter().getView(k, null, list).findViewById(R.id.tv_price)).getText().toString());
                    }
                }
                return false;
            }, 15000));
            // The app must keep running after the empty price.
            assertFalse(main.isFinishing());
        } finally {
            StubServers.halt(ware, false);
        }
    }

    /** Waits until the first cell shows the price; true when its price area was tinted red (rise) or green (fall) then. */
    private boolean flashedAt(String price, boolean rise) {
        // One-element array, so the lambda can pass the colour out.
        final int[] c = {0};
        assertTrue("pushed quote shown", AppRunner.idleUntil(() -> {
            // Each poll runs 16 ms of looper time, about one frame, and the colour is read the
            // first time the text matches, while the flash is starting.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            View cell = home.mGvRecommend.getChildAt(0);
            if (!price.equals(((TextView) cell.findViewById(R.id.tv_price)).getText().toString())) return false;
            c[0] = ((ColorDrawable) cell.findViewById(R.id.ll_price).getBackground()).getColor();
            return true;
        }, 10000));
        // One channel must beat the other by more than 20: red 200 with green 100 counts as a
        // rise, but 120 with 110 counts as neither.
        return rise ? android.graphics.Color.red(c[0]) > android.graphics.Color.green(c[0]) + 20 : android.graphics.Color.green(c[0]) > android.graphics.Color.red(c[0]) + 20;
    }

    @Test
    public void h7_announcementRow() {
        open(false);
        AdapterView<?> list = home.getView().findViewById(R.id.ptrlv_info_list);
        // Row position 1 of the info list is the announcement with id "202".
        list.performItemClick(null, 1, 1);
        Intent i = started();
        assertEquals("AtyAnnounceDetails", target(i));
        assertEquals("202", ((com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap) i.getSerializableExtra("newsDetailIntentBundle")).getMap().get("id"));
    }

    private Dialog updateDialog() {
        // Waits for the newest dialog to contain 更新提示.
        assertTrue("update dialog", AppRunner.idleUntil(() -> AppRunner.latestDialog() != null && text(AppRunner.latestDialog().getWindow().getDecorView()).contains("更新提示"), 10000));
        return AppRunner.latestDialog();
    }

    static View byText(View root, String s) {
        // Needs an exact text match, searched depth-first.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View c = byText(((ViewGroup) root).getChildAt(i), s);
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void h8_versionCheck() {
        // A newer version with flag "0" gives a prompt with 稍后升级; h8 then publishes flag "1",
        // whose prompt has no such button.
        StubServers.publishVersion("9.9.9", "0");
        open(false);
        Dialog d = updateDialog();
        String t = text(d.getWindow().getDecorView());
        assertTrue(t, t.contains("9.9.9") && t.contains("修复已知问题") && t.contains("稍后升级"));
        byText(d.getWindow().getDecorView(), "稍后升级").performClick();
        assertFalse("稍后 closes", d.isShowing());
        // Registers an activity for ACTION_VIEW on the apk download address, so that intent
        // resolves when 立刻升级 starts it.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        browser.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(ATradeApp.serverUrl + "/download/atrade.apk")), browser);
        StubServers.publishVersion("9.9.10", "1");
        // Starting AtyMain again runs the version check again.
        AppRunner.launch(AtyMain.class, new Intent());
        d = updateDialog();
        assertNull("forced: no later button", byText(d.getWindow().getDecorView(), "稍后升级"));
        byText(d.getWindow().getDecorView(), "立刻升级").performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString(), i.getDataString().endsWith("/download/atrade.apk"));
    }

    private static Dialog promo() {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btn_submit) != null) return d;
        return null;
    }

    @Test
    public void h9_promotionDialog() {
        // With promo set, the "2.6.0" flag is left alone, so the first start shows the promotion.
        open(false, true);
        Dialog d = promo();
        assertNotNull("first run shows the promotion", d);
        d.findViewById(R.id.btn_submit).performClick();
        assertFalse(d.isShowing());
        assertEquals("TabLoginReg", target(started()));
        AppRunner.launch(AtyMain.class, new Intent());
        // The second start shows it no more; setting "2.6.0" back to true brings it once again.
        assertNull("shown once", promo());
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "2.6.0", true);
        AppRunner.launch(AtyMain.class, new Intent());
        d = promo();
        d.findViewById(R.id.iv_quit).performClick();
        assertFalse("quit closes", d.isShowing());
        // Quitting closes the dialog and starts nothing.
        assertNull(started());
    }

    @Test
    public void h12_pinnedTabs_loadMore_pullToRefresh() {
        open(false);
        final ListView quick = home.newsFragment.getView().findViewById(R.id.tw_info_hot_list);
        // The quick-news list must pass 15 rows before scrolling, so there is something to page
        // past.
        assertTrue(AppRunner.idleUntil(() -> quick.getCount() > 15, 10000));
        AppRunner.idleFor(200);
        CustomScrollView sv = home.customScrollView;
        // Scrolling 200 px below the tab strip's top pins it: mTopView moves from mTabViewLayout
        // into mTopTabViewLayout, and scrolling back to 0 returns it.
        sv.scrollTo(0, home.mTabViewLayout.getTop() + 200);
        assertTrue(home.topViewPinned);
        assertEquals("tab strip pinned at the top", home.mTopTabViewLayout, home.mTopView.getParent());
        sv.scrollTo(0, 0);
        assertEquals(home.mTabViewLayout, home.mTopView.getParent());
        int before = quick.getCount();
        // Scrolls to the very bottom (content height minus viewport), and the lifted finger makes
        // the list load older quick news.
        sv.scrollTo(0, sv.getChildAt(0).getHeight() - sv.getHeight());
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue("bottom reached: older quick news", AppRunner.idleUntil(() -> quick.getCount() > before, 10000));
        home.mNewsViewPager.setCurrentItem(1);
        // Column 1 of the news pager is a NewsListFragment whose list sits inside a
        // pull-to-refresh widget.
        NewsListFragment column = (NewsListFragment) ((HomeFragment.NewsPagerAdapter) home.mNewsViewPager.getAdapter()).fragments.get(1);
        PullToRefreshBase<?> ptr = column.getView().findViewById(R.id.tw_info_hot_list);
        ListView rows = (ListView) ptr.getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows.getCount() >= 3, 10000));
        pull(ptr, true);
        assertTrue("pulled down: refreshing", ptr.isRefreshing());
        // After the pull the widget must be refreshing, then stop and show the reloaded stub
        // headline.
        assertTrue("reloaded", AppRunner.idleUntil(() -> !ptr.isRefreshing() && text(rows).contains("白银现货价格小幅上涨"), 10000));
    }
}

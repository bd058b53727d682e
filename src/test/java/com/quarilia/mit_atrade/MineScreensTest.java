/*
 * Drives the screens reached from the 我的 tab of AtyMain under Robolectric, with the StubServers
 * started before each test. Each test opens a screen by tapping a row of MineFragment (openMine,
 * then open or tapped) or by launching the Activity directly. It then polls with
 * AppRunner.idleUntil until list rows, button states or toasts reach their expected values.
 * openMine drains the queue of started Intents, so the next one read belongs to the tap that
 * follows. Toasts are matched by the latest text only, so a test resets ShadowToast before waiting
 * for the same message again.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.funds.AtyChangeFundsPwd;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.funds.AtyFundsLogin;
import com.quarilia.mit_atrade.warehouse.WarehouseListActivity;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs U4-U10 (JOBS.md): the screens the 我的 tab and the menus open, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Set by openMine and read afterwards by tests that tap further rows of the same tab; it stays
     * null until openMine runs.
     */
    private MineFragment mine;

    @Before
    public void setUp() {
        // Runs before every test so each starts with the servers up; two tests later stop the
        // servers or end their sessions partway.
        AppRunner.startServers();
    }

    /** AtyMain on the 我的 tab. */
    private MineFragment openMine() {
        AtyMain main = Robolectric.buildActivity(AtyMain.class).setup().get();
        // Index 4 selects the fifth page of the pager; the 300 ms idle lets that page's fragment
        // attach before the fragment list is searched.
        main.viewPager.setCurrentItem(4);
        AppRunner.idleFor(300);
        // Keeps the last MineFragment found; if none is attached, mine keeps its previous value,
        // possibly null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        while (AppRunner.nextStarted() != null) ;
        // The loop above empties the queue of started Intents, including any the launch itself
        // produced, so the first one read after a tap belongs to that tap.
        return mine;
    }

    /** Taps a view and opens the screen the app starts from it. */
    private static Activity open(View v) {
        v.performClick();
        // The click runs first; AppRunner.follow then has up to 5000 ms to yield the Activity the
        // tap started, which callers cast to the screen they expect.
        return AppRunner.follow(5000);
    }

    private static Intent tapped(View v) {
        v.performClick();
        // Idling the main looper runs work the click posted, so an Intent started from a posted
        // runnable is already queued; a null result means the tap started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return AppRunner.nextStarted();
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter a = AppRunner.adapter(list);
        // Each row view is built fresh by passing null as the convertView, and its texts are
        // joined with single spaces, so a row whose first text is a product name starts with that
        // name.
        for (int i = 0; i < a.getCount(); i++) out.add(String.join(" ", AppRunner.texts(a.getView(i, null, list))));
        return out;
    }

    private static boolean toasted(String text) {
        // Polls up to 10000 ms for the latest toast to equal text exactly; an older toast with the
        // same text satisfies it at once, which is why tests reset ShadowToast before waiting for
        // a repeated message.
        return AppRunner.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Works on any TextView, EditText included, and replaces whatever was typed before.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void u4_myStockRows() {
        AppRunner.login();
        // Login comes first because, logged out, this row leads to the login screen instead
        // (checked in MineTabTest u2).
        AtyMyStock a = (AtyMyStock) open(openMine().getView().findViewById(R.id.rl_my_stock));
        assertTrue(AppRunner.screenText(a).contains("我的额度"));
        ListView list = a.listviewMyStock.getRefreshableView();
        // The list fills asynchronously, so the count is polled until at least five rows have
        // arrived.
        assertTrue(AppRunner.idleUntil(() -> AppRunner.adapter(list).getCount() >= 5, 10000));
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("白银1千克"));
        // Pulls the list down to refresh; the check below waits both for the refresh to end and
        // for the rows to be back, so a list caught empty mid-reload cannot pass.
        HomeJobsTest.pull(a.listviewMyStock, true);
        assertTrue("pulled down: reloaded", AppRunner.idleUntil(() -> !a.listviewMyStock.isRefreshing() && AppRunner.adapter(list).getCount() >= 5, 10000));
    }

    @Test
    public void u5_fundsDetailFundsLoginAndFundsPasswordChange() {
        AppRunner.login();
        openMine();
        Activity funds = open(mine.getView().findViewById(R.id.rl_my_wallet));
        assertTrue(funds instanceof AtyFragmentFunds);
        assertTrue(AppRunner.screenText(funds).contains("资金明细"));
        // The funds screen hosts one fragment whose root view is the ListView, so the first
        // fragment's view is cast directly.
        ListView list = (ListView) ((AtyFragmentFunds) funds).getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.adapter(list).getCount() == 2, 10000));
        // Exactly two rows, one per sub-account company id, in this order; the joined rows are the
        // failure message.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("COMPANY_ID: 10100") && rows(list).get(1).contains("COMPANY_ID: 20100"));

        Activity login = open(mine.getView().findViewById(R.id.rl_reset_funds_pwd));
        assertTrue(login instanceof AtyFundsLogin);
        View go = login.findViewById(R.id.btn_funds_login);
        go.performClick();
        // Read without idling: an empty password is refused on the click itself, before any
        // request.
        assertEquals("请输入资金密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_funds_pwd, "123456");
        go.performClick();
        // The server refuses 123456, and the field is then emptied, as the next assertion checks.
        assertTrue(toasted("资金密码错误"));
        assertEquals("", ((TextView) login.findViewById(R.id.et_funds_pwd)).getText().toString());
        type(login, R.id.et_funds_pwd, "888888");
        go.performClick();
        // The accepted password 888888 opens the change screen, and the login screen finishes so
        // it is not left behind it.
        Activity change = AppRunner.follow(10000);
        assertTrue(change instanceof AtyChangeFundsPwd);
        assertTrue(login.isFinishing());

        View submit = change.findViewById(R.id.trade_funds_change_pwd_btn_submit);
        int[] ids = {R.id.trade_funds_change_pwd_edit_current, R.id.trade_funds_change_pwd_edit_new, R.id.trade_funds_change_pwd_edit_repeat};
        // Each row holds the current, new and repeated passwords and the toast expected; only the
        // last row succeeds and closes the screen, so the refusals must come before it.
        String[][] tries = {{"888888", "", "", "密码不能为空"}, {"888888", "666666", "666660", "两次输入的新密码不一致"},
                {"888888", "666", "666", "新密码至少6位"}, {"888888", "666666", "666666", "修改资金密码成功"}};
        for (String[] t : tries) {
            // All three fields are rewritten on every try, so text from the previous row never
            // carries over.
            for (int i = 0; i < 3; i++) type(change, ids[i], t[i]);
            submit.performClick();
            assertTrue(t[3], toasted(t[3]));
        }
        assertTrue(change.isFinishing());
    }

    @Test
    public void u6_settingsAboutAndMyMessages() {
        Activity set = AppRunner.launch(NewAtySet.class, new Intent(RuntimeEnvironment.getApplication(), NewAtySet.class));
        // containsAll finds the three labels anywhere in the view tree, in any order.
        assertTrue(AppRunner.screenText(set), AppRunner.texts(set.getWindow().getDecorView()).containsAll(Arrays.asList("设置", "关于我们", "版本检测")));
        // Neither row starts an Activity, and the settings screen stays up after both taps.
        assertNull(tapped(set.findViewById(R.id.rl_about_us)));
        assertNull(tapped(set.findViewById(R.id.rl_version_check)));
        assertFalse(set.isFinishing());
        // The back icon finishes the screen rather than starting one, so the Intent returned here
        // is ignored.
        tapped(set.findViewById(R.id.imv_personal_center));
        assertTrue(set.isFinishing());

        Activity about = open(openMine().getView().findViewById(R.id.rl_about));
        assertTrue(AppRunner.screenText(about).contains("关于我们"));
        // The version shown must match the app's versionName string resource.
        assertTrue(AppRunner.screenText(about).contains(about.getString(R.string.versionName)));
        about.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(about.isFinishing());

        Activity msg = AppRunner.launch(AtyMyMsg.class, new Intent(RuntimeEnvironment.getApplication(), AtyMyMsg.class));
        assertTrue(AppRunner.screenText(msg).contains("我的消息"));
        msg.findViewById(R.id.imv_personal_center).performClick();
        assertTrue(msg.isFinishing());
    }

    @Test
    public void u7_shareSheetNeedsTheClientApp() {
        AppRunner.login();
        // The share icon is only visible once logged in (MineTabTest u1), so login comes first.
        openMine().getView().findViewById(R.id.iv_share).performClick();
        int[] items = {R.id.ll_share_wechat, R.id.ll_share_pyq, R.id.ll_share_qq, R.id.ll_share_qzone};
        // Expected toasts in the order of items: the first two share targets need one client app,
        // the last two the other.
        String[] missing = {"请先安装微信", "请先安装微信", "请先安装qq", "请先安装qq"};
        for (int i = 0; i < items.length; i++) {
            // Fetched anew on each pass because the item click dismisses the sheet and the share
            // icon reopens it at the end of the loop.
            Dialog sheet = AppRunner.latestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(items[i]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            mine.getView().findViewById(R.id.iv_share).performClick();
        }

        // Registering both client packages with the shadow package manager makes them count as
        // installed for the share items.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        // Toasts and logs are cleared so the checks below count only what the second round
        // produced.
        ShadowToast.reset();
        ShadowLog.clear();
        for (int i = 0; i < items.length; i++) {
            AppRunner.latestDialog().findViewById(items[i]).performClick();
            mine.getView().findViewById(R.id.iv_share).performClick();
        }
        // With both clients present no toast appears, and each of the four items must log its
        // success message under tag kid.
        assertNull(ShadowToast.getTextOfLatestToast());
        int done = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("kid")) if ("分享成功".equals(l.msg)) done++;
        assertEquals(4, done);
    }

    @Test
    public void u8_hotlineShowsAndDialsTheNumber() {
        Activity line = open(openMine().getView().findViewById(R.id.tv_service_hotline));
        assertTrue(line instanceof AtyHotLine);
        assertTrue(AppRunner.screenText(line).contains("客服热线"));
        assertEquals(AtyHotLine.HOTLINE, ((TextView) line.findViewById(R.id.tv_phone)).getText().toString());
        for (int id : new int[]{R.id.btn_phone, R.id.tv_phone}) {
            // Both the button and the number text dial; ACTION_DIAL only opens the dialer with the
            // tel: URI, so no call permission is involved.
            Intent dial = tapped(line.findViewById(id));
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:" + AtyHotLine.HOTLINE), dial.getData());
        }
        line.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(line.isFinishing());
    }

    @Test
    public void u9_addressPageAndWarehouseList() {
        AppRunner.login();
        // Read before the mall opens, so the expected URL carries the same session token the app
        // appends as the TOKEN query parameter.
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        Activity mall = open(openMine().getView().findViewById(R.id.rl_address_manage));
        assertTrue(mall instanceof AtyMall);
        assertTrue(AppRunner.screenText(mall).contains("地址管理"));
        WebView web = findWeb(mall.getWindow().getDecorView());
        // For token abc, the shadow WebView's last loaded URL must be scServerUrl +
        // "/address-list.html?TOKEN=abc".
        assertEquals(ATradeApp.scServerUrl + "/address-list.html?TOKEN=" + token, shadowOf(web).getLastLoadedUrl());

        Activity store = AppRunner.launch(WarehouseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WarehouseListActivity.class));
        // The cast holds only if WarehouseListActivity is an AtyMyStock with the same refreshable
        // list; otherwise it throws ClassCastException.
        ListView list = ((AtyMyStock) store).listviewMyStock.getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.adapter(list).getCount() >= 5, 10000));
        assertTrue(rows(list).get(0).startsWith("白银1千克"));
    }

    /**
     * Depth-first in child order: returns the first WebView under v, v itself included, or null
     * when the tree has none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void u10_topUpModeButtonsFollowTheFundsState() {
        AppRunner.login();
        AtyChoseFundsMode a = AppRunner.launch(AtyChoseFundsMode.class, new Intent(RuntimeEnvironment.getApplication(), AtyChoseFundsMode.class));
        assertTrue(AppRunner.screenText(a).contains("充值提现"));
        // Both buttons must turn on once the funds state loads for the logged-in user; the poll
        // waits for both together.
        assertTrue(AppRunner.idleUntil(() -> a.btnTopUp.isEnabled() && a.btnQuickTopUp.isEnabled(), 10000));
        Intent top = tapped(a.btnTopUp);
        assertEquals(AtyMall.class.getName(), top.getComponent().getClassName());
        assertEquals("积分充值", top.getStringExtra("title"));
        // Built from scServerHostUrl with no TOKEN parameter, unlike the mall pages the tab opens
        // in MineTabTest.
        assertEquals(ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/#PM_my-cash", top.getStringExtra("url"));
        Intent quick = tapped(a.btnQuickTopUp);
        assertEquals(AtyFragmentFunds.class.getName(), quick.getComponent().getClassName());
        // The default 0 would mean the extra is missing; here it must name the funds detail query
        // menu item.
        assertEquals(R.id.sd_menu_item_funds_detail_query, quick.getIntExtra("intent_key_which", 0));
    }

    /** No session: the server's "登录超时" is shown and nothing opens up (top-up buttons stay off, no quota or funds rows). */
    @Test
    public void withoutSessionTheServersMessageShows() {
        StubServers.endSessions(); // a cookie left by an earlier login names no session now
        AtyChoseFundsMode a = AppRunner.launch(AtyChoseFundsMode.class, new Intent(RuntimeEnvironment.getApplication(), AtyChoseFundsMode.class));
        assertTrue(toasted("登录超时"));
        // Neither top-up button turns on when the state request is refused.
        assertFalse(a.btnTopUp.isEnabled() || a.btnQuickTopUp.isEnabled());
        // Reset so the next wait cannot be satisfied by the login-timeout toast the previous
        // screen already showed.
        ShadowToast.reset();
        AtyMyStock s = AppRunner.launch(AtyMyStock.class, new Intent(RuntimeEnvironment.getApplication(), AtyMyStock.class));
        assertTrue(toasted("登录超时"));
        assertEquals(0, AppRunner.adapter(s.listviewMyStock.getRefreshableView()).getCount());
        ShadowToast.reset();
        // Carries the same extra the quick top-up button sends, so the funds screen opens on the
        // detail query.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), AtyFragmentFunds.class).putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
        AtyFragmentFunds f = AppRunner.launch(AtyFragmentFunds.class, detail);
        assertTrue(toasted("登录超时"));
        assertEquals(0, AppRunner.adapter((ListView) f.getSupportFragmentManager().getFragments().get(0).getView()).getCount());
    }

    /** Server gone while logged in: the tab keeps its balance; the quota screen and password change say so and stay up. */
    @Test
    public void serverUnreachableLeavesTheScreensUp() {
        AppRunner.login();
        openMine();
        // Waits for the balance the session reports before the servers go down, so the later check
        // compares against a value that was really loaded.
        assertTrue(AppRunner.idleUntil(() -> "100000.00".equals(((TextView) mine.getView().findViewById(R.id.tv_my_balance)).getText().toString()), 10000));
        // The password screen is opened while the servers are still up and is used after they
        // stop.
        Activity pwd = open(mine.getView().findViewById(R.id.rl_reset_pwd));
        StubServers.stop();
        AtyMyStock s = (AtyMyStock) open(mine.getView().findViewById(R.id.rl_my_stock));
        assertTrue(toasted("网络异常，请稍后重试"));
        assertEquals(0, AppRunner.adapter(s.listviewMyStock.getRefreshableView()).getCount());
        // Calling onResume directly runs the tab's refresh again against the stopped servers;
        // after 1500 ms the earlier balance must still be shown, not cleared.
        mine.onResume();
        AppRunner.idleFor(1500);
        assertEquals("100000.00", ((TextView) mine.getView().findViewById(R.id.tv_my_balance)).getText().toString());
        ShadowToast.reset();
        // The same value in all three fields passes the local checks, so the click reaches the
        // network and fails there.
        for (int id : new int[]{R.id.trade_funds_change_pwd_edit_current, R.id.trade_funds_change_pwd_edit_new, R.id.trade_funds_change_pwd_edit_repeat}) type(pwd, id, "654321");
        pwd.findViewById(R.id.trade_funds_change_pwd_btn_submit).performClick();
        assertTrue(toasted("网络异常，请稍后重试"));
        assertFalse(pwd.isFinishing());
        // A failed change keeps the session token, whereas the successful change in MineTabTest u3
        // clears it.
        assertNotNull(ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
    }
}

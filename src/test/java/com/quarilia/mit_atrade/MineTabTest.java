/*
 * Covers the 我的 tab of AtyMain: its labels and visibility before and after login, the Activity
 * each menu item starts in both states, and the change-password screen reached from it. openMine
 * keeps the ActivityController so that, after AppRunner.login, a test can pause and resume AtyMain
 * to make the tab reload its account data. tap clears earlier started Intents, clicks, idles the
 * main looper and returns the one Intent started. target reduces that Intent to a class name, so
 * each assertion pairs one tap with one destination.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.funds.AtyFundsLogin;
import com.quarilia.mit_atrade.news.AtyMineMsgList;
import com.quarilia.mit_atrade.trademarket.activity.AtyDiscountCouponList;
import com.quarilia.mit_atrade.trademarket.activity.AtyMyOrder;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet_AboutUs;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs U1-U3 (JOBS.md): the 我的 tab of AtyMain logged out and in, its menu items with their login gates, change password. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Kept so tests can pause and resume AtyMain after a login or password change, making the tab
     * reload what it shows.
     */
    private ActivityController<AtyMain> main;
    private MineFragment mine;

    @Before
    public void setUp() {
        AppRunner.startServers();
    }

    /** Opens AtyMain on the 我的 tab, as a user taps it. */
    private View openMine() {
        main = Robolectric.buildActivity(AtyMain.class).setup();
        main.get().viewPager.setCurrentItem(4);
        AppRunner.idleFor(300);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        return mine.getView();
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return mine.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps an item of the tab and returns the Intent the app started (null when none). */
    private Intent tap(int id) {
        while (AppRunner.nextStarted() != null) ;
        // The loop above discards Intents started earlier, so the result is the first Intent this
        // click started.
        mine.getView().findViewById(id).performClick();
        // Idling runs work the click posted before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return AppRunner.nextStarted();
    }

    private static String target(Intent i) {
        // Null-safe, so a tap that started nothing compares as null.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void u1_mineTabLoggedOutThenLoggedIn() {
        openMine();
        // Logged out, the account label shows the login/register text and the balance a dash
        // placeholder; share and logout are hidden.
        assertEquals("登录   注册", text(R.id.tv_account));
        assertEquals("----", text(R.id.tv_my_balance));
        assertFalse(shown(R.id.iv_share));
        assertFalse(shown(R.id.tv_logout));

        AppRunner.login();
        // The exchange maps are emptied after login so the final wait proves the resumed tab
        // refilled them, not data left by an earlier test.
        ATradeApp.exchangeList.clear();
        ATradeApp.exchangeNames.clear();
        // Pause then resume makes the tab read the new session; the balance is polled until it
        // leaves the placeholder.
        main.pause().resume();
        assertTrue(AppRunner.idleUntil(() -> !"----".equals(text(R.id.tv_my_balance)), 10000));
        assertEquals("demo", text(R.id.tv_account));
        assertEquals("100000.00", text(R.id.tv_my_balance));
        // The balance is also stored on the user account in appConfig, not only shown.
        assertEquals("100000.00", ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getBalance());
        assertTrue(shown(R.id.iv_share) && shown(R.id.tv_logout) && shown(R.id.rl_my_msg));
        // funds data: the sub-accounts (MT2205) fill the exchange list the funds queries use
        assertTrue(AppRunner.idleUntil(() -> ATradeApp.exchangeNames.containsKey("10100") && ATradeApp.exchangeNames.containsKey("20100"), 10000));
    }

    @Test
    public void u2_menuItemsOpenTheirTargetsWithTheLoginGate() {
        openMine();
        // While logged out, every one of these ids leads to the login screen.
        int[] gated = {R.id.ll_money, R.id.ll_out_money, R.id.rl_my_wallet, R.id.ll_my_withdrawal, R.id.ll_discount_coupon,
                R.id.ll_my_order, R.id.rl_my_stock, R.id.rl_address_manage, R.id.rl_reward_point_mall, R.id.rl_my_msg,
                R.id.rl_service_hotline, R.id.rl_my_mess, R.id.rl_reset_funds_pwd, R.id.rl_set, R.id.tv_account};
        // The id's resource entry name is the failure message, naming the item that got past the
        // gate.
        for (int id : gated) assertEquals(mine.getResources().getResourceEntryName(id), TabLoginReg.class.getName(), target(tap(id)));
        // These three items open without a session, and logout starts nothing.
        assertEquals(AtyChangePwd.class.getName(), target(tap(R.id.rl_reset_pwd)));
        assertEquals(AtySet_AboutUs.class.getName(), target(tap(R.id.rl_about)));
        assertEquals(AtyHotLine.class.getName(), target(tap(R.id.tv_service_hotline)));
        assertNull("logout asks nothing while logged out", tap(R.id.tv_logout));

        AppRunner.login();
        main.pause().resume();
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        Intent in = tap(R.id.ll_money);
        assertEquals(ActMyOrderRechange.class.getName(), target(in));
        // Read under the key postion as the app writes it; the -1 default tells a missing extra
        // apart from position 0.
        assertEquals(0, in.getIntExtra("postion", -1));
        in = tap(R.id.ll_my_withdrawal);
        assertEquals(ActMyOrderRechange.class.getName(), target(in));
        assertEquals(1, in.getIntExtra("postion", -1));
        for (int id : new int[]{R.id.ll_out_money, R.id.rl_my_wallet}) {
            in = tap(id);
            assertEquals(AtyFragmentFunds.class.getName(), target(in));
            assertEquals(R.id.sd_menu_item_funds_detail_query, in.getIntExtra("intent_key_which", 0));
            assertEquals("资金明细", in.getStringExtra("intent_key_title"));
        }
        assertEquals(AtyDiscountCouponList.class.getName(), target(tap(R.id.ll_discount_coupon)));
        assertEquals(AtyMyOrder.class.getName(), target(tap(R.id.ll_my_order)));
        assertEquals(AtyMyStock.class.getName(), target(tap(R.id.rl_my_stock)));
        assertEquals(AtyMineMsgList.class.getName(), target(tap(R.id.rl_my_mess)));
        assertEquals(AtyChangePwd.class.getName(), target(tap(R.id.rl_set)));
        assertNull("the account label does nothing once logged in", tap(R.id.tv_account));
        in = tap(R.id.rl_reset_funds_pwd);
        assertEquals(AtyFundsLogin.class.getName(), target(in));
        // The forward extra tells the funds login to continue to the funds password change, the
        // path MineScreensTest u5 walks through.
        assertEquals("AtyChangeFundsPwd", in.getStringExtra("forward"));
        // pages[i] pairs with pageIds[i]: each item opens AtyMall with that title and a URL of
        // scServerUrl, the path and the session token as TOKEN.
        String[][] pages = {{"地址管理", "/address-list.html"}, {"我的地址", "/address-list.html"}, {"购物车", "/shop-cart.html"}, {"商城订单", "/my-order.html"}};
        int[] pageIds = {R.id.rl_address_manage, R.id.rl_reward_point_mall, R.id.rl_my_msg, R.id.rl_service_hotline};
        for (int i = 0; i < pageIds.length; i++) {
            in = tap(pageIds[i]);
            assertEquals(AtyMall.class.getName(), target(in));
            assertEquals(pages[i][0], in.getStringExtra("title"));
            assertEquals(ATradeApp.scServerUrl + pages[i][1] + "?TOKEN=" + token, in.getStringExtra("url"));
        }
    }

    @Test
    public void u3_changePasswordChecksFailureAndSuccess() {
        AppRunner.login();
        openMine();
        // The Intent that tap returns is launched as the Activity, so the screen gets the same
        // extras the tab sent.
        Activity a = AppRunner.launch(AtyChangePwd.class, tap(R.id.rl_reset_pwd));
        assertTrue(AppRunner.screenText(a).contains("修改密码"));
        TextView current = a.findViewById(R.id.trade_funds_change_pwd_edit_current), fresh = a.findViewById(R.id.trade_funds_change_pwd_edit_new),
                repeat = a.findViewById(R.id.trade_funds_change_pwd_edit_repeat);
        View submit = a.findViewById(R.id.trade_funds_change_pwd_btn_submit);
        // Each row is refused locally and read without idling, so its toast exists right after the
        // click: empty repeat, mismatched repeat, a space in the new password.
        String[][] refused = {{"123456", "654321", "", "密码不能为空"}, {"123456", "654321", "654320", "两次输入的新密码不一致"},
                {"123456", "654 321", "654 321", "密码不能包含空格"}};
        for (String[] r : refused) {
            current.setText(r[0]);
            fresh.setText(r[1]);
            repeat.setText(r[2]);
            submit.performClick();
            assertEquals(r[3], latestToast());
        }

        // wrong current password: the server's message, all three fields emptied
        current.setText("000000");
        fresh.setText("654321");
        repeat.setText("654321");
        submit.performClick();
        assertTrue(AppRunner.idleUntil(() -> "当前密码错误".equals(latestToast()), 10000));
        // The concatenation is empty only if all three fields were cleared.
        assertEquals("", current.getText().toString() + fresh.getText() + repeat.getText());
        assertFalse(a.isFinishing());

        current.setText("123456");
        fresh.setText("654321");
        repeat.setText("654321");
        submit.performClick();
        // Success finishes the screen and, as checked next, drops the session token.
        assertTrue(AppRunner.idleUntil(() -> "修改密码成功,请重新登录".equals(latestToast()), 10000));
        assertTrue(a.isFinishing());
        // logged out everywhere: 我的, the mall's page and the trade server
        assertNull("the session is cleared", ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
        main.pause().resume();
        assertEquals("登录   注册", text(R.id.tv_account));
        main.get().viewPager.setCurrentItem(1);
        AppRunner.idleFor(300);
        // Tab 1's WebView loads index.html with no TOKEN parameter once logged out.
        assertEquals(ATradeApp.scServerUrl + "/index.html", shadowOf((android.webkit.WebView) main.get().findViewById(R.id.webview)).getLastLoadedUrl());
        // A direct balance query with no parameters now gets the server's login-timeout message,
        // showing the trade server ended the session too.
        assertEquals("登录超时", com.quarilia.mit_atrade.trademarket.TradeApi.queryBalance(new java.util.HashMap<String, String>()).get("msg"));
    }

    /**
     * Latest toast text, or null if no toast was shown since the last reset.
     */
    static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}

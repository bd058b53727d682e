/*
 * Exercises the trade screens end to end against the stub servers. setUp starts the servers, binds
 * the quote service and logs in, then each test creates orders and holdings with TradeApi calls on
 * that session, opens my orders from the place-order screen and drives rows, dialogs and tabs with
 * clicks and simulated pulls. Expected values are read back through the same API (lastHold,
 * lastContract, lastOrder) or from the market list (last), and money formats computed amounts to
 * two decimals for comparison. Lists fill asynchronously, so row and quotedRow poll, scrolling the
 * wanted row into view, and refusals are produced by changing server state before the screen's own
 * click.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.market.MarketDataSource;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.activity.AtyApplyForDelivery;
import com.quarilia.mit_atrade.trademarket.activity.AtyDiscountCouponList;
import com.quarilia.mit_atrade.trademarket.activity.AtyMyOrder;
import com.quarilia.mit_atrade.trademarket.activity.AtyPlaceOrder;
import com.quarilia.mit_atrade.trademarket.activity.AtyRevokedHistory;
import com.quarilia.mit_atrade.trademarket.activity.AtyTradeRank;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentContractDetailList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentMyOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentPickUpOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentUnfilledOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.HistoryOrderList;
import com.quarilia.mit_atrade.trapattern.xhbp.trade.XhbpAtyFragmentTransaction;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs O1-O13: my orders and its tabs, the holding dialogs, delivery, unfilled and revoked orders, rank and coupons.
 *  Holdings come from the place-order screen's buy (O1/O2) or, for the other setups, from the stand-in's order call
 *  (MT2301 through the app's TradeApi) on the logged-in session. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() {
        // The order matters: the servers must run before the quote service binds and before login,
        // and login creates the session every TradeApi call below uses.
        AppRunner.startServers();
        AppRunner.bindQuoteService();
        AppRunner.login();
    }

    // ---- jobs

    @Test
    public void o1_o2_buyOpensMyOrdersWithHoldingQuoteExpandAndRefresh() {
        // O1/O2: the latest price is read before buying so the new holding's latest price and
        // balance can be checked against it.
        String p = last("AG01");
        AtyPlaceOrder po = placeOrder("AG01");
        po.findViewById(R.id.btn_buy).performClick();
        // Tapping buy opens a quantity dialog; the test waits until it is showing before typing
        // into it.
        assertTrue(AppRunner.idleUntil(() -> AppRunner.latestDialog() != null && AppRunner.latestDialog().isShowing(), 5000));
        Dialog d = AppRunner.latestDialog();
        ((TextView) d.findViewById(R.id.et_order_quantity)).setText("3");
        TextView amount = (TextView) d.findViewById(R.id.tv_order_amount);
        // Submit is clicked only once the amount has been recomputed for 3 units, which shows as
        // text ending in 元.
        assertTrue(AppRunner.idleUntil(() -> amount.getText().toString().endsWith("元"), 5000));
        d.findViewById(R.id.btn_submit).performClick();
        Activity next = AppRunner.follow(10000);
        assertTrue("buy opens my orders", next instanceof AtyMyOrder);
        AtyMyOrder mo = (AtyMyOrder) next;
        TextView title = (TextView) mo.findViewById(R.id.trade_tv_title);
        assertEquals("我的订单", title.getText().toString());
        // lastHold returns the first holding of the holdings query, taken to be the one just
        // bought.
        String holdNo = lastHold();
        View row = row(list(mo, FragmentMyOrderList.class), holdNo, 10000);
        assertTrue(AppRunner.texts(row).contains("白银1千克"));
        assertEquals("3.00", text(row, R.id.tv_count));
        assertEquals("退订", text(row, R.id.btn_cancel));
        // latest price and balance from the pushed quotes
        assertTrue(AppRunner.idleUntil(() -> !"--".equals(text(row(list(mo, FragmentMyOrderList.class), holdNo, 100), R.id.tv_new_price)), 15000));
        // At the purchase price the holding's balance is zero.
        View r = row(list(mo, FragmentMyOrderList.class), holdNo, 100);
        assertEquals(p, text(r, R.id.tv_new_price));
        assertEquals("0.00", text(r, R.id.tv_new_balance));
        // a deal 0.20 higher is pushed: latest price and balance follow
        order("AG01", money(Double.parseDouble(p) + 0.2), 1, "B");
        assertTrue(AppRunner.idleUntil(() -> "0.60".equals(text(row(list(mo, FragmentMyOrderList.class), holdNo, 0), R.id.tv_new_balance)), 15000));
        assertEquals(money(Double.parseDouble(p) + 0.2), text(row(list(mo, FragmentMyOrderList.class), holdNo, 0), R.id.tv_new_price));
        // This sell at p adds another holding, which the pull-to-refresh below must bring into the
        // list.
        order("AG01", p, 1, "S");
        // The row is looked up again because the list may have rebound its views while the pushed
        // quotes were applied.
        r = row(list(mo, FragmentMyOrderList.class), holdNo, 0);
        // expand
        assertEquals(View.GONE, r.findViewById(R.id.expandable).getVisibility());
        r.findViewById(R.id.tv_view_more).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.expandable).getVisibility());
        // pull to refresh shows the holdings added meanwhile
        String added = lastHold();
        // The list is not reloaded on its own, so the holding added above appears only after this
        // pull.
        pull(ptr(mo, FragmentMyOrderList.class));
        assertNotNull(row(list(mo, FragmentMyOrderList.class), added, 10000));
        // tabs: the title follows; back finishes
        ViewPager vp = (ViewPager) mo.findViewById(R.id.vp_content);
        String[] titles = {"我的订单", "当日合同明细", "提货记录", "历史合同明细"};
        // Pages are visited from the last down to the first so every step, including index 0,
        // changes the page and the title must follow each change.
        for (int i = 3; i >= 0; i--) {
            vp.setCurrentItem(i);
            AppRunner.idleFor(100);
            assertEquals(titles[i], title.getText().toString());
        }
        mo.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(mo.isFinishing());
    }

    @Test
    public void o3_revokeBuyHoldingSubmitsClosesAndReloads() {
        // O3: a buy holding offers a cancel button whose dialog shows the goods name and latest
        // price; submitting closes the dialog and the closed holding leaves the list.
        order("AG01", last("AG01"), 2, "B");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        // quotedRow waits until a quote has reached the row, so the dialog opens with a real
        // latest price to compare.
        View row = quotedRow(mo, holdNo);
        row.findViewById(R.id.btn_cancel).performClick();
        Dialog d = AppRunner.latestDialog();
        assertTrue(d.isShowing());
        assertEquals("白银1千克", text(d.getWindow().getDecorView(), R.id.tv_goods_name));
        assertEquals(last("AG01"), text(d.getWindow().getDecorView(), R.id.tv_new_price));
        d.findViewById(R.id.btn_submit).performClick();
        toast("申请成功");
        assertFalse(d.isShowing());
        assertTrue("the closed holding leaves the list", AppRunner.idleUntil(() -> row(list(mo, FragmentMyOrderList.class), holdNo, 0) == null, 10000));
    }

    @Test
    public void o4_consignSaleOfSellHoldingSubmitsTypedNumber() {
        // O4: a sell holding labels the same button for consigned sale and hides delivery; the
        // dialog starts at the full 3.00 held, and selling 1 leaves 2.00.
        order("AG01", last("AG01"), 3, "S");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        View row = quotedRow(mo, holdNo);
        assertEquals("代售", text(row, R.id.btn_cancel));
        assertEquals(View.GONE, row.findViewById(R.id.btn_apply_for_delivery).getVisibility());
        row.findViewById(R.id.btn_cancel).performClick();
        Dialog d = AppRunner.latestDialog();
        TextView count = (TextView) d.findViewById(R.id.edt_sale_count);
        assertEquals("3.00", count.getText().toString());
        count.setText("1");
        d.findViewById(R.id.btn_submit).performClick();
        toast("申请成功");
        assertFalse(d.isShowing());
        assertTrue(AppRunner.idleUntil(() -> "2.00".equals(text(row(list(mo, FragmentMyOrderList.class), holdNo, 0), R.id.tv_count)), 10000));
    }

    @Test
    public void o5_priceLimitDialogSubmitsChosenLimits() {
        // O5: choosing rb_up3 and rb_2 and submitting must save limits the row then shows as 60.00
        // up and 28.00 down; the dialog closes itself on success.
        order("AG01", last("AG01"), 1, "B");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        row(list(mo, FragmentMyOrderList.class), holdNo, 10000).findViewById(R.id.btn_set_price_limit).performClick();
        Dialog d = AppRunner.latestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.rb_up3).performClick();
        d.findViewById(R.id.rb_2).performClick();
        d.findViewById(R.id.btn_submit).performClick();
        toast("申请成功");
        assertFalse("the price-limit dialog closes itself", d.isShowing());
        assertTrue(AppRunner.idleUntil(() -> "60.00".equals(text(row(list(mo, FragmentMyOrderList.class), holdNo, 0), R.id.tv_price_limit_up)), 10000));
        assertEquals("28.00", text(row(list(mo, FragmentMyOrderList.class), holdNo, 0), R.id.tv_price_limit_down));
    }

    @Test
    public void o6_o8_deliveryMarginCheckThenApplyShowsInPickUpRecords() {
        // O6/O8: the delivery question must state the extra payment as 90% of the holding's value;
        // for 2 units at p = 100.00 that is 2 × 100.00 × 0.9 = 180.00.
        String p = last("AG10");
        order("AG10", p, 2, "B");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        View row = quotedRow(mo, holdNo);
        row.findViewById(R.id.btn_apply_for_delivery).performClick();
        Dialog ask = AppRunner.latestDialog();
        assertTrue(AppRunner.texts(ask.getWindow().getDecorView()).contains("提货需要补缴货款" + money(2 * Double.parseDouble(p) * 0.9)));
        // The dialog's buttons are found by their text, since click searches the decor view for a
        // TextView showing it.
        click(ask.getWindow().getDecorView(), "确定");
        Activity next = AppRunner.follow(5000);
        assertTrue(next instanceof AtyApplyForDelivery);
        // The apply screen must carry the holding number and its full count from the row that was
        // tapped.
        assertEquals(holdNo, text(next.getWindow().getDecorView(), R.id.tv_order_no));
        assertEquals("2.00", text(next.getWindow().getDecorView(), R.id.tv_count));
        next.findViewById(R.id.btn_apply_for).performClick();
        toast("申请成功");
        assertTrue(next.isFinishing());
        // O8: the pick-up records tab lists the application, "已申请"
        ((ViewPager) mo.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Pick-up records do not show the holding number, so the application's row is found by its
        // goods name.
        View rec = row(list(mo, FragmentPickUpOrderList.class), "白银10千克", 10000);
        assertEquals("已申请", text(rec, R.id.tv_order_state));
        assertEquals("2.00", text(rec, R.id.tv_order_count));
        assertEquals(View.GONE, rec.findViewById(R.id.expandable).getVisibility());
        rec.findViewById(R.id.tv_view_more).performClick();
        assertEquals(View.VISIBLE, rec.findViewById(R.id.expandable).getVisibility());
    }

    @Test
    public void o6_shortMarginShowsWhatIsOwed() {
        // Buying 2500 units makes the required payment exceed the balance; for p = 10.00 the toast
        // asks for 2500 × 10.00 × 0.9 = 22500.00 元.
        String p = last("AG10");
        order("AG10", p, 2500, "B");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        quotedRow(mo, holdNo).findViewById(R.id.btn_apply_for_delivery).performClick();
        Dialog ask = AppRunner.latestDialog();
        assertTrue(AppRunner.texts(ask.getWindow().getDecorView()).contains("您的余额不足"));
        click(ask.getWindow().getDecorView(), "确定");
        assertFalse(ask.isShowing());
        assertEquals("货款不足，请补足货款" + money(2500 * Double.parseDouble(p) * 0.9) + " 元！", ShadowToast.getTextOfLatestToast());
        // Confirming the short-balance question must only toast, so no activity may have been
        // started.
        assertEquals(null, AppRunner.nextStarted());
    }

    @Test
    public void o7_todaysContractsRowsExpandAndRefresh() {
        // O7: today's contracts list the new contract with its purchase price, expand on the
        // view-more click, and show a second contract after a pull.
        order("AG05", last("AG05"), 1, "B");
        AtyMyOrder mo = myOrders();
        ((ViewPager) mo.findViewById(R.id.vp_content)).setCurrentItem(1);
        String ordNo = lastContract();
        View row = row(list(mo, FragmentContractDetailList.class), ordNo, 10000);
        assertTrue(AppRunner.texts(row).contains("白银5千克"));
        assertTrue(has(row, "采购价: "));
        View more = row.findViewById(R.id.tv_view_more), ex = row.findViewById(R.id.expandable);
        int before = ex.getVisibility();
        more.performClick();
        // Only a change of visibility is required, whichever state the row starts in.
        assertTrue(before != ex.getVisibility());
        order("AG05", last("AG05"), 2, "B");
        String added = lastContract();
        pull(ptr(mo, FragmentContractDetailList.class));
        assertNotNull(row(list(mo, FragmentContractDetailList.class), added, 10000));
    }

    @Test
    public void o9_o11_historyContractsAndRevokedHistory() {
        // O9/O11: the history tab lists the filled order without the bottom bar, its view-history
        // link opens the revoked orders, and a refresh there shows one more revoked order.
        order("CU01", last("CU01"), 1, "B");
        String ordNo = lastOrder();
        AtyMyOrder mo = myOrders();
        ((ViewPager) mo.findViewById(R.id.vp_content)).setCurrentItem(3);
        View row = row(list(mo, HistoryOrderList.class), ordNo, 10000);
        assertTrue(AppRunner.texts(row).contains("铜1吨"));
        View frag = fragment(mo, HistoryOrderList.class).getView();
        assertEquals(View.GONE, frag.findViewById(R.id.ll_bottom).getVisibility());
        // revoke a pending order (stand-in call), then "view history" opens the revoked list
        order("CU01", "1.00", 1, "B");
        String pending = lastOrder();
        // "000000" is the success code every TradeApi reply in this class is checked against; the
        // revoke is done through the API, not the screen.
        assertEquals("000000", TradeApi.revokeOrder(params("WAREID", "CU01", "ORDNO", pending, "FDATE", "")).get("result"));
        frag.findViewById(R.id.tv_view_history).performClick();
        Activity h = AppRunner.follow(5000);
        assertTrue(h instanceof AtyRevokedHistory);
        View rev = row(listIn(h.getWindow().getDecorView()), "铜1吨", 10000);
        assertEquals("1.00", text(rev, R.id.tv_order_price));
        // The revoked count before a second revoke; after the pull it must grow by exactly one.
        int n = listIn(h.getWindow().getDecorView()).getAdapter().getCount();
        order("CU01", "1.00", 1, "B");
        TradeApi.revokeOrder(params("WAREID", "CU01", "ORDNO", lastOrder(), "FDATE", ""));
        pull((PullToRefreshBase) h.findViewById(R.id.lv_content));
        assertTrue(AppRunner.idleUntil(() -> listIn(h.getWindow().getDecorView()).getAdapter().getCount() == n + 1, 10000));
        clickBack(h);
        assertTrue(h.isFinishing());
    }

    @Test
    public void o10_unfilledOrdersCheckAndRevoke() {
        // O10: two low-priced orders stay unfilled and are listed, while one at the market price
        // fills and is not; checking only the second and revoking removes just that one.
        order("AG05", "1.00", 1, "B");
        String first = lastOrder();
        order("AG05", "2.00", 1, "B");
        String second = lastOrder();
        order("AG05", last("AG05"), 1, "B");
        String filled = lastOrder();
        FragmentActivity t = AppRunner.launch(XhbpAtyFragmentTransaction.class, new Intent());
        ((ViewPager) t.findViewById(R.id.viewpager_trade_fragment)).setCurrentItem(2);
        ListView lv = list(t, FragmentUnfilledOrderList.class);
        View r2 = row(lv, second, 10000);
        assertTrue(listed(lv, first));
        assertFalse("a filled order is not listed", listed(lv, filled));
        View frag = fragment(t, FragmentUnfilledOrderList.class).getView();
        assertEquals(View.VISIBLE, frag.findViewById(R.id.btn_revoke).getVisibility());
        // check the second order only (the row below the first), then revoke
        lv.performItemClick(r2, lv.getPositionForView(r2), 0);
        frag.findViewById(R.id.btn_revoke).performClick();
        toast("申请成功");
        assertTrue(AppRunner.idleUntil(() -> row(lv, second, 0) == null, 10000));
        assertTrue("the unchecked order stays", listed(lv, first));
    }

    @Test
    public void o12_tradeRankWithMedalsAndRefresh() {
        // O12: the first three ranks show a medal image instead of a number, the fourth shows 4,
        // names are masked, and a refresh keeps the same row count.
        AtyTradeRank rank = AppRunner.launch(AtyTradeRank.class, new Intent());
        ListView lv = listIn(rank.getWindow().getDecorView());
        // Rows are counted from after the header views, so top is the index of the first rank.
        int top = lv.getHeaderViewsCount();
        // At least four rank rows must be laid out before the medal and number checks read child
        // views.
        assertTrue(AppRunner.idleUntil(() -> lv.getChildCount() >= top + 4, 10000));
        assertEquals("交易排行", text(rank.getWindow().getDecorView(), R.id.txtTitle));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, lv.getChildAt(top + i).findViewById(R.id.iv_rank).getVisibility());
            assertEquals(View.GONE, lv.getChildAt(top + i).findViewById(R.id.tv_rank).getVisibility());
        }
        assertEquals("4", text(lv.getChildAt(top + 3), R.id.tv_rank));
        assertEquals("张**", text(lv.getChildAt(top), R.id.tv_name));
        int n = lv.getAdapter().getCount();
        pull((PullToRefreshBase) rank.findViewById(R.id.lv_content));
        assertTrue(AppRunner.idleUntil(() -> !((PullToRefreshBase) rank.findViewById(R.id.lv_content)).isRefreshing(), 10000));
        assertEquals(n, lv.getAdapter().getCount());
    }

    @Test
    public void o13_couponsWithStatesAndServerMessageOnFailure() {
        // O13: coupon states are checked by coupon number; after the sessions end, a refresh must
        // toast the server's message and keep the rows already shown.
        AtyDiscountCouponList c = AppRunner.launch(AtyDiscountCouponList.class, new Intent());
        ListView lv = listIn(c.getWindow().getDecorView());
        assertEquals("未使用", text(row(lv, "T1001", 10000), R.id.tv_status));
        assertEquals("已过期", text(row(lv, "T1003", 0), R.id.tv_status));
        assertEquals("已作废", text(row(lv, "T1004", 0), R.id.tv_status));
        StubServers.endSessions();
        pull((PullToRefreshBase) c.findViewById(R.id.lv_content));
        assertTrue(AppRunner.idleUntil(() -> "登录超时".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNotNull("rows stay on failure", row(lv, "T1001", 0));
    }

    // ---- rules and error paths

    @Test
    public void holdingDialogs_refusalsShowServerMessageAndKeepDialogOpen_failedLoadKeepsRows() {
        // Refusals: each dialog must show the server's message, stay open and stay usable, and a
        // failed reload must keep the existing rows.
        String p = last("AG01");
        order("AG01", p, 2, "S");
        String sell = lastHold();
        order("AG01", p, 1, "B");
        String buy = lastHold();
        AtyMyOrder mo = myOrders();
        // 代售 of more than held
        quotedRow(mo, sell).findViewById(R.id.btn_cancel).performClick();
        Dialog d = AppRunner.latestDialog();
        ((TextView) d.findViewById(R.id.edt_sale_count)).setText("5");
        d.findViewById(R.id.btn_submit).performClick();
        // Selling 5 of the 2 units held is refused; the dialog stays open with submit enabled for
        // another try.
        toast("可转让数量不足");
        assertTrue(d.isShowing());
        assertTrue(d.findViewById(R.id.btn_submit).isEnabled());
        d.findViewById(R.id.iv_quit).performClick();
        assertFalse(d.isShowing());
        // 退订 of a holding closed meanwhile
        assertEquals("000000", TradeApi.submitOrder(params("TYPE", "C", "FLAG", "0", "BS", "S", "CONTNO", buy, "WAREID", "AG01", "NUM", "1")).get("result"));
        quotedRow(mo, buy).findViewById(R.id.btn_cancel).performClick();
        Dialog r = AppRunner.latestDialog();
        r.findViewById(R.id.btn_submit).performClick();
        toast("持仓不存在");
        assertTrue(r.isShowing());
        r.findViewById(R.id.iv_quit).performClick();
        // a failed reload shows the server's message and keeps the rows
        StubServers.endSessions();
        // With the sessions ended, the reload fails, the toast carries the server's message, and
        // the rows already listed stay.
        pull(ptr(mo, FragmentMyOrderList.class));
        toast("登录超时");
        assertNotNull(row(list(mo, FragmentMyOrderList.class), sell, 0));
    }

    @Test
    public void delivery_refusedApplyStaysOpen_appliedHoldingHidesItsButtons() {
        // A delivery refused by the server keeps the apply screen open and usable; after a reload,
        // a holding with an application shows its applied count and hides its cancel and delivery
        // buttons.
        order("AG10", last("AG10"), 2, "B");
        String holdNo = lastHold();
        AtyMyOrder mo = myOrders();
        quotedRow(mo, holdNo).findViewById(R.id.btn_apply_for_delivery).performClick();
        click(AppRunner.latestDialog().getWindow().getDecorView(), "确定");
        Activity a = AppRunner.follow(5000);
        // the same units applied for elsewhere first
        assertEquals("000000", TradeApi.submitApply(params("TYPE", "A", "CONTNO", holdNo, "NUM", "2")).get("result"));
        a.findViewById(R.id.btn_apply_for).performClick();
        toast("可交收数量不足");
        // The screen must neither finish nor leave its button disabled after the refusal.
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.btn_apply_for).isEnabled());
        pull(ptr(mo, FragmentMyOrderList.class));
        assertTrue(AppRunner.idleUntil(() -> {
            View r = row(list(mo, FragmentMyOrderList.class), holdNo, 0);
            return r != null && r.findViewById(R.id.tv_order_setnum).getVisibility() == View.VISIBLE;
        }, 10000));
        View r = row(list(mo, FragmentMyOrderList.class), holdNo, 0);
        assertEquals(View.GONE, r.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.btn_apply_for_delivery).getVisibility());
    }

    @Test
    public void priceLimit_reopenedDialogShowsSavedLimits() {
        order("AG01", last("AG01"), 1, "B");
        String holdNo = lastHold();
        order("AG01", last("AG01"), 1, "B");
        String noLimits = lastHold();
        // Limits saved through TradeApi with UPRICE 80 and DPRICE 14 must appear on the row and as
        // rb_up4 and rb_1 checked when the dialog reopens.
        assertEquals("000000", TradeApi.submitApply(params("TYPE", "B", "CONTNO", holdNo, "UPOPER", "A", "DOPER", "A", "UPRICE", "80", "DPRICE", "14")).get("result"));
        AtyMyOrder mo = myOrders();
        View row = row(list(mo, FragmentMyOrderList.class), holdNo, 10000);
        assertEquals("80.00", text(row, R.id.tv_price_limit_up));
        row.findViewById(R.id.btn_set_price_limit).performClick();
        Dialog d = AppRunner.latestDialog();
        assertTrue(((android.widget.RadioButton) d.findViewById(R.id.rb_up4)).isChecked());
        assertTrue(((android.widget.RadioButton) d.findViewById(R.id.rb_1)).isChecked());
        d.findViewById(R.id.iv_quit).performClick();
        assertFalse(d.isShowing());
        // the same dialog for a holding without limits checks none
        row(list(mo, FragmentMyOrderList.class), noLimits, 10000).findViewById(R.id.btn_set_price_limit).performClick();
        d = AppRunner.latestDialog();
        // -1 is the id RadioGroup reports when no button is checked, so neither group may
        // preselect anything for a holding without limits.
        assertEquals(-1, ((android.widget.RadioGroup) d.findViewById(R.id.rg_price1)).getCheckedRadioButtonId());
        assertEquals(-1, ((android.widget.RadioGroup) d.findViewById(R.id.rg_price2)).getCheckedRadioButtonId());
    }

    @Test
    public void unfilledRevoke_refusedShowsMessageAndReloads() {
        // The order is checked on screen, then revoked through TradeApi, so the screen's revoke is
        // refused; the list must still reload without it and the button must be enabled again.
        order("AG05", "1.00", 1, "B");
        String ordNo = lastOrder();
        FragmentActivity t = AppRunner.launch(XhbpAtyFragmentTransaction.class, new Intent());
        ((ViewPager) t.findViewById(R.id.viewpager_trade_fragment)).setCurrentItem(2);
        ListView lv = list(t, FragmentUnfilledOrderList.class);
        View r = row(lv, ordNo, 10000);
        lv.performItemClick(r, lv.getPositionForView(r), 0);
        assertEquals("000000", TradeApi.revokeOrder(params("WAREID", "AG05", "ORDNO", ordNo, "FDATE", "")).get("result"));
        View revoke = fragment(t, FragmentUnfilledOrderList.class).getView().findViewById(R.id.btn_revoke);
        revoke.performClick();
        toast("委托不存在或已成交，不能撤销");
        assertTrue(AppRunner.idleUntil(() -> revoke.isEnabled() && !listed(lv, ordNo), 10000));
    }

    // ---- helpers

    private static Map<String, String> params(String... kv) {
        // Builds a map from alternating key and value arguments; a repeated key keeps the later
        // value, and an odd count throws on the last key.
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String money(double v) {
        // Formats to two decimals in the default locale, rounding half up, so 5.2 becomes "5.20"
        // and 22500.0 becomes "22500.00".
        return String.format("%.2f", v);
    }

    /** The ware's latest price, as the trade-market list shows it. */
    private static String last(String ware) {
        // AG wares are looked up in list B01 and all others in B02; only the first page is
        // searched, and a ware not found there fails the test.
        for (Map<String, String> r : new MarketDataSource().queryWareList(ware.startsWith("AG") ? "B01" : "B02", 1).get("DATAS"))
            if (ware.equals(r.get("WAREID"))) return r.get("NEWPRICE");
        throw new AssertionError(ware);
    }

    /** The stand-in's order call (MT2301) on the app's session. */
    private static void order(String ware, String price, int num, String bs) {
        // The TYPE and FLAG values are those the order call takes; any result other than "000000"
        // fails the test with the server's msg.
        Map<String, Object> r = TradeApi.submitOrder(params("TYPE", "A", "FLAG", "0", "BS", bs, "WAREID", ware, "PRICE", price, "NUM", String.valueOf(num)));
        assertEquals(String.valueOf(r.get("msg")), "000000", r.get("result"));
    }

    private static String first(Map<String, Object> reply, String key) {
        // The reply's data field is a JSON string; key is read from the first DATA entry, and an
        // empty DATA array throws, so callers use it only after creating something.
        return JSON.parseObject((String) reply.get("data")).getJSONArray("DATA").getJSONObject(0).getString(key);
    }

    private static String lastHold() {
        // The first holding is taken to be the newest, an order the holdings query has to keep for
        // this to hold.
        return first(TradeApi.queryMyOrders(new HashMap<String, String>()), "HOLDNO");
    }

    private static String lastContract() {
        return first(TradeApi.queryContractDetails(params("OPENFLAT", "B")), "ORDNO");
    }

    private static String lastOrder() {
        // The newest order may already be filled, so both the first filled order (page 1, size 1)
        // and the first unfilled order are read.
        String d = (String) TradeApi.queryOrders(params("QUERY_FLAG", "CJ", "PAGENO", "1", "PAGESIZE", "1")).get("data");
        String p = (String) TradeApi.queryUnfilledOrders(new HashMap<String, String>()).get("data");
        String a = JSON.parseObject(d).getJSONArray("DATA").isEmpty() ? "" : JSON.parseObject(d).getJSONArray("DATA").getJSONObject(0).getString("ORDNO");
        String b = JSON.parseObject(p).getJSONArray("DATA").isEmpty() ? "" : JSON.parseObject(p).getJSONArray("DATA").getJSONObject(0).getString("ORDNO");
        // An empty list gives "", and the larger number by string comparison wins, e.g. "20000012"
        // over "20000011"; this holds while order numbers keep one length and grow.
        return a.compareTo(b) > 0 ? a : b;
    }

    /** The place-order screen as the trade-market list starts it: the market's quote rows, the tapped one first. */
    private static AtyPlaceOrder placeOrder(String ware) {
        // The first B01 page is passed with the wanted ware swapped to index 0, and position 0
        // selects it.
        List<Map<String, String>> rows = new MarketDataSource().queryWareList("B01", 1).get("DATAS");
        ArrayList<Map<String, String>> all = new ArrayList<>(rows);
        for (int i = 0; i < all.size(); i++) if (ware.equals(all.get(i).get("WAREID"))) Collections.swap(all, 0, i);
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AtyPlaceOrder.class);
        in.putExtra("position", 0);
        in.putExtra("ListAll", all);
        AtyPlaceOrder po = AppRunner.launch(AtyPlaceOrder.class, in);
        TextView money = (TextView) po.findViewById(R.id.tv_availableMoney);
        // A visible rb_min and an available balance other than ￥0 show that the quotes and the
        // account have loaded before the caller clicks anything.
        assertTrue(AppRunner.idleUntil(() -> po.findViewById(R.id.rb_min).getVisibility() == View.VISIBLE
                && !"￥0".equals(money.getText().toString()), 15000));
        return po;
    }

    /** My orders as the place-order screen's "my orders" link opens it (that screen loads the balance). */
    private static AtyMyOrder myOrders() {
        AtyPlaceOrder po = placeOrder("AG01");
        // Opening my orders from this link goes through the balance load the place-order screen
        // waits for.
        po.findViewById(R.id.tv_my_order).performClick();
        return (AtyMyOrder) AppRunner.follow(5000);
    }

    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        // Returns the first fragment of that class in the manager, or fails the test if there is
        // none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static PullToRefreshBase ptr(FragmentActivity a, Class<? extends Fragment> cls) {
        return (PullToRefreshBase) fragment(a, cls).getView().findViewById(R.id.lv_content);
    }

    private static ListView list(FragmentActivity a, Class<? extends Fragment> cls) {
        // Every list screen here wraps its ListView in a pull-to-refresh view with id lv_content.
        return (ListView) ptr(a, cls).getRefreshableView();
    }

    private static ListView listIn(View root) {
        return (ListView) ((PullToRefreshBase) root.findViewById(R.id.lv_content)).getRefreshableView();
    }

    /** The shown row holding this text (the list scrolled to it, as a user would), waiting up to millis; null when none. */
    private static View row(ListView lv, String text, long millis) {
        // Each poll first scans the laid-out children; if the text is absent it builds every
        // adapter row off-screen and selects the last match, so the next layout brings that row
        // into view.
        final View[] got = new View[1];
        AppRunner.idleUntil(() -> {
            for (int i = 0; i < lv.getChildCount(); i++) {
                if (has(lv.getChildAt(i), text)) {
                    got[0] = lv.getChildAt(i);
                    return true;
                }
            }
            for (int i = 0; i < lv.getAdapter().getCount(); i++) if (has(lv.getAdapter().getView(i, null, lv), text)) lv.setSelection(i);
            return false;
        }, millis);
        // With millis 0 the poll does not wait, so a 50 ms idle gives the selection a layout pass
        // before the final scan.
        if (got[0] == null && millis == 0) AppRunner.idleFor(50);
        for (int i = 0; got[0] == null && i < lv.getChildCount(); i++) if (has(lv.getChildAt(i), text)) got[0] = lv.getChildAt(i);
        return got[0];
    }

    /** Whether any row of the list's adapter, on screen or not, shows this text. */
    private static boolean listed(ListView lv, String text) {
        // Builds each adapter row with no view to reuse, so rows scrolled out of view count as
        // well.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) if (has(lv.getAdapter().getView(i, null, lv), text)) return true;
        return false;
    }

    private static void toast(String text) {
        // showedToast matches any toast shown since the last ShadowToast.reset, not only the
        // latest; on failure the message reports the latest text.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), AppRunner.idleUntil(() -> ShadowToast.showedToast(text), 10000));
    }

    /** Whether a TextView under v, shown or folded away, holds this text. */
    private static boolean has(View v, String text) {
        // Matches the whole text exactly, searching depth first, and does not check visibility, so
        // folded rows match too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static View quotedRow(AtyMyOrder mo, String holdNo) {
        // A latest price other than "--" means a quote has reached the row; the row is looked up
        // again afterwards because the list may rebind its views.
        assertTrue(AppRunner.idleUntil(() -> {
            View r = row(list(mo, FragmentMyOrderList.class), holdNo, 0);
            return r != null && !"--".equals(text(r, R.id.tv_new_price));
        }, 15000));
        return row(list(mo, FragmentMyOrderList.class), holdNo, 0);
    }

    private static String text(View root, int id) {
        // A null root gives null, so a poll comparing against it keeps waiting while the row is
        // absent.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean click(View v, String text) {
        // Clicks the first TextView, depth first, whose text equals text, and returns
        // performClick's result; false when none is found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void clickBack(Activity a) {
        a.findViewById(R.id.ibtnBack).performClick();
        // The idle lets the finish triggered by the back click run before callers check
        // isFinishing.
        AppRunner.idleFor(100);
    }

    /** A finger pulled down the list from its top, as far as the refresh trigger and beyond. */
    private static void pull(PullToRefreshBase v) {
        // The list is moved to its top first, so the gesture pulls the wrapper rather than
        // scrolling the list.
        AppRunner.scrollToEnd((ListView) v.getRefreshableView(), false);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time; the move from y 10 to 600 covers 590 pixels, which
        // carries the pull past its trigger, and the UP releases it.
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}


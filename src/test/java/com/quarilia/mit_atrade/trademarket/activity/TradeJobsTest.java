/*
 * Robolectric tests for the trade market screens. Before each test the servers are started, the
 * quote service is bound and the static bank list is cleared. The helpers find the market list on
 * tab 2 of AtyMain, locate rows by the WAREID in each adapter map, open AtyPlaceOrder by tapping a
 * row and following the started activity, and open its buy or sell dialog. Order outcomes are
 * checked both on screen and through TradeApi queries of the server's holdings and coupons, with
 * HOLDNO used to tell a new holding from an old one.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AppRunner;
import com.quarilia.mit_atrade.AtyHotLine;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.AtyMarket;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs T1-T7 (JOBS.md): the trade market tab, the markets screen, the place-order screen, buy, sell, coupons, agreement. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    @Before
    public void servers() {
        AppRunner.startServers();
        AppRunner.bindQuoteService();
        ATradeApp.bankList.clear(); // each test is a new process for the app, whose onCreate renews bankInfo only
    }

    /** The trade market tab (tab 2 of AtyMain) once its rows (2 markets, 5 wares) are in. */
    private static ListView marketRows(AtyMain main) {
        // Switching the pager to page 2 brings up the list; the failure message includes the
        // current row count to help diagnosis.
        main.viewPager.setCurrentItem(2);
        final ListView list = (ListView) main.findViewById(R.id.lv_content);
        // Waits up to fifteen seconds for all seven rows before returning.
        assertTrue("markets and wares loaded " + list.getAdapter().getCount(), AppRunner.idleUntil(() -> list.getAdapter().getCount() == 7, 15000));
        return list;
    }

    private static int rowOf(ListView list, String wareId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row whose map has no WAREID never matches, because equals(null) is false.
            if (wareId.equals(((Map) list.getAdapter().getItem(i)).get("WAREID"))) return i;
        }
        // Fails the test with the missing id instead of returning -1.
        throw new AssertionError(wareId);
    }

    private static View row(ListView list, String wareId) {
        return list.getAdapter().getView(rowOf(list, wareId), null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the ware's row on the trade market tab and shows the place-order screen the app starts. */
    private static AtyPlaceOrder openOrder(String wareId) {
        ListView list = marketRows(AppRunner.launch(AtyMain.class, new Intent()));
        list.performItemClick(null, rowOf(list, wareId), 0);
        final AtyPlaceOrder order = (AtyPlaceOrder) AppRunner.follow(5000);
        // Waits until the tiers are visible and, only when logged in, until the available money
        // text is longer than two characters.
        assertTrue("tiers shown", AppRunner.idleUntil(() -> order.rbmin.getVisibility() == View.VISIBLE
                && (!AppRunner.loggedIn() || order.tvavailableMoney.getText().length() > 2), 15000));
        return order;
    }

    /** Opens the buy ("btn_buy") or sell dialog of the screen. */
    private static Dialog orderDialog(AtyPlaceOrder order, int button) {
        order.findViewById(button).performClick();
        // Idles 300 ms so the dialog exists before latestDialog is read.
        AppRunner.idleFor(300);
        Dialog d = AppRunner.latestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static List<Map<String, String>> holdings() {
        // Queries the current user's holdings with no parameters and returns the rows under
        // "DATA".
        return TradeRequest.rows(TradeApi.queryMyOrders(new HashMap<String, String>()), "DATA");
    }

    @Test
    public void t1_tradeMarketTab() {
        // Halts CU05 for this test only; it is resumed in finally.
        StubServers.halt("CU05", true);
        try {
            AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
            // Waits for the home tab's banners before switching tabs.
            assertTrue("banners from the home tab", AppRunner.idleUntil(() -> main.entries.size() > 0, 15000));
            ListView list = marketRows(main);
            List<String> shown = new ArrayList<String>();
            // Takes the first text of each of the seven rows.
            for (int i = 0; i < 7; i++) shown.add(AppRunner.texts(list.getAdapter().getView(i, null, list)).get(0));
            assertEquals("[贵金属市场, 白银1千克, 白银5千克, 白银10千克, 有色金属市场, 铜1吨, 铜5吨]", shown.toString());
            assertEquals("5.10", text(row(list, "AG01"), R.id.tv_price));
            // a halted ware: "休市" without a price
            assertTrue(AppRunner.idleUntil(() -> "休市".equals(text(row(list, "CU05"), R.id.tv_price)), 5000));
            assertEquals("--", text(row(list, "CU05"), R.id.tv_price_change));
            // banner
            ViewPager banner = (ViewPager) main.findViewById(R.id.rollPagerView).findViewById(android.R.id.list);
            assertEquals(2, banner.getAdapter().getCount());
            // a deal on CU01 is pushed: price, change and colour follow
            AppRunner.login();
            Map<String, String> p = new HashMap<String, String>();
            p.put("TYPE", "A");
            p.put("FLAG", "0");
            p.put("BS", "B");
            p.put("WAREID", "CU01");
            p.put("PRICE", "55");
            p.put("NUM", "1");
            // "000000" is the result code for an accepted order.
            assertEquals("000000", TradeApi.submitOrder(p).get("result"));
            assertTrue("pushed price", AppRunner.idleUntil(() -> "55.00".equals(text(row(list, "CU01"), R.id.tv_price)), 10000));
            TextView price = (TextView) row(list, "CU01").findViewById(R.id.tv_price);
            assertEquals(ColorUtil.riseColor, price.getCurrentTextColor());
            assertEquals("12.24%", text(row(list, "CU01"), R.id.tv_price_change));
            // hotline
            main.findViewById(R.id.tv_service_hotline).performClick();
            assertEquals(AtyHotLine.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
            // a ware opens the place-order screen with the quote rows, the tapped one first
            list.performItemClick(null, rowOf(list, "AG05"), 0);
            Intent started = AppRunner.nextStarted();
            assertEquals(AtyPlaceOrder.class.getName(), started.getComponent().getClassName());
            // ListAll is a list of quote maps whose first entry is the tapped ware.
            assertEquals("AG05", ((Map) ((List) started.getSerializableExtra("ListAll")).get(0)).get("WAREID"));
            // a market header opens nothing
            list.performItemClick(null, 0, 0);
            assertNull(AppRunner.nextStarted());
        } finally {
            StubServers.halt("CU05", false);
        }
    }

    @Test
    public void t2_marketsScreen() {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        ATradeApp.openMainPage(main);
        AtyMarket screen = (AtyMarket) AppRunner.follow(5000);
        final android.view.ViewGroup cells = (android.view.ViewGroup) screen.findViewById(R.id.ll_content);
        // Waits for five cells; the text assertion's message prints the whole screen text when it
        // fails.
        assertTrue("one cell per market", AppRunner.idleUntil(() -> cells.getChildCount() == 5, 10000));
        assertTrue(AppRunner.screenText(screen), AppRunner.screenText(screen).contains("白银1千克 | 白银5千克 | 白银10千克 | 铜1吨 | 铜5吨"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void t3_placeOrderScreen() {
        AppRunner.login();
        // the screen stays on the tapped ware, not the cheapest of its kind
        final AtyPlaceOrder order = openOrder("AG05");
        // The three tier labels, and mid is selected for AG05.
        assertEquals("[5.1千克, 25.5千克, 51千克]", "[" + order.rbmin.getText() + ", " + order.rbmid.getText() + ", " + order.rbmax.getText() + "]");
        assertEquals("白银5千克", order.mTvWareName.getText().toString());
        assertTrue(order.rbmid.isSelected());
        assertEquals("240.00元", order.tvprice.getText().toString());
        assertTrue(order.tvavailableMoney.getText().toString().matches("￥\\d+\\.\\d\\d"));
        assertTrue(AppRunner.idleUntil(() -> order.mTvTradeState.getText().length() > 0 && order.tvProfitBroadcast.getText().toString().contains("张**"), 10000));
        // a tier makes its ware the order's: price and percent deposit (BAILFLAG B: 51.00 x 10 x 1 / 100)
        order.rbmax.performClick();
        assertEquals("51", order.etPrice.getText().toString());
        assertEquals("5.10元", order.tvprice.getText().toString());
        // time-sharing points, then the day K-line tab
        assertTrue("time-sharing", AppRunner.idleUntil(() -> order.mChartView.mapList.size() > 100, 10000));
        ((android.view.ViewGroup) order.periodTab.getChildAt(0)).getChildAt(5).performClick();
        assertTrue("day bars", AppRunner.idleUntil(() -> ATradeApp.klineCache.containsKey("1") && order.mChartView.mapList.size() == 50, 10000));
        AppRunner.savePng(order.mChartView, "t3-chart");
        // panning to the left edge loads the older page in front
        for (int drag = 0; drag < 3 && !ATradeApp.klineCache.containsKey("2"); drag++) panRight(order);
        assertEquals("正在加载更早的数据", ShadowToast.getTextOfLatestToast());
        assertTrue("older bars", AppRunner.idleUntil(() -> order.mChartView.mapList.size() > 50, 10000));
        // past the pages the server has (PAGES + 2, as the code allows) the chart says there are no older bars
        for (int drag = 0; drag < 12 && !"没有更早的数据啦".equals(ShadowToast.getTextOfLatestToast()); drag++) panRight(order);
        assertEquals("没有更早的数据啦", ShadowToast.getTextOfLatestToast());
    }

    /** Drags the chart from its left to its right side (towards older bars), a second after the last drag. */
    private static void panRight(AtyPlaceOrder order) {
        // Advances the main looper 1.1 s so this drag counts separately from the last one.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        float w = order.mChartView.getWidth();
        // Down at x=10, move and up at width-10, all at y=50, with event times 0, 10 and 20 ms.
        order.mChartView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        order.mChartView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w - 10, 50, 0));
        order.mChartView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w - 10, 50, 0));
        AppRunner.idleFor(500);
    }

    private static EditText quantity(Dialog d) {
        return (EditText) d.findViewById(R.id.et_order_quantity);
    }

    private static Map<String, String> holding(String wareId, String bs) {
        // Holdings use WARE_ID, not the WAREID of the list rows; returns null when no holding
        // matches both ware and side.
        for (Map<String, String> h : holdings()) if (wareId.equals(h.get("WARE_ID")) && bs.equals(h.get("BS"))) return h;
        return null;
    }

    @Test
    public void t4_buy() {
        AppRunner.login();
        AtyPlaceOrder order = openOrder("AG05");
        Dialog d = orderDialog(order, R.id.btn_buy);
        assertEquals("买入", text(d.getWindow().getDecorView(), R.id.tv_dialog_title));
        // empty quantity refused
        quantity(d).setText("");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入采购数量", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted());
        // a deposit above the balance opens recharge
        quantity(d).setText("99999");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(ActMyOrderRechange.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertFalse(d.isShowing());
        // the tapped ware's tier (白银5千克) with quantity 1 + 1: its price and deposit
        d = orderDialog(order, R.id.btn_buy);
        // The dialog preselects the tapped ware's mid tier.
        assertTrue(((RadioButton) d.findViewById(R.id.rb_mid_sell)).isChecked());
        assertEquals("25.5", text(d.getWindow().getDecorView(), R.id.et_order_price));
        d.findViewById(R.id.btn_quantity_plus).performClick();
        assertEquals("2", quantity(d).getText().toString());
        assertEquals("480.00元", text(d.getWindow().getDecorView(), R.id.tv_order_amount));
        assertEquals("32.00元", text(d.getWindow().getDecorView(), R.id.tv_order_fee));
        Map<String, String> before = holding("AG05", "B");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRunner.idleUntil(() -> "委托下单成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Map<String, String> held = holding("AG05", "B");
        assertNotNull(held);
        // A different HOLDNO shows a new holding was created; before is null when no AG05 buy
        // holding existed yet.
        assertTrue(before == null || !before.get("HOLDNO").equals(held.get("HOLDNO")));
        assertEquals("25.50", held.get("PRICE"));
        assertEquals("2", held.get("NUM"));
        // After success the app moves to AtyMyOrder, which must list the ware.
        final Activity myOrders = AppRunner.follow(5000);
        assertTrue(myOrders instanceof AtyMyOrder);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.screenText(myOrders).contains("白银5千克"), 10000));
    }

    @Test
    public void t5_sell() {
        AppRunner.login();
        AtyPlaceOrder order = openOrder("CU05");
        Dialog d = orderDialog(order, R.id.btn_sale);
        assertEquals("卖出", text(d.getWindow().getDecorView(), R.id.tv_dialog_title));
        quantity(d).setText("");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入采购数量", ShadowToast.getTextOfLatestToast());
        quantity(d).setText("99999");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(ActMyOrderRechange.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        d = orderDialog(order, R.id.btn_sale);
        quantity(d).setText("3");
        // 116.64 / 3 = 38.88 per unit; minus then brings the quantity to 2, which the holding's
        // NUM confirms.
        assertEquals("116.64元", text(d.getWindow().getDecorView(), R.id.tv_order_amount));
        d.findViewById(R.id.btn_quantity_minus).performClick();
        Map<String, String> before = holding("CU05", "S");
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRunner.idleUntil(() -> "委托下单成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Map<String, String> held = holding("CU05", "S");
        assertTrue(before == null || !before.get("HOLDNO").equals(held.get("HOLDNO")));
        assertEquals("2", held.get("NUM"));
        final Activity myOrders = AppRunner.follow(5000);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.screenText(myOrders).contains("铜5吨"), 10000));
    }

    @Test
    public void t6_couponPicker() {
        AppRunner.login();
        AtyPlaceOrder order = openOrder("AG01");
        Dialog d = orderDialog(order, R.id.btn_buy);
        final TextView label = (TextView) d.findViewById(R.id.tv_ticket);
        d.findViewById(R.id.ll_ticket).performClick();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.latestDialog() != null && AppRunner.latestDialog().findViewById(R.id.lv_ticket) != null, 5000));
        Dialog picker = AppRunner.latestDialog();
        ListView tickets = (ListView) picker.findViewById(R.id.lv_ticket);
        List<Object> ids = new ArrayList<Object>();
        // Collects each picker row's TICKETID.
        for (int i = 0; i < tickets.getAdapter().getCount(); i++) ids.add(((Map) tickets.getAdapter().getItem(i)).get("TICKETID"));
        // only the usable ones: not the expired T1003 nor the void T1004
        assertTrue(ids.toString(), ids.contains("T1002") && !ids.contains("T1003") && !ids.contains("T1004"));
        // OK takes the first ticket; the label then shows its id.
        picker.findViewById(R.id.btn_ok).performClick();
        String chosen = (String) ids.get(0);
        assertEquals("编号" + chosen, label.getText().toString());
        d.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRunner.idleUntil(() -> "委托下单成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the order, the chosen coupon's TYPE must be "B"; other coupons are not checked.
        for (Map<String, String> c : TradeRequest.rows(TradeApi.queryDiscountCoupons(new HashMap<String, String>()), "DATA")) {
            if (chosen.equals(c.get("TICKETID"))) assertEquals("B", c.get("TYPE"));
        }
    }

    @Test
    public void t7_agreement() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18080/h5/customer/all/0000/html/help/xsxt.html");
        AtyAgreement left = AppRunner.launch(AtyAgreement.class, intent);
        // Back finishes with RESULT_CANCELED; accept is enabled only while the checkbox is
        // checked, and accepting finishes with RESULT_OK.
        left.findViewById(R.id.ibtnBack).performClick();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(left).getResultCode());
        AtyAgreement screen = AppRunner.launch(AtyAgreement.class, intent);
        Button accept = (Button) screen.findViewById(R.id.btn_accept);
        CheckBox agree = (CheckBox) screen.findViewById(R.id.cb_agree);
        assertFalse(accept.isEnabled());
        agree.performClick();
        assertTrue(accept.isEnabled());
        agree.performClick();
        assertFalse(accept.isEnabled());
        agree.performClick();
        accept.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    /** T4/T6 rules: logged out the order buttons ask for login; with a coupon the client skips the balance check, so the
     *  server's refusal is shown and the dialog stays for another try. */
    @Test
    public void t4_t6_orderRules() {
        AtyPlaceOrder order = openOrder("AG01");
        // Logged out, the sell button opens the login screen instead of a dialog.
        order.findViewById(R.id.btn_sale).performClick();
        assertEquals(TabLoginReg.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        AppRunner.login();
        order = openOrder("AG01");
        Dialog d = orderDialog(order, R.id.btn_buy);
        d.findViewById(R.id.ll_ticket).performClick();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.latestDialog().findViewById(R.id.lv_ticket) != null, 5000));
        AppRunner.latestDialog().findViewById(R.id.btn_ok).performClick();
        // With a coupon and quantity 99999 the server refuses; the dialog stays, submit is enabled
        // again and recharge is not opened.
        quantity(d).setText("99999");
        Button submit = (Button) d.findViewById(R.id.btn_submit);
        submit.performClick();
        assertTrue(AppRunner.idleUntil(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(d.isShowing() && submit.isEnabled());
        assertNull(AppRunner.nextStarted());
    }
}

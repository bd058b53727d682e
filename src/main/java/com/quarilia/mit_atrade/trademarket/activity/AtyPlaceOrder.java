/*
 * Place-order screen for one ware. onCreate takes the started ware from the ListAll rows,
 * subscribes its KEY, wires clicks and period tabs, registers for three socket push actions, binds
 * BackGoService and starts three loads on the shared executor: wares and tiers, sign state, lamp
 * text. Background work returns to the views through handler posts or messages. Pushes go through
 * QuotePushReceiver into onPush, which draws time-sharing points or caches K-line pages and
 * redraws through refreshKline. The order dialogs depend on WareLoader having filled
 * varietyInfoMap and kindPrices; until then they refuse with a toast.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.AutoScrollTextView;
import com.quarilia.mit_atrade.commons.widget.CustomScrollView;
import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;
import com.quarilia.mit_atrade.news.NewsApi;
import com.quarilia.mit_atrade.third.achartengine.ChartConstants;
import com.quarilia.mit_atrade.third.achartengine.KLineChartView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.TradeConstants;
import com.quarilia.mit_atrade.trademarket.adapter.TicketListAdapter;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Place-order screen of one ware (started by RecommendItemClickListener with "ListAll" and "position"): its kind's
 * price tiers, deposit, balance, sign state, the lamp ticker, the time-sharing / K-line chart fed by BackGoService,
 * and the buy and sell order dialogs (dlg_place_order) with the coupon picker (dlg_ticket_list).
 */
public class AtyPlaceOrder extends AtyBase {
    static final String TAG = "AtyPlaceOrder";
    /**
     * Same order as TradeConstants.PERIOD_CODES, whose comment lists the same eight titles, so the
     * two arrays must stay aligned index for index.
     */
    static final String[] PERIOD_TITLES = {"分时", "1分", "5分", "15分", "30分", "日K", "周K", "月K"};
    /**
     * The only message code handleUiMessage acts on; its obj carries the coupon label TextView.
     */
    private static final int MSG_TICKETS = 1;

    /** K-line page shown last: 1 is the newest page, each older page one more. */
    static int klinePage = 1;
    /**
     * Row count drawn by the last refreshKline, as text. Like the other static fields here, it is
     * shared by every instance of the screen and survives between openings; onCreate resets only
     * klinePage.
     */
    static String klineSizeText = "0";
    static boolean loadingOlder;
    static int oldFirst;
    static int oldLast;

    TextView mTvMyOrder;
    Button mBtnBuy;
    Button mBtnSale;
    TextView mTvWareName;
    TextView mTvTradeState;
    TextView mTvTradeTime;
    LinearLayout mLlEmpty;
    LinearLayout mLlTitleBar;
    TextView tvRight;
    RelativeLayout miRlddle;
    AutoScrollTextView tvProfitBroadcast;
    ImageView ivpath;
    TextView tvgoodsname;
    TextView tvprice;
    TextView tvavailableMoney;
    Button rbmin;
    Button rbmid;
    Button rbmax;
    ImageView ivred;
    ImageView ivgreen;
    TextView tv_pd_red;
    TextView tv_pd_green;
    LinearLayout mLLbs;
    TextView tvrechage;
    CustomScrollView customScroll;

    /** Order price: the chosen tier's price, editable. */
    EditText etPrice;
    TextView tvAvailableQty;
    View btnScrollLeft;
    View btnScrollRight;
    KLineChartView mChartView;
    View chartHintView;
    WidgetSlidingTab periodTab;
    /** Amount (deposit of the hands), fee, price and quantity fields of the open order dialog. */
    TextView amountView;
    TextView tvFee;
    TextView priceView;
    EditText quantityEdit;
    Dialog dialog;
    Dialog progressDialog;
    BitmapUtils imageLoader;

    /** KINDID to its wares as price tiers, cheapest first; WAREID to the ware's fields. */
    final Map<String, List<PriceEntry>> kindPrices = new HashMap<String, List<PriceEntry>>();
    final Map<String, Map<String, String>> varietyInfoMap = new HashMap<String, Map<String, String>>();
    /**
     * onViewClicked reads entries 0, 1 and 2 for the min, mid and max buttons, and showWare scans
     * it to find priceIndex.
     */
    List<PriceEntry> priceRanges = new ArrayList<PriceEntry>();
    int selectedIndex;
    /**
     * Index of the order's ware within priceRanges, set by showWare. It keeps its old value when
     * the chosen code is not among the tiers.
     */
    int priceIndex;
    String orderFlag = "0";
    /** "B" while the buy dialog is open, "S" for the sell dialog. */
    String orderSide = "B";
    /**
     * Reset by openOrderDialog: "A" for a buy dialog, "0" for a sell dialog.
     */
    String priceType;
    /**
     * Chosen coupon. openOrderDialog clears it to null, so a coupon never carries over from the
     * previous dialog.
     */
    String ticketId;
    /**
     * Handed to TicketListAdapter when MSG_TICKETS arrives, after TicketPickTask has run
     * TicketLoader on the executor thread.
     */
    final ArrayList<Map<String, String>> ticketList = new ArrayList<Map<String, String>>();
    /**
     * Read together with buyNum and sellNum by SignStateTask when refreshSignState posts it.
     */
    boolean signed;
    String sellNum;
    String buyNum;
    TradeApi tradeApi;
    /**
     * MessageHandler created in onCreate. Every background task reaches the views through it, and
     * onDestroy empties its queue.
     */
    Handler handler;
    /**
     * onResume only requests chart data once this is set; while it is null, a resume just reloads
     * the balance.
     */
    BackServiceInterface iBackService;
    /**
     * onPush clears this on every K-line push, empty or not, so another history request can
     * follow.
     */
    boolean historyRequested;
    long lastOperationTime;
    int miCount;
    String dayKlineRange = String.valueOf(ChartConstants.KLINE_PAGE_SIZE);
    /** Bars just put in front of the K-lines shown; the chart window keeps its bars. */
    int chartStartIndex;
    /**
     * WAREID of the order's ware. It starts as the started row's value and then follows showWare;
     * openOrderDialog looks up its kind from here.
     */
    String currentWareId;
    /**
     * KEY of the ware the screen was started with. showWare does not change it, so the chart and
     * the pushes stay on the started ware.
     */
    String currentKey;
    /** The quote rows the screen was started with ("ListAll"). */
    ArrayList<Map<String, Object>> wareRows;

    private Unbinder unbinder;
    private BackServiceConnection serviceConnection;
    /**
     * Created with the instance, so the same object is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver pushReceiver = new QuotePushReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // Binding has to follow setContentView; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        setTopBarTransparent();
        ((TextView) findViewById(R.id.txtTitle)).setText("下单");
        findViewById(R.id.ibtnBack).setOnClickListener(new ScreenClickListener(this));
        tvRight.setVisibility(View.INVISIBLE);
        etPrice = (EditText) findViewById(R.id.et_price);
        tvAvailableQty = (TextView) findViewById(R.id.tv_available_qty);
        btnScrollLeft = findViewById(R.id.btn_scroll_left);
        btnScrollRight = findViewById(R.id.btn_scroll_right);
        chartHintView = findViewById(R.id.tv_chart_hint);
        periodTab = (WidgetSlidingTab) findViewById(R.id.tab_period);
        // The chart view is made in code and added to the fl_chart frame; its pans go to
        // KlineScrollListener.
        mChartView = new KLineChartView(this);
        ((FrameLayout) findViewById(R.id.fl_chart)).addView(mChartView);
        mChartView.setPanListener(new KlineScrollListener(this));

        handler = new MessageHandler(this);
        tradeApi = new TradeApi();
        imageLoader = new BitmapUtils(this);
        progressDialog = new ProgressDialog(this);
        tvavailableMoney.setText("￥0");
        rbmin.setVisibility(View.GONE);
        rbmid.setVisibility(View.GONE);
        rbmax.setVisibility(View.GONE);

        // ListAll must be present and position must index into it; a missing position falls back
        // to row 0.
        wareRows = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("ListAll");
        Map<String, Object> ware = wareRows.get(getIntent().getIntExtra("position", 0));
        currentWareId = String.valueOf(ware.get("WAREID"));
        currentKey = String.valueOf(ware.get("KEY"));
        // Puts the ware's KEY under its WAREID in the shared subscribeCodes map; WareLoader later
        // adds every other ware.
        ATradeApp.subscribeCodes.put(currentWareId, currentKey);
        tvgoodsname.setText(String.valueOf(ware.get("WARENAME")));
        // The row's NEWPRICE is the price shown until showWare picks a tier.
        etPrice.setText(String.valueOf(ware.get("NEWPRICE")));

        ScreenClickListener clicks = new ScreenClickListener(this);
        mBtnBuy.setOnClickListener(clicks);
        mBtnSale.setOnClickListener(clicks);
        mTvMyOrder.setOnClickListener(clicks);
        btnScrollLeft.setOnClickListener(clicks);
        btnScrollRight.setOnClickListener(clicks);
        // Scrolling starts at once; the lamp text is loaded afterwards by ProfitBroadcastTask.
        tvProfitBroadcast.setOnClickListener(new ProfitViewClickListener(this, tvProfitBroadcast));
        tvProfitBroadcast.startScroll();

        KLineTabListener tabListener = new KLineTabListener(this);
        periodTab.setTabs(PERIOD_TITLES);
        periodTab.setOnTabSelectedListener(tabListener);
        periodTab.setOnScrollEdgeListener(new TabButtonToggler(this));
        // klinePage is static and may still hold the page of an earlier visit, so it is reset
        // before the first tab is set up.
        klinePage = 1;
        // Calls the listener directly for tab 0, the time-sharing tab, so the first tab is set up
        // without a tap.
        tabListener.onTabSelected(0);

        // Only these three local broadcasts reach pushReceiver; onPush branches on the action.
        IntentFilter filter = new IntentFilter("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");
        filter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");
        filter.addAction("SOCKET_PUSH_DATA_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);
        serviceConnection = new BackServiceConnection(this);
        // BIND_AUTO_CREATE starts BackGoService if it is not running; the binding lasts until
        // onDestroy.
        bindService(new Intent(this, BackGoService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // The three loads run in parallel on the cached pool, so they may finish in any order.
        TradeConstants.TaskExecutor.execute(new WareLoader(this));
        TradeConstants.TaskExecutor.execute(new PlaceOrderSignLoader(this));
        TradeConstants.TaskExecutor.execute(new ProfitBroadcastTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance reflects changes made on other screens.
        loadAccount();
        if (iBackService == null) {
            return;
        }
        // Returning to an older K-line page requests the pages again; otherwise the ware is
        // subscribed again. Example: leaving 日K on page 3 resumes with a page request, while page
        // 1 or the time-sharing tab resumes with a subscription.
        if (klinePage > 1 && ATradeApp.marketState.getChartMode() != 0) {
            TradeConstants.TaskExecutor.execute(new KLineDetailsRequester(new KLineRequestTask(this)));
        } else {
            TradeConstants.TaskExecutor.execute(new SubscribeTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Receiver and service are released first, then pending handler work is dropped (null
        // removes everything), so nothing queued touches views after unbinding.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        unbindService(serviceConnection);
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

    /** Tier buttons pick the order's ware; the recharge link opens the recharge screen. */
    void onViewClicked(View view) {
        // Each tier button needs priceRanges to hold its index; rb_max reads entry 2.
        switch (view.getId()) {
            case R.id.rb_min:
                showWare(priceRanges.get(0).code);
                break;
            case R.id.rb_mid:
                showWare(priceRanges.get(1).code);
                break;
            case R.id.rb_max:
                showWare(priceRanges.get(2).code);
                break;
            case R.id.tv_rechange:
                Intent intent = new Intent(this, ActMyOrderRechange.class);
                intent.putExtra("postion", 0);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Sorts a copy by PriceEntry's natural order and leaves the caller's list unchanged;
     * WareLoader stores the copy back under its kind.
     */
    static List<PriceEntry> sortByPrice(List<PriceEntry> prices) {
        List<PriceEntry> sorted = new ArrayList<PriceEntry>(prices);
        Collections.sort(sorted);
        return sorted;
    }

    /** Makes the tier with this WAREID the order's ware: its name, price and deposit. */
    void showWare(String code) {
        // currentWareId changes even if code matches no tier; priceIndex and the price then keep
        // their old values.
        currentWareId = code;
        Map<String, String> info = varietyInfoMap.get(code);
        // Every tier is scanned; with duplicate codes the last match wins.
        for (int i = 0; i < priceRanges.size(); i++) {
            if (priceRanges.get(i).code.equals(code)) {
                priceIndex = i;
                etPrice.setText(NumberUtil.formatPrice(priceRanges.get(i).price));
            }
        }
        // Only the button at priceIndex is marked selected; if priceIndex is 3 or more, none is.
        rbmin.setSelected(priceIndex == 0);
        rbmid.setSelected(priceIndex == 1);
        rbmax.setSelected(priceIndex == 2);
        // code must be a key of varietyInfoMap, because info is read here without a check.
        mTvWareName.setText(info.get("WARENAME"));
        new BailPriceUpdater(this, info).run();
    }

    /**
     * Falls back from pushed quotes to the started rows. The comparison uses equals against the
     * row's WAREID object, so only a String WAREID can match; with no match it returns null.
     */
    String listedPrice(String wareId) {
        for (Map<String, Object> row : wareRows) {
            if (wareId.equals(row.get("WAREID"))) {
                return String.valueOf(row.get("NEWPRICE"));
            }
        }
        return null;
    }

    /** Available money of the account, shown and kept on the pattern's account for the order checks. */
    void loadAccount() {
        TradeConstants.TaskExecutor.execute(new BalanceLoader(this));
    }

    /** Recomputes amount, fee and affordable hands of the open dialog for a tier and quantity; another tier becomes the order's ware, its price the dialog's. */
    static void calculateOrder(AtyPlaceOrder order, String code, String quantity) {
        // A different tier first becomes the order's ware, and its price is copied into the
        // dialog; then the amount is recomputed. Example: picking tier B while A is current runs
        // showWare("B"), which sets etPrice to B's price, priceView takes it, and setAmount runs
        // for B.
        if (!code.equals(order.currentWareId)) {
            order.showWare(code);
            order.priceView.setText(order.etPrice.getText());
        }
        order.setAmount(code, quantity);
    }

    void setAmount(String wareId, String quantity) {
        // The side set by openOrderDialog picks the quantity task; both run on the calling thread.
        if ("S".equals(orderSide)) {
            new SellAvailableQtyTask(this, quantity, wareId).run();
        } else {
            new BuyAvailableQtyTask(this, quantity, wareId).run();
        }
    }

    static void refreshSignState(AtyPlaceOrder order) {
        // Posted, so callers on executor threads never touch views directly.
        order.handler.post(new SignStateTask(order));
    }

    static void showProfit(AtyPlaceOrder order, TextView view) {
        // Shows the ticker's current text in a plain dialog whose one button only closes it.
        new AlertDialog.Builder(order).setMessage(view.getText()).setPositiveButton("确定", null).show();
    }

    void showProgress() {
        progressDialog.show();
    }

    void hideProgress() {
        progressDialog.dismiss();
    }

    /** Loads the usable coupons, then shows the picker, which writes the chosen one into ticketLabel. */
    void showTickets(TextView ticketLabel) {
        TradeConstants.TaskExecutor.execute(new TicketPickTask(this, ticketLabel));
    }

    void handleUiMessage(Message message) {
        // Builds a new picker dialog on each message, over the shared ticketList.
        if (message.what == MSG_TICKETS) {
            View view = View.inflate(this, R.layout.dlg_ticket_list, null);
            Dialog picker = new Dialog(this);
            picker.requestWindowFeature(Window.FEATURE_NO_TITLE);
            picker.setContentView(view);
            TicketListAdapter adapter = new TicketListAdapter(this, ticketList);
            ((ListView) view.findViewById(R.id.lv_ticket)).setAdapter(adapter);
            // message.obj is the label passed to showTickets; the select listener gets it together
            // with the adapter and the picker it closes.
            view.findViewById(R.id.btn_ok).setOnClickListener(new TicketSelectListener(this, picker, adapter, (TextView) message.obj));
            view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDialogListener(this, picker));
            picker.show();
        }
    }

    /** Buy ("B") or sell ("S") dialog for the kind of the order's ware; the login screen when nobody is logged in. */
    void openOrderDialog(String side) {
        // A null user id on the current pattern's account counts as not logged in.
        if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getUserId() == null) {
            startActivity(new Intent(this, TabLoginReg.class));
            return;
        }
        Map<String, String> info = varietyInfoMap.get(currentWareId);
        // Both maps are filled by WareLoader; a null here means it has not finished or does not
        // know the ware, and the dialog is refused.
        List<PriceEntry> tiers = info == null ? null : kindPrices.get(info.get("KINDID"));
        if (tiers == null) {
            showToast("行情数据加载中，请稍候");
            return;
        }
        orderSide = side;
        priceType = "B".equals(side) ? "A" : "0";
        ticketId = null;
        View view = View.inflate(this, R.layout.dlg_place_order, null);
        Dialog orderDialog = new Dialog(this);
        orderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orderDialog.setContentView(view);
        // The dialog and its amount, fee, price and quantity views are stored in fields, so each
        // new dialog replaces the previous dialog's references.
        dialog = orderDialog;
        amountView = (TextView) view.findViewById(R.id.tv_order_amount);
        tvFee = (TextView) view.findViewById(R.id.tv_order_fee);
        RadioButton min = (RadioButton) view.findViewById(R.id.rb_min_sell);
        RadioButton mid = (RadioButton) view.findViewById(R.id.rb_mid_sell);
        RadioButton max = (RadioButton) view.findViewById(R.id.rb_max_sell);
        // All three tier radios start hidden; the posted updater receives them along with the
        // tiers.
        min.setVisibility(View.GONE);
        mid.setVisibility(View.GONE);
        max.setVisibility(View.GONE);
        CheckBox autoPrice = (CheckBox) view.findViewById(R.id.cb_auto_price);
        CheckBox limitPrice = (CheckBox) view.findViewById(R.id.cb_price);
        CheckBox allPrice = (CheckBox) view.findViewById(R.id.cb_all_price);
        EditText orderPrice = (EditText) view.findViewById(R.id.et_order_price);
        EditText quantity = (EditText) view.findViewById(R.id.et_order_quantity);
        Button submit = (Button) view.findViewById(R.id.btn_submit);
        orderPrice.setText(etPrice.getText());
        priceView = orderPrice;
        quantityEdit = quantity;
        ((RadioGroup) view.findViewById(R.id.rg_tier)).setOnCheckedChangeListener(
                new TierRadioListener(this, min, mid, max, tiers, quantity));
        view.findViewById(R.id.ll_ticket).setOnClickListener(new OrderViewClickListener(this, (TextView) view.findViewById(R.id.tv_ticket)));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDialogListener(this, orderDialog));
        if ("B".equals(side)) {
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("买入");
            // Buy orders cannot edit the price; only the sell dialog keeps orderPrice enabled.
            orderPrice.setEnabled(false);
            allPrice.setVisibility(View.GONE);
            BuyPriceTypeClickListener priceTypes = new BuyPriceTypeClickListener(this, autoPrice, limitPrice);
            autoPrice.setOnClickListener(priceTypes);
            limitPrice.setOnClickListener(priceTypes);
            quantity.addTextChangedListener(new QuantityTextWatcher(this, info, quantity));
            view.findViewById(R.id.btn_quantity_minus).setOnClickListener(new QuantityDecrementListener(this, info, quantity));
            view.findViewById(R.id.btn_quantity_plus).setOnClickListener(new QuantityIncrementListener(this, info, quantity));
            view.findViewById(R.id.iv_quit).setOnClickListener(new ClearInputClickListener(this, quantity, orderDialog));
            orderDialog.setOnDismissListener(new InputDismissListener(this, quantity));
            submit.setOnClickListener(new PlaceOrderClickListener(this, info, quantity, orderDialog, submit));
            handler.post(new PlaceOrderUpdater(this, tiers, min, info, mid, max, quantity));
        } else {
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("卖出");
            limitPrice.setVisibility(View.GONE);
            SellPriceTypeClickListener priceTypes = new SellPriceTypeClickListener(this, autoPrice, allPrice);
            autoPrice.setOnClickListener(priceTypes);
            allPrice.setOnClickListener(priceTypes);
            // TextWatchers run in the order they were added, so the leading-zero watcher sees each
            // change before AmountTextWatcher.
            quantity.addTextChangedListener(new LeadingZeroWatcher(this));
            quantity.addTextChangedListener(new AmountTextWatcher(this, info, quantity));
            view.findViewById(R.id.btn_quantity_minus).setOnClickListener(new DecrementQuantityListener(this, info, quantity));
            view.findViewById(R.id.btn_quantity_plus).setOnClickListener(new IncrementQuantityListener(this, info, quantity));
            view.findViewById(R.id.iv_quit).setOnClickListener(new CloseDialogListener(this, quantity, orderDialog));
            orderDialog.setOnDismissListener(new DialogDismissListener(this));
            submit.setOnClickListener(new SubmitOrderListener(this, info, autoPrice, orderPrice, quantity, orderDialog, submit));
            handler.post(new UnitRadioUpdater(this, tiers, min, info, mid, max));
        }
        // Posted after the updater, and the handler runs posts in order, so the dialog appears
        // only after the tier radios are filled.
        handler.post(new ShowDialogTask(this));
    }

    /** Redraws the K-lines from the cached pages, oldest page first; the time-sharing chart redraws as it is. */
    void refreshKline() {
        // In time-sharing mode the view is only redrawn; the cached K-line pages are not read.
        if (ATradeApp.marketState.getChartMode() == 0) {
            mChartView.invalidate();
            return;
        }
        // An empty cache sets klinePage back to the newest page.
        if (ATradeApp.klineCache.isEmpty()) {
            klinePage = 1;
        }
        // Cache keys are page numbers as strings, and the reverse order puts the highest, oldest
        // page first. Example: keys "1", "3", "2" give pages 3, 2, 1, so the rows run from oldest
        // to newest.
        TreeMap<Integer, List<SerializableMap>> pages = new TreeMap<Integer, List<SerializableMap>>(Collections.<Integer>reverseOrder());
        for (Map.Entry<String, List<SerializableMap>> page : ATradeApp.klineCache.entrySet()) {
            pages.put(NumberUtil.toInt(page.getKey()), page.getValue());
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (List<SerializableMap> page : pages.values()) {
            for (SerializableMap row : page) {
                rows.add(row.getMap());
            }
        }
        mChartView.showKLines(rows, chartStartIndex);
        klineSizeText = String.valueOf(rows.size());
    }

    /** Quote pushes of the order's ware: chart points and bars, and its latest quote. */
    void onPush(String action, List<SerializableMap> message) {
        // A null list is dropped the same way as an empty one.
        if (message == null || message.isEmpty()) {
            if ("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION".equals(action)) {
                historyRequested = false; // an empty page answers a history request: nothing older
            }
            return;
        }
        // Plain quote pushes only set the trade time, from each row carrying this screen's KEY;
        // with several matches the last one wins.
        if ("SOCKET_PUSH_DATA_ACTION".equals(action)) {
            for (SerializableMap quote : message) {
                if (currentKey.equals(quote.getMap().get("KEY"))) {
                    mTvTradeTime.setText(quote.getMap().get("HQTIME"));
                }
            }
            return;
        }
        // Chart pushes are judged by their first row: it must carry this ware's KEY, and a K-line
        // push must also match the current period.
        Map<String, String> first = message.get(0).getMap();
        if (!currentKey.equals(first.get("KEY"))) {
            return;
        }
        // Any chart push for this ware hides the hint, even one the current mode then ignores.
        chartHintView.setVisibility(View.GONE);
        // Time-sharing points are drawn only in mode 0; in K-line mode they are dropped.
        if ("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION".equals(action) && ATradeApp.marketState.getChartMode() == 0) {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (SerializableMap row : message) {
                rows.add(row.getMap());
            }
            mChartView.showTimes(rows);
        } else if ("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION".equals(action) && ATradeApp.marketState.getChartMode() != 0
                && first.get("PERIOD").equals(ATradeApp.marketState.getPeriod())) {
            ATradeApp.quoteFilters.put(currentKey, first.get("PAGES"));
            // A page counts as older when it is not yet cached and is above 1; a refreshed newest
            // page or a repeated page does not shift the view. Example: with pages 1 and 2 cached,
            // a 60-row page 3 gives chartStartIndex 60, so the window keeps the bars it showed.
            boolean older = !ATradeApp.klineCache.containsKey(first.get("PAGE")) && NumberUtil.toInt(first.get("PAGE")) > 1;
            // The containsKey test above must run before this put, or every page would look as if
            // it were already cached.
            ATradeApp.klineCache.put(first.get("PAGE"), message);
            historyRequested = false;
            chartStartIndex = older ? message.size() : 0;
            refreshKline();
            // Reset at once, so only this one redraw shifts the window.
            chartStartIndex = 0;
        }
    }

    /** Source of the K-line page requesters. */
    static final class KLineRequestTask {
        /**
         * onResume wraps this in KLineDetailsRequester instead of passing the screen directly.
         */
        final AtyPlaceOrder owner;

        KLineRequestTask(AtyPlaceOrder owner) {
            this.owner = owner;
        }
    }

    /** Loads the lamp lines (name and content) for the ticker. */
    static final class ProfitBroadcastTask implements Runnable {
        final AtyPlaceOrder owner;

        ProfitBroadcastTask(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Runs on an executor thread, so the text is built here and only the finished text is
            // handed to the handler.
            Map<String, Object> result = NewsApi.requestNewsList("/controller/lamp/listData?", new HashMap<String, String>());
            // Unless success reads "true" and data is present, the ticker text is left as it is.
            if (!"true".equals(String.valueOf(result.get("success"))) || result.get("data") == null) {
                return;
            }
            JSONArray lamps = JSON.parseArray(result.get("data").toString());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lamps.size(); i++) {
                // Each lamp becomes its name, two spaces, its content and eight spaces. Example:
                // lamps A/x and B/y give "A  x        B  y        ".
                builder.append(lamps.getJSONObject(i).getString("name")).append("  ")
                        .append(lamps.getJSONObject(i).getString("content")).append("        ");
            }
            owner.handler.post(new ProfitTextRunnable(this, builder));
        }
    }

    /** Reads all wares: tiers per kind, ware fields, command codes; then shows the tiers of the order's kind. */
    static final class WareLoader implements Runnable {
        final AtyPlaceOrder owner;

        WareLoader(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Loads ATradeApp's ware list first, then walks it on this executor thread.
            ATradeApp.loadWareList();
            for (Map<String, String> info : ATradeApp.getWareList()) {
                PriceEntry entry = new PriceEntry();
                entry.code = info.get("WAREID");
                // The price comes from the pushed quote for the ware's KEY when there is one,
                // otherwise from the started rows.
                Map<String, String> quote = ATradeApp.marketQuotes.get(info.get("KEY"));
                entry.price = (float) NumberUtil.toDouble(quote != null ? quote.get("NEWPRICE") : owner.listedPrice(entry.code)).doubleValue();
                entry.quantity = (float) NumberUtil.toDouble(info.get("POINT")).doubleValue();
                // Groups wares by KINDID, creating each kind's list the first time it appears.
                if (!owner.kindPrices.containsKey(info.get("KINDID"))) {
                    owner.kindPrices.put(info.get("KINDID"), new ArrayList<PriceEntry>());
                }
                owner.kindPrices.get(info.get("KINDID")).add(entry);
                owner.varietyInfoMap.put(entry.code, info);
                // Every ware's KEY is registered for subscription, not only the started ware's.
                ATradeApp.subscribeCodes.put(entry.code, info.get("KEY"));
            }
            // Only the order's kind is sorted and shown; the other kinds stay in load order.
            Map<String, String> info = owner.varietyInfoMap.get(owner.currentWareId);
            if (info != null) {
                List<PriceEntry> tiers = sortByPrice(owner.kindPrices.get(info.get("KINDID")));
                owner.kindPrices.put(info.get("KINDID"), tiers);
                owner.handler.post(new PriceRangeUpdater(owner, tiers, info));
            }
        }
    }

    /** queryBalance: OUTABLEMONEY into the balance label and the pattern's account. */
    static final class BalanceLoader implements Runnable {
        final AtyPlaceOrder owner;

        BalanceLoader(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // TradeRequest.rows picks out the DATA rows of the reply; with no rows, the label and
            // the account keep their values.
            List<Map<String, String>> rows = TradeRequest.rows(TradeApi.queryBalance(new HashMap<String, String>()), "DATA");
            if (!rows.isEmpty()) {
                String money = rows.get(0).get("OUTABLEMONEY");
                // The account's balance is set on this executor thread before the label update is
                // posted.
                ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).setBalance(money);
                owner.handler.post(new BalanceText(owner, "￥" + NumberUtil.format(money, 2)));
            }
        }
    }

    static final class BalanceText implements Runnable {
        final AtyPlaceOrder owner;
        final String text;

        BalanceText(AtyPlaceOrder owner, String text) {
            this.owner = owner;
            this.text = text;
        }

        @Override
        public void run() {
            owner.tvavailableMoney.setText(text);
        }
    }

    /** Sign state: 已签约 / 未签约, buy and sell order numbers beside the red and green marks. */
    static final class SignStateTask implements Runnable {
        final AtyPlaceOrder owner;

        SignStateTask(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Uses signed, buyNum and sellNum as they stand when the post runs; buyNum goes beside
            // the red mark, sellNum beside the green one.
            owner.mTvTradeState.setText(owner.signed ? "已签约" : "未签约");
            owner.tv_pd_red.setText(owner.buyNum);
            owner.tv_pd_green.setText(owner.sellNum);
        }
    }

    static final class TicketPickTask implements Runnable {
        final AtyPlaceOrder owner;
        final TextView ticketLabel;

        TicketPickTask(AtyPlaceOrder owner, TextView ticketLabel) {
            this.owner = owner;
            this.ticketLabel = ticketLabel;
        }

        @Override
        public void run() {
            // TicketLoader runs synchronously on this executor thread, so MSG_TICKETS is sent only
            // after it returns.
            new TicketLoader(owner).run();
            owner.handler.obtainMessage(MSG_TICKETS, ticketLabel).sendToTarget();
        }
    }

    static final class ScreenClickListener implements View.OnClickListener {
        final AtyPlaceOrder owner;

        ScreenClickListener(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            // One listener for several views: any id not listed, including the back button,
            // finishes the screen.
            switch (view.getId()) {
                case R.id.btn_buy:
                    owner.openOrderDialog("B");
                    break;
                case R.id.btn_sale:
                    owner.openOrderDialog("S");
                    break;
                case R.id.tv_my_order:
                    owner.startActivity(new Intent(owner, AtyMyOrder.class));
                    break;
                case R.id.btn_scroll_left:
                    // Scrolls the tab strip by half its width to either side. Example: a 720-pixel
                    // strip moves by 360 pixels.
                    owner.periodTab.smoothScrollBy(-owner.periodTab.getWidth() / 2, 0);
                    break;
                case R.id.btn_scroll_right:
                    owner.periodTab.smoothScrollBy(owner.periodTab.getWidth() / 2, 0);
                    break;
                default:
                    owner.finish();
            }
        }
    }

    static final class QuotePushReceiver extends BroadcastReceiver {
        final AtyPlaceOrder owner;

        QuotePushReceiver(AtyPlaceOrder owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the action and the message extra to onPush. The extra must be a List of
            // SerializableMap or absent; an absent extra arrives as null.
            owner.onPush(intent.getAction(), (List<SerializableMap>) intent.getSerializableExtra("message"));
        }
    }
}

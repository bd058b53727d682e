/*
 * Shows the trade market list, where each market row is followed by its wares, plus a banner
 * carousel. A MarketDataLoader runs on the executor, fills the app-wide bankList once, queries the
 * wares of each market, and swaps the built rows into marketList on the UI thread; it then
 * subscribes to quotes through the socket service that loadData binds. PushReceiver takes quote
 * pushes, merges them through mergeQuote into ATradeApp.marketQuotes, copies prices into the rows
 * and refreshes the adapter. onCreateView must run first, because it creates the executor,
 * handler, receiver and filter that loadData and the hide and stop callbacks use.
 */
package com.quarilia.mit_atrade;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.ResponseUtil;
import com.quarilia.mit_atrade.commons.util.collection.CollectionUtil;
import com.quarilia.mit_atrade.commons.util.math.DecimalCalculator;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.model.PriceListAdapter;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.model.PriceListEntity;
import com.quarilia.mit_atrade.market.MarketDataSource;
import com.quarilia.mit_atrade.trademarket.adapter.MarketListAdapter;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TradeMarketFragment extends BaseFragment {
    public static final String TAG = TradeMarketFragment.class.getSimpleName();
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.tv_service_hotline)
    ImageView tvServiceHotline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rollPagerView)
    RollPagerView pagerView;
    /**
     * Static, so the latest quote list parsed by handleMarketMessage is shared by every instance
     * of this fragment.
     */
    protected static PriceListEntity priceEntity;
    public static List<Map<String, String>> sharedMarketList = new ArrayList<Map<String, String>>();
    /**
     * Passed to each MarketDataLoader as pageMode, and from there to queryWareList.
     */
    protected int marketType = 1;
    /**
     * Backing list of marketAdapter. The loader refills it on the UI thread and PushReceiver edits its
     * maps in place, so the adapter must be notified after each change.
     */
    ArrayList<Map<String, String>> marketList = new ArrayList<Map<String, String>>();
    /* 刷新行情 */
    private ExecutorService executor;

    private LoadingDialog loadingDialog;

    /**
     * Created in onCreateView on the UI thread, so handleMarketMessage and the loader's posted
     * list swap both run there.
     */
    private Handler handler;// 后台数据读取

    MarketListAdapter marketAdapter;// 市集列表适配器
    BackServiceInterface socketService;// socket服务接口
    /**
     * True only between a successful bindService in loadData and the next unbind in onUserHidden
     * or onStop; it guards against unbinding twice.
     */
    private boolean serviceBound;// 服务绑定标志
    private Intent serviceIntent;
    private LocalBroadcastManager broadcastManager;// 动态注册广播接收者
    private PushReceiver pushReceiver;
    private IntentFilter intentFilter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trade_market, null);
        // A cached pool gives each loader its own thread, so the loads from onCreateView and later
        // loadData calls can overlap; the UI-thread swap keeps the rows of whichever loader
        // finishes last.
        executor = Executors.newCachedThreadPool();
        ButterKnife.bind(this, view);
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setCancelable(false);
        errorHandler = new ErrorHandler();

        tvTitle.setText(R.string.title_fragment_trade_market);
        /* 动态广播注册监听 */
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        pushReceiver = new PushReceiver();
        serviceIntent = new Intent(getActivity(), BackGoService.class);
        intentFilter = new IntentFilter();
        // PushReceiver acts only on SOCKET_PUSH_DATA_ACTION; the other two actions reach it but
        // change nothing.
        intentFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");// 注册心跳接收广播地址
        intentFilter.addAction("SOCKET_PUSH_DATA_ACTION");// 注册数据推送接收广播地址
        intentFilter.addAction("ATY_MANY_MARKET");


        // Seeds the list with any markets already cached app-wide, tagged type "0", so the rows
        // show before the loader's first result arrives; while bankList is still empty the list
        // starts empty.
        for (Map<String, String> map : ATradeApp.bankList) {
            map.put("type", "0");
            marketList.add(map);
        }
        marketAdapter = new MarketListAdapter<Map<String, String>>(getActivity(), marketList);
        mLvContent.setAdapter(marketAdapter);
        mLvContent.setOnItemClickListener(new MarketItemClickListener(this));

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleMarketMessage(TradeMarketFragment.this, msg);
            }
        };
        // This first load runs without the receiver registered or the service bound; loadData does
        // both.
        executor.execute(new MarketDataLoader(marketType));
        // loadData does nothing until this flag is set, which marks the views and helpers as
        // ready.
        finished = true;
        return view;
    }

    /**
     * 加载页面数据
     */
    @Override
    protected final void loadData() {
        // Runs only when the fragment is shown and onCreateView has completed. Registration and
        // binding happen on every visible pass and are undone in onUserHidden or onStop.
        if (visibleToUser && finished) {
            broadcastManager.registerReceiver(pushReceiver, intentFilter);
            // BIND_AUTO_CREATE starts BackGoService if needed. socketService is set later, in
            // onServiceConnected, so a loader that finishes before the connection skips the
            // subscription.
            serviceBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            executor.execute(new MarketDataLoader(marketType));
            // The banner is wired only if AtyMain already holds banner entries; each visible pass
            // replaces the adapter.
            if (((AtyMain) getActivity()).entries.size() > 0) {
                pagerView.setAdapter(new BannerAdapter());
                pagerView.setHintView(new ColorPointHintView(context, Color.WHITE, Color.TRANSPARENT));
                pagerView.setOnItemClickListener(new BannerItemClickListener(this));
            }
        }
    }

    /*
    顶部广播
     */
    final class BannerAdapter extends StaticPagerAdapter {

        private BitmapUtils imageLoader = new BitmapUtils(context);

        public BannerAdapter() {
        }

        @Override
        public final View getView(ViewGroup parent, int position) {
            // Builds a new ImageView for each page; the default loading image is configured before
            // display so it shows until the picture arrives.
            ImageView view = new ImageView(parent.getContext());
            imageLoader.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.banner1));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (((AtyMain) getActivity()).entries.get(position).get("pic_url").contains("http://")) {
                imageLoader.display(view, ((AtyMain) getActivity()).entries.get(position).get("pic_url"));
            } else {
                imageLoader.display(view, ATradeApp.serverUrl + "/MIS-Adapter/" + ((AtyMain) getActivity()).entries.get(position).get("pic_url"));
            }
            return view;
        }

        @Override
        public final int getCount() {
            // Reads the entry count from AtyMain on each call, so the count follows that list's
            // current size.
            return ((AtyMain) getActivity()).entries.size();
        }
    }

    @Override
    public final void onUserHidden() {
        AppLogger.debug(TAG, "onFragmentInvisible is called .");
        super.onUserHidden();
        // The receiver is registered on every visible pass, bound or not, so it is always released.
        if (serviceConnection != null && serviceBound) {
            getActivity().unbindService(serviceConnection);// 解绑服务
        }
        if (pushReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(pushReceiver);// 取消监听
        }
        // Cleared even when nothing was bound, so the next visible pass binds afresh.
        serviceBound = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdown refuses new tasks but lets running loaders finish; a loader still waiting for
        // bankInfo returns once isVisible turns false.
        executor.shutdown();// 终止线程
    }

    /**
     * Wraps a raw quote list in a PriceListAdapter for handleMarketMessage.
     */
    protected static PriceListAdapter createPriceAdapter(List<Map<String, String>> toQuote) {
        return new PriceListAdapter(toQuote);
    }

    /**
     * 处理行情数据请求结果
     */
    static void handleMarketMessage(TradeMarketFragment fragment, Message message) {
        // Only message code 11001 is handled; every other code is ignored.
        switch (message.what) {
            case 11001: {
                // The MarketMessageTask thread is started before the response is checked, so it
                // runs even when the request failed.
                new Thread(new MarketMessageTask(fragment)).start();
                Map obj = (Map) message.obj;
                // On a non-empty, successful response the DATAS list replaces the static
                // priceEntity and the list is redrawn. An exception while parsing is logged, and
                // because the refresh is the last step it is then skipped.
                if (ResponseUtil.isNotEmpty(obj) && ResponseUtil.isSuccess(obj)) {
                    try {
                        List list = (List) obj.get("DATAS");
                        priceEntity = createPriceAdapter(list);
                        AppLogger.debug(TAG, list.size() + "***");
                        fragment.marketAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.debug(TAG, "1、解析行情数据出错=======> " + e.getMessage() + ";" + obj);
                    }
                } else {
                    AppLogger.error(TAG, "1、请求行情数据出错=======> " + obj);
                }
                break;
            }
            default:
                break;
        }
    }

    protected final class MarketDataLoader implements Runnable {
        /**
         * Forwarded to queryWareList for every market.
         */
        private int pageMode;
        private String extraKey = null;

        public MarketDataLoader(int pageMode) {
            this.pageMode = pageMode;
        }

        @Override
        public final void run() {
            MarketDataSource marketDS = new MarketDataSource();
            // The markets (BID, BNAME) are loaded once and kept app-wide.
            synchronized (ATradeApp.bankList) {
                // Locking bankList means only the first loader to find it empty queries the
                // markets and fills bankInfo by BID; a later loader sees the filled list and skips
                // the query.
                if (ATradeApp.bankList.isEmpty()) {
                    for (Map<String, String> market : marketDS.queryMarketList().get("DATAS")) {
                        ATradeApp.bankList.add(market);
                        ATradeApp.bankInfo.put(market.get("BID"), market);
                    }
                }
            }
            // 2、线程等待
            while (ATradeApp.bankInfo.size() == 0) {
                // Polls every 200 ms until bankInfo has entries, and returns without loading once
                // the fragment is no longer visible. An interrupt is logged and the wait
                // continues.
                if (!isVisible()) return;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // 3、获取行情数据
            try {
                // Built apart and swapped into marketList on the UI thread, so two loaders never
                // edit the list the adapter shows.
                final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                // Each market row is tagged type "0" and is followed by its matched wares, e.g. a
                // market with wares W1 and W2 gives the rows [market, W1, W2]. The maps taken from
                // bankList are the same objects that go into the rows.
                for (Map<String, String> map : ATradeApp.bankList) {
                    map.put("type", "0");
                    rows.add(map);
                    String bid = map.get("BID");
                    // A market without a BID contributes only its own row.
                    if (bid != null) {
                        Map<String, List<Map<String, String>>> rs = marketDS.queryWareList(bid, pageMode);
                        List<Map<String, String>> res = rs.get("DATAS");
                        for (Map<String, String> m : res) {
                            // The app ware list is reloaded for each ware returned, then searched
                            // by WAREID. A matching ware gains TPATH, KINDNAME and CPATH and is
                            // added once per matching entry; a ware with no match is left out.
                            ATradeApp.loadWareList();
                            List<Map<String, String>> wares = ATradeApp.getWareList();

                            for (int i = 0; i < wares.size(); i++) {
                                String wareId = wares.get(i).get("WAREID");
                                // A ware without WAREID throws here; the outer catch logs it and
                                // nothing is posted, so the list keeps its previous rows.
                                if (m.get("WAREID").equals(wareId)) {
                                    m.put("TPATH", wares.get(i).get("TPATH"));
                                    m.put("KINDNAME", wares.get(i).get("KINDNAME"));
                                    m.put("CPATH", wares.get(i).get("CPATH"));
                                    rows.add(m);
                                }
                            }
                        }
                    }
                }

                // 4、填充页面数据
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing and refilling the same list object lets the existing adapter
                        // pick up the new rows without being replaced.
                        marketList.clear();
                        marketList.addAll(rows);
                        marketAdapter.notifyDataSetChanged();
                        marketAdapter.notifyDataSetInvalidated();
                    }
                });
                // The subscription is made only if the service has already connected; otherwise
                // this load leaves quotes unsubscribed until a later loader runs.
                if (null != socketService) {
                    // 2、行情订阅品种
                    try {
                        socketService.subscribe("getAllWaresMarket");
                    } catch (RemoteException e) {
                        AppLogger.error(TAG, "2、行情订阅品种异常========>");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                AppLogger.debug(TAG, "请求行情列表数据出错：" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag so a later onUserHidden does not unbind again; the next resume registers
        // and binds anew.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
        // Unregisters whether or not the service was bound, because loadData registers the
        // receiver independently of the binding.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(pushReceiver);
        }
    }

    @OnClick(R.id.tv_service_hotline)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AtyHotLine.class);
        startActivity(intent);
    }

    /**
     * 连接服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLogger.debug(TAG, "onServiceConnected is called .");
            socketService = BackServiceInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.debug(TAG, "onServiceDisconnected is called .");
            socketService = null;
        }
    };

    /**
     * 动态注册监听器接收消息
     */
    final class PushReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Pushes are dropped while the fragment is hidden, so the rows keep their old prices
            // until the next load.
            if (visibleToUser) {
                // Only data pushes change the list and trigger the refresh below; the other
                // registered actions fall through.
                if (action.equals("SOCKET_PUSH_DATA_ACTION")) {// 接收数据
                    List<SerializableMap> reportData = (List<SerializableMap>) intent.getSerializableExtra("message");
                    if (!CollectionUtil.isEmpty(reportData)) {
                        for (int i = 0; i < reportData.size(); i++) {
                            Map<String, String> message = reportData.get(i).getMap();
                            // Messages without WAREID are skipped. Each other message is merged
                            // with the stored quote for its KEY and written back, so marketQuotes
                            // holds the latest merged quote per KEY.
                            if (message.containsKey("WAREID")) {
                                // 数据组装
                                Map<String, String> quote = mergeQuote(ATradeApp.marketQuotes.get(message
                                        .get("KEY")), message);
                                ATradeApp.marketQuotes.put(message.get("KEY"), quote);
                                AppLogger.debug("tttttttt", "行情数据22222222222222222222：" + ATradeApp.marketQuotes.toString());
                                // NEWPRICE is copied to each row whose WAREID maps, through
                                // holdingsByCode, to a quote KEY.
                                if (marketList.size() > 0) {// 市集行情
                                    for (int m = 0; m < marketList.size(); m++) {
                                        // 根据品种行情获取商品行情key
                                        if (ATradeApp.holdingsByCode.containsKey(marketList.get(m)
                                                .get("WAREID"))) {
                                            String marketDataKey = ATradeApp.holdingsByCode.get(marketList.get(m)
                                                    .get("WAREID")).get("KEY");
                                            // 数据组装
                                            if (ATradeApp.marketQuotes
                                                    .containsKey(marketDataKey)) {
                                                // 组装市集行情最新价
                                                marketList.get(m).put("NEWPRICE", ATradeApp.marketQuotes.get(marketDataKey).get("NEWPRICE"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        List<Map<String, String>> contLpriceKList = new ArrayList<Map<String, String>>();
                        // The second pass copies every field of each stored quote into the rows
                        // with the same WAREID, so the rows also get RAISELOSE, ZDF and the other
                        // quote fields; putAll overwrites row fields that share a key. Quotes
                        // without WAREID are skipped.
                        for (Map.Entry<String, Map<String, String>> entryMap : ATradeApp.marketQuotes.entrySet()) {
                            Map<String, String> contLprice = entryMap.getValue();
                            for (Map<String, String> market : marketList) {
                                if (contLprice.get("WAREID") != null) {// /行情数据无商品编号时跳过该次组装
                                    // 行情数据商品编号与市集商品编号一致则组装进入市集，否则跳过
                                    if (contLprice.get("WAREID").equals(market.get("WAREID"))) {
                                        // 拼装新行情数据进入行情列表
                                        market.putAll(contLprice);
                                    }
                                }
                            }
                        }
                    }
                    // The refresh runs for every data push, including one whose list was empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            marketAdapter.notifyDataSetChanged();
                            marketAdapter.notifyDataSetInvalidated();
                        }
                    });
                }
            }
        }
    }

    /**
     * 组装行情报价
     */
    public static Map<String, String> mergeQuote(Map<String, String> oldData,
                                                 Map<String, String> newData) {
        // Builds a new map and modifies neither argument.
        Map<String, String> resultMap = new HashMap<String, String>();
        // The first push for a KEY (no stored quote yet) is taken whole.
        if (oldData == null) {
            oldData = newData;
        }

        // Keys come from oldData only: each value is taken from the push when the push has that
        // key and is kept otherwise. A key first seen in a later push is not added, e.g. old {A:1,
        // B:2} with new {B:3, C:4} gives {A:1, B:3}.
        for (Map.Entry<String, String> entry : oldData.entrySet()) {
            if (newData.containsKey(entry.getKey())) {// 提取新的行情报价
                resultMap.put(entry.getKey().toString(), newData.get(entry.getKey()).toString());
            } else {// 保留原行情数据
                resultMap.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        //计算涨跌幅、涨跌值
        if (!newData.containsKey("ZDF") && !newData.containsKey("RAISELOSE")) {
            if (newData.containsKey("NEWPRICE") && !newData.get("NEWPRICE").startsWith("0")) {
                // SETPRICE from the push is preferred, then the stored one. For example, NEWPRICE
                // 105 with SETPRICE 100 gives RAISELOSE from 105 − 100 = 5 and ZDF as toPercent of
                // 5 / 100 = 0.05. With no SETPRICE in either map, both fields become "--".
                if (newData.containsKey("SETPRICE") && newData.containsKey("NEWPRICE") && !newData.get("NEWPRICE").startsWith("0")) {
                    resultMap.put("RAISELOSE", "" + DecimalCalculator.subtract(NumberUtil.toDouble(newData.get("NEWPRICE")), NumberUtil.toDouble(newData.get("SETPRICE"))));
                    resultMap.put("ZDF", "" + DecimalCalculator.toPercent(DecimalCalculator.divide(DecimalCalculator.subtract(NumberUtil.toDouble(newData.get("NEWPRICE")),
                            NumberUtil.toDouble(newData.get("SETPRICE"))), NumberUtil.toDouble(newData.get("SETPRICE")))));
                } else if (oldData.containsKey("SETPRICE") && newData.containsKey("NEWPRICE") && !newData.get("NEWPRICE").startsWith("0")) {
                    resultMap.put("RAISELOSE", "" + DecimalCalculator.subtract(NumberUtil.toDouble(newData.get("NEWPRICE")), NumberUtil.toDouble(oldData.get("SETPRICE"))));
                    resultMap.put("ZDF", "" + DecimalCalculator.toPercent(DecimalCalculator.divide(DecimalCalculator.subtract(NumberUtil.toDouble(newData.get("NEWPRICE")),
                            NumberUtil.toDouble(oldData.get("SETPRICE"))), NumberUtil.toDouble(oldData.get("SETPRICE")))));
                } else {
                    resultMap.put("RAISELOSE", "--");
                    resultMap.put("ZDF", "--");
                }
            }

        }
        return resultMap;
    }
}

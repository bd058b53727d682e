/*
 * Builds the trading app's home screen: a looping banner pager, a menu grid, an announcement list,
 * grids of hot and recommended wares, and a tabbed news pager, all filled through AsyncTasks or
 * the shared backgroundExecutor. Live prices come from BackGoService. The fragment binds to that
 * service and listens on LocalBroadcastManager, where PushReceiver merges each pushed quote into
 * ATradeApp.marketQuotes and copies prices into the shared records list. MarketLoader waits off
 * the main thread until wares and quotes exist. It then fills records and hotWares on the UI
 * thread and subscribes to all ware quotes. onCreateView must run before onStart, because onStart
 * uses the adapters, grids and lists created there. The banner, recommendation and news tasks are
 * reused while pending or running and replaced once finished.
 */
package com.quarilia.mit_atrade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.commodity.CommodityApi;
import com.quarilia.mit_atrade.commodity.adapter.CommodityHomeAdapter;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.adapter.BannerPagerAdapter;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.ListViewUtil;
import com.quarilia.mit_atrade.commons.util.collection.CollectionUtil;
import com.quarilia.mit_atrade.commons.util.math.DecimalCalculator;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.commons.widget.AutoScrollTextView;
import com.quarilia.mit_atrade.commons.widget.CustomScrollView;
import com.quarilia.mit_atrade.commons.widget.CustomViewPagerForScrollView;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;
import com.quarilia.mit_atrade.commons.widget.XCircleIndicator;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.AlertDialogBuilder;
import com.quarilia.mit_atrade.news.KuaiXunFragment;
import com.quarilia.mit_atrade.news.NewsApi;
import com.quarilia.mit_atrade.news.NewsListFragment;
import com.quarilia.mit_atrade.news.list.LatestNewsAdapter;
import com.quarilia.mit_atrade.notice.adapter.AtyAnnounce;
import com.quarilia.mit_atrade.notice.adapter.ChannelAdapter;
import com.quarilia.mit_atrade.notice.adapter.NewsWsdlClient;
import com.quarilia.mit_atrade.third.autoscrollviewpager.AutoScrollViewPager;
import com.quarilia.mit_atrade.third.autoscrollviewpager.PagerUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.trademarket.activity.AtyDiscountCouponList;
import com.quarilia.mit_atrade.trademarket.activity.AtyTradeRank;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterRecommend;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "首页" Fragment
 */

public class HomeFragment extends BaseFragment {
    /**
     * 后台任务线程池
     **/
    public static ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    @BindView(R.id.view_pager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.custom_view_sv_content)
    CustomScrollView customScrollView;
    @BindView(R.id.rl_discount_coupon)
    RelativeLayout mDiscountCoupon;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.btn_more_news)
    ImageView btnMoreNews;
    @BindView(R.id.xCircleIndicator)
    XCircleIndicator indicator;
    @BindView(R.id.gv_commodity)
    GridView mGvCommodity;
    @BindView(R.id.gv_recommend)
    WidgetGridView mGvRecommend;
    @BindView(R.id.tab_title)
    NewWidgetPagerSlidingTabStrip mTabs;
    @BindView(R.id.viewpager_news_container)
    CustomViewPagerForScrollView mNewsViewPager;
    @BindView(R.id.flayout_ad_news)
    RelativeLayout flayoutAdNews;
    @BindView(R.id.ibtn_hot_events)
    RelativeLayout ibntHotEvents;
    @BindView(R.id.ibtn_new_billboard)
    RelativeLayout rlBillboard;
    @BindView(R.id.ibtn_new_user_educate)
    RelativeLayout ibntNewUserEducate;
    @BindView(R.id.ibtn_live)
    RelativeLayout ibntLive;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.ll_tabView)
    LinearLayout mTabViewLayout;
    @BindView(R.id.ll_tabTopView)
    LinearLayout mTopTabViewLayout;
    @BindView(R.id.tv_topView)
    RelativeLayout mTopView;
    @BindView(R.id.tv_service_hotline)
    ImageView ivService;
    @BindView(R.id.tv_more_commodity)
    TextView tv_more_commodity;
    @BindView(R.id.tv_profit_broadcast)
    AutoScrollTextView tvProfitBroadcast;
    /**
     * 分页器适配器
     **/
    private NewsPagerAdapter newsPagerAdapter;
    /**
     * 加载对话框
     **/
    private LoadingDialog loadingDialog;
    /**
     * Account for the current ATradeApp.patternType, read once in onCreateView; buildTokenUrl
     * appends its token to URLs.
     */
    UserAccount userInfo;

    /**
     * 服务管理接口
     **/
    BackServiceInterface marketService;
    /**
     * 行情推送Action接收器
     **/
    private PushReceiver pushReceiver;
    /**
     * 本地广播管理器
     **/
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 行情推送Action意图过滤器
     **/
    private IntentFilter socketFilter;
    /**
     * 刷新Action意图过滤器
     **/
    private IntentFilter refreshFilter;
    /**
     * 行情后台Intent对象
     **/
    private Intent backGoIntent;
    /**
     * 优选商品列表适配器
     **/
    CommodityHomeAdapter commodityAdapter;
    /**
     * 带推送功能的服务连接对象
     **/
    private ServiceConnection backGoConnection = new HomeServiceConnection(this);
    /**
     * 首页Binder反注册
     **/
    Unbinder unbinder;
    int cachedIndex;
    /**
     * 行情商品列表适配器
     **/
    AdapterRecommend recommendAdapter;
    /**
     * 是否已经推送过一次数据
     **/
    boolean pushDataLoaded;
    /**
     * 是否加载行情数据
     **/
    boolean marketLoaded = false;
    /**
     * 当前页码
     **/
    int pageIndex = 0;
    /**
     * 页面滚动处理器
     **/
    private Handler handler = new Handler();
    /**
     * 优选商品列表
     **/
    ArrayList<Map<String, String>> commodityList = new ArrayList<>();
    /**
     * 品种列表
     **/
    Map<String, Map<String, String>> marketWares = new LinkedHashMap<>();
    /**
     * 推荐商品列表
     **/
    List<Map<String, String>> hotWares = new ArrayList<>();
    /**
     * 资讯列表刷新监听
     **/
    PullToRefreshBase.OnRefreshListener refreshListener = new HomeRefreshListener(this);
    /**
     * 行情加载任务
     **/
    Runnable loadMarketTask = new LampListLoadTask(this);
    /**
     * 更多商品
     **/
    CommodityMoreListener moreCommodityListener;
    /**
     * 广播轮播数据列表
     **/
    private ArrayList<Map<String, String>> bannerList;
    /**
     * 轮播图片适配器
     **/
    private BannerPagerAdapter bannerAdapter;
    /**
     * Kept between onStart calls so that a request still running is not started a second time; it
     * is replaced only after it has FINISHED.
     */
    private BannerTask bannerTask;
    /**
     * 广播轮播图片请求
     **/
    private NewsWsdlClient rotateFetcher;
    /**
     * 资讯列表查询任务
     **/
    private NewsListTask newsListTask;
    /**
     * 菜单网格
     **/
    private WidgetGridView menuGrid;
    /**
     * 菜单适配器
     **/
    private ChannelAdapter menuAdapter;
    /**
     * 资讯列表
     **/
    private ListView infoListView;
    /**
     * 资讯列表适配器
     **/
    private LatestNewsAdapter<Map<String, String>> infoAdapter;
    /**
     * 资讯列表
     **/
    ArrayList<Map<String, String>> infoList;
    /**
     * 快讯标题列表
     **/
    public String[] newsCategoryNames;
    /**
     * 刷新广播接收器
     **/
    private BroadcastReceiver refreshReceiver = new ScrollToTopReceiver(this);

    /**
     * First page of the news pager, created in NewsPagerAdapter's constructor.
     */
    KuaiXunFragment newsFragment;
    /**
     * Page the news pager selects after the tab strip is attached; the default 0 opens the
     * flash-news tab.
     */
    int initialNewsPage;
    /**
     * Same reuse rule as bannerTask: executed while PENDING, left alone while RUNNING, replaced
     * once FINISHED.
     */
    private RecommendTask recommendTask;

    /**
     * Decides which container holds mTopView in onCreateView: true puts it in mTopTabViewLayout,
     * false in mTabViewLayout.
     */
    boolean topViewPinned;
    /**
     * Scroll offset at which the news tab header pins to the top (HomeScrollListener).
     */
    int pinOffset;

    /**
     * Wires every home section, then registers pushReceiver on the local broadcast manager and
     * binds BackGoService. The filter and receiver must exist before registerReceiver.
     * onDestroyView unregisters pushReceiver, and onDestroy unbinds the service and unregisters
     * refreshReceiver.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the framework attaches the returned view to its container
        // afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null);
        // Must come before any bound view is used below.
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = LoadingDialog.create(getActivity());
        // Back cannot close the dialog; BannerTask's onPostExecute dismisses it in its finally
        // block.
        loadingDialog.setCancelable(false);
        errorHandler = new ErrorHandler();
        bannerList = new ArrayList<>();
        // bannerList is shared with the adapter. BannerTask and onStart fill it in place, then
        // call setRealCount and notifyDataSetChanged.
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList).enableInfinite();
        autoScrollViewPager.setAdapter(bannerAdapter);
        autoScrollViewPager.setOnPageChangeListener(new BannerPageChangeListener());
        // Auto-scroll starts here and again in every onStart, and stops in onPause.
        autoScrollViewPager.pauseOnTouch();
        autoScrollViewPager.startAutoScroll();
        if (bannerList.size() > 0) {
            // The start index is the largest multiple of PagerUtil.getSize(bannerList) that does not exceed
            // 1073741823 (Integer.MAX_VALUE / 2). The pager therefore starts far from both ends,
            // and position % that value is 0, which matches the indicator page set below. With a
            // value of 4: 1073741823 % 4 = 3, so the start index is 1073741820.
            int currentIndex = 1073741823
                    - (1073741823 % PagerUtil.getSize(bannerList));
            autoScrollViewPager.setCurrentItem(currentIndex);
        }
        // Page count follows bannerList, which is still empty here. BannerTask and onStart reset
        // the count and page once banners arrive.
        indicator.setPageCount(bannerList.size());
        indicator.setCurrentPage(0);
        rotateFetcher = new NewsWsdlClient();
        // Looked up by id instead of bound; the grid gets its ChannelAdapter over
        // ATradeApp.stockList in onStart.
        menuGrid = (WidgetGridView) view.findViewById(R.id.gv_menu_list);
        menuGrid.setHorizontalSpacing(0);
        menuGrid.setVerticalSpacing(0);
        infoListView = (ListView) view.findViewById(R.id.ptrlv_info_list);
        infoList = new ArrayList<>();
        // infoAdapter wraps infoList itself. NewsListTask clears or appends that list and then
        // reattaches the adapter.
        infoAdapter = new LatestNewsAdapter(getActivity(), infoList);
        infoListView.setAdapter(infoAdapter);
        infoListView.setOnItemClickListener(new NewsItemClickListener(this));
        // Six empty maps are added to the application-wide records list. They stay there until
        // showWares clears it and adds the quotes of the matched wares.
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        ATradeApp.getInstance().getRecords().add(new HashMap<String, String>());
        // Built over the same records list object, so refills by showWares and field updates by
        // PushReceiver show up once the adapter is notified.
        recommendAdapter = new AdapterRecommend(getActivity(), ATradeApp.getInstance().getRecords());
        // Four empty entries, the same number RecommendTask keeps, stand in until its reply
        // replaces them.
        commodityList.add(new HashMap<String, String>());
        commodityList.add(new HashMap<String, String>());
        commodityList.add(new HashMap<String, String>());
        commodityList.add(new HashMap<String, String>());
        commodityAdapter = new CommodityHomeAdapter(getActivity(), commodityList);
        mGvRecommend.setAdapter(recommendAdapter);
        mGvCommodity.setAdapter(commodityAdapter);
        // The coupon click does not use this value; it reads the account again on each click.
        userInfo = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
        pushReceiver = new PushReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        backGoIntent = new Intent(getContext(), BackGoService.class);
        // Five push actions are registered. PushReceiver acts only on SOCKET_PUSH_DATA_ACTION; the
        // other four reach it and are ignored.
        socketFilter = new IntentFilter();
        socketFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
        socketFilter.addAction("SOCKET_PUSH_DATA_ACTION");
        socketFilter.addAction("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");
        socketFilter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");
        socketFilter.addAction("SOCKET_PUSH_DEALS_DATA_ACTION");
        localBroadcastManager.registerReceiver(pushReceiver, socketFilter);
        // Binding is asynchronous and BIND_AUTO_CREATE starts the service if needed; showWares
        // checks marketService for null before subscribing.
        context.bindService(backGoIntent, backGoConnection, Context.BIND_AUTO_CREATE);
        refreshFilter = new IntentFilter();
        // The action string must match the sender's exactly, spelling included.
        refreshFilter.addAction("Refrsh");
        // Registered on the activity, not on the local manager, so onDestroy must unregister it
        // through getActivity().
        this.getActivity().registerReceiver(refreshReceiver, refreshFilter);
        // This loader polls until marketLoaded is true and marketQuotes holds at least one quote.
        backgroundExecutor.execute(new MarketLoader());
        // loadData checks finished, so visibility changes start loaders only after this point.
        finished = true;
        tvProfitBroadcast.setText("");
        tvProfitBroadcast.startScroll();
        // Runs on a thread of its own, outside backgroundExecutor.
        WareLoadTask wareLoadTask = new WareLoadTask(this);
        new Thread(wareLoadTask).start();
        customScrollView.setOnScrollListener(new HomeScrollListener(this));
        customScrollView.setOnTouchListener(new HomeScrollTouchListener(this));
        // mTopView moves only when it is not already in the target container. removeView must come
        // before addView, because Android rejects adding a view that still has a parent.
        if (topViewPinned) {
            if (mTopView.getParent() != mTopTabViewLayout) {
                mTabViewLayout.removeView(mTopView);
                mTopTabViewLayout.addView(mTopView);
            }
        } else {
            if (mTopView.getParent() != mTabViewLayout) {
                mTopTabViewLayout.removeView(mTopView);
                mTabViewLayout.addView(mTopView);
            }
        }
        // One tab for each quoteRows row, plus a leading flash-news tab. With 3 rows the array
        // holds 4 names: index 0 is fixed and 1 to 3 come from each row's cname.
        newsCategoryNames = new String[ATradeApp.quoteRows.size() + 1];
        newsCategoryNames[0] = "财经快讯";
        for (int i = 0; i < ATradeApp.quoteRows.size(); i++) {
            newsCategoryNames[i + 1] = ATradeApp.quoteRows.get(i).get("cname");
        }
        // The adapter is kept across view recreation. Its constructor reads newsCategoryNames,
        // which has to be filled first, as it is above.
        if (newsPagerAdapter == null) {
            FragmentManager fragmentMgr = getActivity().getSupportFragmentManager();
            this.newsPagerAdapter = new NewsPagerAdapter(fragmentMgr);
        }
        // A limit of count plus one keeps every news page alive offscreen, so switching tabs does
        // not rebuild them.
        mNewsViewPager.setOffscreenPageLimit(newsPagerAdapter.getCount() + 1);
        mNewsViewPager.setAdapter(newsPagerAdapter);
        mNewsViewPager.setCurrentItem(0);
        // 4dp converted to pixels for this screen; at a density of 2.0 the page margin is 8px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        mNewsViewPager.setPageMargin(margin);
        mTabs.setIndicatorColorResource(R.color.text_home_F16E6E);
        mTabs.setViewPager(mNewsViewPager);
        mTabs.pageChangeListener = new HomePageChangeListener(this);
        if (mNewsViewPager != null) {
            mNewsViewPager.setCurrentItem(initialNewsPage);
        }
        // The flag is read with a default of true and cleared at once, so the promotion dialog
        // shows only on the first home view after install.
        if (PreferenceHelper.getBoolean(getContext(), "2.6.0", true)) {
            PreferenceHelper.putBoolean(getContext(), "2.6.0", false);
            Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            dialog.show();
            View promotionView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_open_account_promotion, null);
            LinearLayout btn_submit = (LinearLayout) promotionView.findViewById(R.id.btn_submit);
            ImageView iv_quit = (ImageView) promotionView.findViewById(R.id.iv_quit);
            // Both click listeners get this dialog instance along with the fragment.
            btn_submit.setOnClickListener(new DialogConfirmClickListener(this, dialog));
            iv_quit.setOnClickListener(new DialogCancelClickListener(this, dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(promotionView);
        }
        // Queued next to the MarketLoader above. The cached pool runs tasks on parallel threads,
        // so the two have no fixed order.
        backgroundExecutor.execute(loadMarketTask);
        Log.d("HomeFragment", "onCreateView");
        return view;
    }

    /**
     * 跳转到登录注册界面
     */
    void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TabLoginReg.class);
        startActivity(intent);
    }

    /**
     * 优选商品查询异步任务
     */
    final class RecommendTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchRecommendWares();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // fetchRecommendWares returns an empty map when the request throws, so containsKey
            // fails and the else branch logs it instead of reading a missing field.
            Map<String, Object> responseMap = (Map<String, Object>) result;
            try {
                // Accepts only a result code of 000000 with non-blank data; anything else leaves
                // the current four entries shown.
                if (responseMap.containsKey("result") && "000000".equals(responseMap.get("result").toString())
                        && !"".equals(responseMap.get("data").toString().trim())) {
                    JSONObject searchResult = new JSONObject(responseMap.get("data").toString());
                    JSONArray waresArray = searchResult.getJSONArray("value");
                    // Cleared only after the JSON and its value array have parsed, so a malformed
                    // reply keeps the previous entries.
                    commodityList.clear();
                    for (int index = 0; index < waresArray.length(); ++index) {
                        if (index <= 3) { // 首页显示四个商品推荐
                            JSONObject wareInfo = waresArray.getJSONObject(index);
                            Map<String, String> wareMap = new HashMap<>();
                            wareMap.put("NAME", wareInfo.getString("WARENAME"));
                            // PRICE is divided by 100 and the result passed to NumberUtil.format
                            // with 2; for PRICE 12345 the string passed is 123.45.
                            wareMap.put("PRICE", NumberUtil.format(
                                    String.valueOf(wareInfo.getDouble("PRICE") / 100), 2));
                            wareMap.put("PIC", wareInfo.getString("PIC"));
                            wareMap.put("WAREID", wareInfo.getString("WAREID"));
                            commodityList.add(wareMap);
                        }
                    }
                    // 刷新界面必须在主线程中执行
                    runOnUiThread(new RefreshGridRunnable(HomeFragment.this));
                } else {
                    Log.e("HomeFragment", "优选商品列表没有：" + responseMap.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HomeFragment", "优选商品列表出错：" + e.getMessage());
                // The parse error is shown through ShowErrorRunnable, posted with runOnUiThread.
                runOnUiThread(new ShowErrorRunnable(HomeFragment.this, e));
            }
            super.onPostExecute(responseMap);
        }

        /** 网络获取推荐商品列表 **/
        private Map<String, Object> fetchRecommendWares() {
            // Stays an empty map if requestCommodities throws, so onPostExecute always receives a
            // map from this path.
            Map<String, Object> responseMap = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("ISHOT", "1");
            try {
                CommodityApi commodityApi = new CommodityApi();
                responseMap = commodityApi.requestCommodities(params, "MM1002");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMap;
        }
    }

    public interface CommodityMoreListener {

    }

    /**
     * 用行情数据更新已加载商品的最新价
     *
     * @param wares 已加载的商品列表
     */
    private static void refreshWarePrices(ArrayList wares) {
        for (int i = 0; i < wares.size(); ++i) {
            if (!((Map) wares.get(i)).containsKey("Empty")) {
                if (ATradeApp.holdingsByCode.containsKey(((Map) wares.get(i)).get("WAREID"))) {
                    String dataKey = ATradeApp.holdingsByCode.get(((Map) wares.get(i)).get("WAREID")).get("KEY");
                    if (ATradeApp.marketQuotes.containsKey(dataKey)) {
                        ((Map) wares.get(i)).put("NEWPRICE", (ATradeApp.marketQuotes.get(dataKey)).get("NEWPRICE"));
                    }
                }
            }
        }
    }

    /**
     * 将推送的行情数据合并到原有行情中，推送数据缺少涨跌和涨跌幅时按结算价计算
     *
     * @param oldQuote    原有行情
     * @param pushedQuote 推送的行情
     * @return 合并后的行情
     */
    public static Map<String, String> mergeQuote(Map<String, String> oldQuote, Map<String, String> pushedQuote) {
        Map<String, String> mergedQuote = null;
        try {
            mergedQuote = new HashMap<>();
            // The merged map holds only keys already in oldQuote. A pushed value replaces the old
            // one, and pushed keys that oldQuote lacks are dropped. The first push for a KEY (no
            // oldQuote yet) is taken whole.
            if (oldQuote == null) {
                oldQuote = pushedQuote;
            }
            for (Map.Entry<String, String> entry : oldQuote.entrySet()) {
                if (pushedQuote.containsKey(entry.getKey())) {
                    mergedQuote.put(entry.getKey().toString(), pushedQuote.get(entry.getKey()));
                    continue;
                }
                mergedQuote.put(entry.getKey().toString(), entry.getValue().toString());
            }
            // Change and percent are derived only when the push has neither ZDF nor RAISELOSE and
            // its NEWPRICE does not start with "0". A price such as 0 or 0.5 skips the derivation
            // and keeps the merged values.
            if (!pushedQuote.containsKey("ZDF") && !pushedQuote.containsKey("RAISELOSE")
                    && pushedQuote.containsKey("NEWPRICE") && !pushedQuote.get("NEWPRICE").startsWith("0")) {
                // Prefers the pushed SETPRICE. For NEWPRICE 105 and SETPRICE 100, RAISELOSE is 5
                // and ZDF is toPercent of 5 divided by 100.
                if (pushedQuote.containsKey("SETPRICE") && pushedQuote.containsKey("NEWPRICE")
                        && !pushedQuote.get("NEWPRICE").startsWith("0")) {
                    mergedQuote.put("RAISELOSE", ""
                            + DecimalCalculator.subtract(NumberUtil.toDouble(pushedQuote.get("NEWPRICE")),
                            NumberUtil.toDouble(pushedQuote.get("SETPRICE"))));
                    mergedQuote.put("ZDF", ""
                            + DecimalCalculator.toPercent(DecimalCalculator.divide(
                            DecimalCalculator.subtract(NumberUtil.toDouble(pushedQuote.get("NEWPRICE")),
                                    NumberUtil.toDouble(pushedQuote.get("SETPRICE"))),
                            NumberUtil.toDouble(pushedQuote.get("SETPRICE")))));
                } else if (oldQuote.containsKey("SETPRICE") && pushedQuote.containsKey("NEWPRICE")
                        && !pushedQuote.get("NEWPRICE").startsWith("0")) {
                    mergedQuote.put("RAISELOSE", ""
                            + DecimalCalculator.subtract(NumberUtil.toDouble(pushedQuote.get("NEWPRICE")),
                            NumberUtil.toDouble(oldQuote.get("SETPRICE"))));
                    mergedQuote.put("ZDF", ""
                            + DecimalCalculator.toPercent(DecimalCalculator.divide(
                            DecimalCalculator.subtract(NumberUtil.toDouble(pushedQuote.get("NEWPRICE")),
                                    NumberUtil.toDouble(oldQuote.get("SETPRICE"))),
                            NumberUtil.toDouble(oldQuote.get("SETPRICE")))));
                } else {
                    // Placeholders used when neither map has a settlement price.
                    mergedQuote.put("RAISELOSE", "--");
                    mergedQuote.put("ZDF", "--");
                }
            }
        } catch (Exception e) {
            // An exception returns the map as far as it was filled, possibly empty, rather than
            // null.
            e.printStackTrace();
        }
        return mergedQuote;
    }

    /**
     * 自定义分页器适配器类
     **/
    public final class NewsPagerAdapter extends FragmentPagerAdapter {
        /**
         * 分页器页面缓存
         **/
        List<Fragment> fragments = new ArrayList<>();

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
            Log.d("HomeFragment", "MyPagerAdapter()");
            newsFragment = new KuaiXunFragment();
            fragments.add(newsFragment);
            // Stops at length minus one because index 0 is already used by the flash-news page;
            // quoteRows needs at least that many rows.
            for (int i = 0; i < newsCategoryNames.length - 1; i++) {
                fragments.add(new NewsListFragment(ATradeApp.quoteRows.get(i), newsCategoryNames[i + 1]));
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return newsCategoryNames[position];
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            // Equals the size of fragments as built, since both come from newsCategoryNames in the
            // constructor.
            return newsCategoryNames.length;
        }
    }

    /**
     * 推送Action接收器
     **/
    final class PushReceiver extends BroadcastReceiver {
        /** The fragment, for NotifyAdapterRunnable. */
        final HomeFragment fragment = HomeFragment.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (visibleToUser) {
                if (action.equals("SOCKET_PUSH_DATA_ACTION")) {
                    Log.e("HomeFragment", "###@@@$$$@@@###UI层收到行情推送响应数据");
                    // The message extra holds a list of SerializableMap. In each map, KEY names
                    // the slot in marketQuotes and WAREID names the ware.
                    List<SerializableMap> marketData = (List<SerializableMap>) intent.getSerializableExtra("message");
                    if (!CollectionUtil.isEmpty(marketData)) {
                        for (int index = 0; index < marketData.size(); ++index) {
                            Map<String, String> singleData = (marketData.get(index)).getMap();
                            if (singleData.containsKey("WAREID")) {
                                // Gets the stored quote, which is null on the first push for this
                                // KEY, and stores the new merged map returned in its place.
                                Map<String, String> dataMap = mergeQuote(ATradeApp.marketQuotes
                                        .get(singleData.get("KEY")), singleData);
                                ATradeApp.marketQuotes.put(singleData.get("KEY"), dataMap);
                                AppLog.log("tttttttt", "行情数据8888888888888888888888888888：" + ATradeApp.marketQuotes.toString());
                                if (ATradeApp.getInstance().getRecords().size() > 0) {
                                    if (recommendAdapter.getItems() != null) {
                                        refreshWarePrices(recommendAdapter.getItems());
                                    }
                                }
                                // One refresh is posted for each merged item, so a push of n
                                // quotes posts n refreshes.
                                runOnUiThread(new NotifyAdapterRunnable(this));
                            }
                        }
                        // Copies each quote into every record with the same WAREID. This is needed
                        // because mergeQuote stores a new map, while records still hold the map
                        // objects that showWares added. putAll overwrites shared fields and keeps
                        // the record's other keys.
                        for (Map.Entry<String, Map<String, String>> stringMapEntry : ATradeApp.marketQuotes.entrySet()) {
                            Map<String, String> quoteInfo = stringMapEntry.getValue();
                            for (Map<String, String> entry : ATradeApp.getInstance().getRecords()) {
                                if ((quoteInfo.get("WAREID") != null)
                                        && (quoteInfo.get("WAREID").equals(entry.get("WAREID")))) {
                                    entry.putAll(quoteInfo);
                                }
                            }
                        }
                    }
                    // The first push queues one more MarketLoader, since the loader's wait also
                    // needs marketQuotes to be non-empty. The flag keeps later pushes from
                    // queueing more.
                    if (!pushDataLoaded) {
                        pushDataLoaded = true;
                        backgroundExecutor.execute(new MarketLoader());
                    }
                }
            }
        }
    }

    /**
     * Runs on backgroundExecutor, polling every 400 ms until marketLoaded is true and marketQuotes
     * holds a quote, then passes showWares to the UI thread.
     */
    protected final class MarketLoader implements Runnable {
        /** The fragment, for UpdateAdapterRunnable. */
        final HomeFragment fragment = HomeFragment.this;

        @Override
        public final void run() {
            Log.d("HomeFragment", "获取品种列表");
            // 确保品种列表和推送数据已经加载
            while ((!marketLoaded || (ATradeApp.marketQuotes.size() == 0))) {
                try {
                    // An interrupt is only logged, and the loop keeps polling.
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The quote maps are read and extended on the main thread, where the pushes merge into them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWares();
                }
            });
        }

        /** Keeps the loaded wares that have quotes as the recommended ones, then subscribes to the quotes. */
        void showWares() {
            if (marketWares.size() > 0) {
                Iterator<Map.Entry<String, Map<String, String>>> marketIter
                        = marketWares.entrySet().iterator();
                List<Map<String, String>> waresList = new ArrayList<>();
                while (marketIter.hasNext()) {
                    Map<String, String> wareMap = marketIter.next().getValue();
                    // POINT is parsed as a double, and wares with a POINT of 1 or less qualify:
                    // 0.5 and 1 pass, 2 does not. A missing or non-numeric POINT throws here.
                    if (Double.compare(Double.valueOf(wareMap.get("POINT")), 1d) <= 0) {
                        waresList.add(wareMap);
                    }
                }
                // Records are cleared and refilled while holding the lock on the list object
                // itself.
                synchronized (ATradeApp.getInstance().getRecords()) {
                    ATradeApp.getInstance().getRecords().clear();
                    List<Map<String, String>> sameWareList = new ArrayList<>();
                    for (int index = 0; index < waresList.size(); index++) {
                        // For each qualifying ware, the first quote with an equal WAREID gets the
                        // ware's TPATH, KINDNAME and CPATH and is collected. The result follows
                        // marketWares' insertion order, and wares with no quote are left out.
                        for (Map.Entry<String, Map<String, String>> stringMapEntry : ATradeApp.marketQuotes.entrySet()) {
                            Map<String, String> quoteInfo = stringMapEntry.getValue();
                            if (waresList.get(index).get("WAREID").equals(quoteInfo.get("WAREID"))) {
                                quoteInfo.put("TPATH", waresList.get(index).get("TPATH"));
                                quoteInfo.put("KINDNAME", waresList.get(index).get("KINDNAME"));
                                quoteInfo.put("CPATH", waresList.get(index).get("CPATH"));
                                sameWareList.add(quoteInfo);
                                break;
                            }
                        }
                    }
                    // hotWares and records receive the same quote map objects.
                    hotWares.clear();
                    hotWares.addAll(sameWareList);
                    ATradeApp.getInstance().getRecords().addAll(sameWareList);
                    // 必须在UI线程中操作Adapter，否则无法更新UI变化
                    runOnUiThread(new UpdateAdapterRunnable(this));
                }
            }
            // The subscription is sent even when marketWares is empty, as long as the service is
            // bound.
            if (marketService != null) {
                try {
                    marketService.subscribe("getAllWaresMarket");
                } catch (RemoteException e) {
                    Log.i("HomeFragment", "2行情订阅品种异常========>");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the current version name with request code MO0024. When the reply's code is "1", it
     * shows an update dialog built from the nested data's version, file and remark. The later
     * button is added only when force is "0", so any other value leaves upgrade as the only
     * choice. onStart creates and runs a new instance every time.
     */
    private final class VersionCheckTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchVersionInfo((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map<String, Object> responseMap = (Map<String, Object>) result;
            try {
                // data is a JSON string whose own data field is parsed a second time; if either
                // parse fails, the outer catch logs it.
                if (responseMap.containsKey("result") && "000000".equals(responseMap.get("result").toString())) {
                    JSONObject dataJson = new JSONObject(responseMap.get("data").toString());
                    JSONObject jsonObject = new JSONObject(dataJson.get("data")
                            .toString());
                    if ("1".equals(dataJson.get("code").toString())) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                        View softUpInfo
                                = LayoutInflater.from(getActivity())
                                .inflate(R.layout.soft_update, null);
                        TextView currVer
                                = (TextView) softUpInfo.findViewById(R.id.txtCurrentVersionVal);
                        currVer.setText(getResources().getString(R.string.versionName));
                        TextView newVer
                                = (TextView) softUpInfo.findViewById(R.id.txtNewVersionVal);
                        try {
                            newVer.setText(jsonObject.get("version").toString());
                            TextView releaseDate
                                    = (TextView) softUpInfo.findViewById(R.id.txtReleaseDateVal);
                            // The download address from the reply goes to DialogActionListener for
                            // the upgrade button.
                            final String appUrl = jsonObject.get("file").toString();
                            releaseDate.setText(getResources().getString(R.string.versionName));
                            TextView newFeature
                                    = (TextView) softUpInfo.findViewById(R.id.txtNewVersionFeatureVal);
                            // The remark passes through ColorUtil.format and toHtml before
                            // Html.fromHtml renders it.
                            newFeature.setText(Html.fromHtml(ColorUtil.toHtml(ColorUtil
                                    .format(jsonObject.get("remark").toString()))));
                            builder.setView(softUpInfo);
                            builder.setTitle("更新提示");
                            builder.setPositiveButton("立刻升级", new DialogActionListener(HomeFragment.this, appUrl));
                            if ("0".equals(jsonObject.get("force").toString())) {
                                builder.setNegativeButton("稍后升级", new DismissDialogListener(HomeFragment.this));
                            }
                            builder.create().show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e("HomeFragment", "请求软件更新失败：" + responseMap.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HomeFragment", "解析升级检测结果出错：" + e.getMessage());
            }
            super.onPostExecute(responseMap);
        }

        private Map<String, Object> fetchVersionInfo(String... params) {
            Map<String, Object> responseMap = new HashMap<>();
            Map<String, String> sendParams = new HashMap<>();
            sendParams.put("tp", "A");
            // params[0] is the version name passed to execute in onStart; flag carries the
            // open_account_channel string resource.
            sendParams.put("ver", params[0]);
            sendParams.put("flag", getResources().getString(R.string.open_account_channel));
            try {
                TradeRequest tradeRequests = new TradeRequest();
                responseMap = tradeRequests.request(sendParams, "MO0024");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMap;
        }
    }

    /**
     * Splits the URL and appends token as a query parameter, using & when a query already exists
     * and ? otherwise. It then rebuilds the URL and re-adds the fragment, so a file p?a=1 with ref
     * x becomes p?a=1&token=T#x. A malformed path gives back an empty string.
     */
    String buildTokenUrl(String path) {
        String fullUrl = "";
        try {
            URL url = new URL(path);
            String protocol = url.getProtocol();
            String host = url.getHost();
            int port = url.getPort();
            String file = url.getFile();
            String ref = url.getRef();
            if (file.contains("?")) {
                file = file + "&token=" + userInfo.getToken();
            } else {
                file = file + "?token=" + userInfo.getToken();
            }

            // getPort is -1 when the URL has none, and the rebuilt URL then also has no port.
            fullUrl = (new URL(protocol, host, port, file)).toString();
            if (ref != null) {
                fullUrl = fullUrl + "#" + ref;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return fullUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载数据
     */
    @Override
    protected final void loadData() {
        if (visibleToUser && finished) {
            backgroundExecutor.execute(new MarketLoader());
            backgroundExecutor.execute(loadMarketTask);
        }
    }

    /**
     * One handler for the shortcut row, the more-commodity link, the hotline, the notice bar and
     * the coupon entry. The three web shortcuts open AtyMall with url and title extras.
     */
    @OnClick({R.id.ibtn_hot_events, R.id.ibtn_new_billboard, R.id.ibtn_new_user_educate,
            R.id.ibtn_live, R.id.tv_more_commodity, R.id.tv_service_hotline, R.id.ll_notice, R.id.rl_discount_coupon})
    public void onViewClicked(View view) {
        // Read on each click, so the coupon branch sees a login that happened after the view was
        // built.
        UserAccount userAccount = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ibtn_hot_events: //首页便捷 福利专区
                intent.setClass(getActivity(), AtyMall.class);
                intent.putExtra("url", ATradeApp.adminServerUrl + "/admin/upload/ueditor_upload/image/20180801/1533131907490060261.jpg");
                intent.putExtra("title", "福利专区");
                startActivity(intent);
                break;

            case R.id.ibtn_new_billboard: //首页便捷 交易排行
                intent.setClass(getActivity(), AtyTradeRank.class);
                startActivity(intent);
                break;

            case R.id.ibtn_new_user_educate: //首页便捷 新手学堂
                intent.setClass(getActivity(), AtyMall.class);
                intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/xsxt.html");
                intent.putExtra("title", "新手学堂");
                startActivity(intent);
                break;
            case R.id.ibtn_live: //首页便捷 直播课堂
                intent.setClass(getActivity(), AtyMall.class);
                intent.putExtra("url", ATradeApp.scServerHostUrl + "/html/xsxt/xs13.html");
                intent.putExtra("title", "直播课堂");
                startActivity(intent);
                break;
            case R.id.tv_more_commodity: // 更多商品
                if (moreCommodityListener != null) {
                }
                break;
            case R.id.tv_service_hotline: // 客服热线
                intent.setClass(getActivity(), AtyHotLine.class);
                startActivity(intent);
                break;
            case R.id.ll_notice: // 公告详情界面
                intent.setClass(getActivity(), AtyAnnounce.class);
                startActivity(intent);
                break;
            // 优惠券
            case R.id.rl_discount_coupon:
                // A null user id means nobody is logged in, so the login screen opens instead of
                // the coupon list.
                if (userAccount.getUserId() != null) {
                    intent.setClass(getActivity(), AtyDiscountCouponList.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Banners come from AtyMain.entries when the activity already holds some, which saves a
     * request; otherwise BannerTask fetches them. The menu adapter, news page 1, the version check
     * and the recommended wares are reloaded on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (autoScrollViewPager != null) {
            autoScrollViewPager.startAutoScroll();
            // The cast requires the hosting activity to be AtyMain.
            if (((AtyMain) getActivity()).entries.size() > 0) {
                bannerList.clear();
                bannerList.addAll(((AtyMain) getActivity()).entries);
                // Set after the list is refilled, so the adapter's real count matches the new
                // banners before notifyDataSetChanged.
                bannerAdapter.setRealCount(((AtyMain) getActivity()).entries.size());
                bannerAdapter.notifyDataSetChanged();
                indicator.setPageCount(bannerList.size());
                indicator.setCurrentPage(0);
            } else {
                if (bannerTask == null) {
                    bannerTask = new BannerTask();
                }
                // An AsyncTask can execute only once, so a finished task is replaced, while a
                // running one is left to complete.
                if (bannerTask.getStatus() == AsyncTask.Status.PENDING) {
                    bannerTask.execute(new String[0]);
                } else if (bannerTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("HomeFragment", "正在查询");
                } else if (bannerTask.getStatus() == AsyncTask.Status.FINISHED) {
                    bannerTask = new BannerTask();
                    bannerTask.execute(new String[0]);
                }
            }
        }
        menuAdapter = new ChannelAdapter(getActivity(), ATradeApp.stockList);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new HomeMenuClickListener(this));
        // pageIndex is reset and pre-incremented, so page 1 is requested and NewsListTask treats
        // the reply as a first page that replaces old items.
        pageIndex = 0;
        loadNewsPage(++pageIndex);
        new VersionCheckTask().execute(new String[]{getActivity().getResources().getString(R.string.versionName)});
        if (recommendTask == null) {
            recommendTask = new RecommendTask();
        }
        if (recommendTask.getStatus() == AsyncTask.Status.PENDING) {
            recommendTask.execute(new String[0]);
        } else if (recommendTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.e("HomeFragment", "正在查询优选商品");
        } else if (recommendTask.getStatus() == AsyncTask.Status.FINISHED) {
            recommendTask = new RecommendTask();
            recommendTask.execute(new String[0]);
        }
    }

    @Override
    public final void onUserHidden() {
        super.onUserHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // pushReceiver is unregistered here, while the service binding and refreshReceiver last
        // until onDestroy.
        Log.d("HomeFragment", "onDestroyView");
        super.onDestroyView();
        newsPagerAdapter.fragments.clear();
        localBroadcastManager.unregisterReceiver(pushReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAutoScroll in onStart.
        autoScrollViewPager.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreateView.
        getActivity().unbindService(backGoConnection);
        try {
            // Nulled after unregistering so a repeat call skips it. unregisterReceiver throws for
            // a receiver that is not registered, and the catch absorbs that.
            if (refreshReceiver != null) {
                getActivity().unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载资讯列表数据第n页
    void loadNewsPage(int pageNumber) {
        if (newsListTask == null) {
            newsListTask = new NewsListTask();
        }
        if (newsListTask.getStatus() == AsyncTask.Status.PENDING) {
            newsListTask.execute(new String[]{String.valueOf(pageNumber)});
        } else if (newsListTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.e("HomeFragment", "正在查询资讯类别");
        } else if (newsListTask.getStatus() == AsyncTask.Status.FINISHED) {
            newsListTask = new NewsListTask();
            newsListTask.execute(new String[]{String.valueOf(pageNumber)});
        }
    }

    /**
     * Requests 40 announcements for the given offset and puts them in infoList. pageIndex decides
     * between replacing and appending. It is decremented after an empty or failed reply, so the
     * next load asks for the same page again.
     */
    final class NewsListTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchNewsPage((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map<String, Object> responseMap = (Map<String, Object>) result;
            // The shared LoadingDialog utility is dismissed only while no items are shown, which
            // is the first load.
            if (infoList.size() == 0) {
                com.quarilia.mit_atrade.commons.util.LoadingDialog.dismiss();
            }
            try {
                if (responseMap.containsKey("success") && "true".equals(responseMap.get("success").toString())) {
                    if (responseMap.containsKey("data") && responseMap.get("data").toString().length() > 0) {
                        Object dataObject = responseMap.get("data");
                        // fastjson parses the data string into a list of string maps through
                        // HomeDataTypeReference.
                        List<Map<String, String>> infoMap = JSON.parseObject(dataObject.toString(), new HomeDataTypeReference(this));
                        if (infoMap != null && infoMap.size() > 0) {
                            Log.e("HomeFragment", "请求资讯-=-=-=-=列表数量：" + infoMap.size());
                            // Page 1 replaces the list; later pages append to it.
                            if (pageIndex == 1) {
                                infoList.clear();
                            }
                            infoList.addAll(infoMap);
                            // The adapter is reattached and the list re-measured with
                            // ListViewUtil.resizeToContent after every change to infoList.
                            infoListView.setAdapter(infoAdapter);
                            ListViewUtil.resizeToContent(infoListView);
                        } else {
                            Log.e("HomeFragment", "请求资讯-=-=-=-=列表为空：" + responseMap.toString());
                            if (pageIndex == 1) {
                                infoList.clear();
                                infoListView.setAdapter(infoAdapter);
                                ListViewUtil.resizeToContent(infoListView);
                                showToast(R.string.no_data);
                            } else {
                                showToast(R.string.no_more_data);
                            }
                            // Undoes the caller's increment, so an empty page 3 leaves pageIndex
                            // at 2.
                            --pageIndex;
                        }
                    }
                } else {
                    Log.e("HomeFragment", "请求资讯-=-=-=-=列表失败：" + responseMap.toString());
                    if (pageIndex == 1) {
                        infoList.clear();
                        infoListView.setAdapter(infoAdapter);
                        ListViewUtil.resizeToContent(infoListView);
                    }
                    --pageIndex;
                    // The failed reply goes to errorHandler with the activity.
                    errorHandler.handle(null, getActivity(), responseMap, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(responseMap);
        }

        private Map<String, Object> fetchNewsPage(String... params) {
            Map<String, Object> responseMap = new HashMap<>();
            Map<String, String> sendParams = new HashMap<>();
            sendParams.put("offset", params[0]);
            // Page size sent with each request.
            sendParams.put("limit", "40");
            try {
                responseMap = NewsApi.requestNewsList("/controller/announcement/listData?", sendParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseMap;
        }
    }

    /**
     * 轮播图片滚动Listener
     */
    public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            // Maps the pager's virtual position to a banner index. With PagerUtil.getSize giving
            // 4, position 1073741822 selects indicator page 2.
            if (bannerList.size() > 0) {
                indicator.setCurrentPage(position % PagerUtil.getSize(bannerList));
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 查询公告和轮播信息
     */
    final class BannerTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchBanners();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map<String, Object> responseMap = (Map<String, Object>) result;
            super.onPostExecute(responseMap);
            try {
                Log.e("HomeFragment", responseMap.toString() + "---------->");
                if (responseMap.get("success") != null && "true".equals(responseMap.get("success").toString())) {
                    // Stored on the activity, so a later onStart with a non-empty list reuses it
                    // instead of fetching again.
                    List<Map<String, String>> rotates = JSON.parseObject(responseMap.get("data").toString(), new HomeListTypeReference(this));
                    ((AtyMain) getActivity()).entries = rotates;
                    if (rotates != null && rotates.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(rotates);
                        bannerAdapter.setRealCount(bannerList.size());
                        bannerAdapter.notifyDataSetChanged();
                        indicator.setPageCount(bannerList.size());
                        indicator.setCurrentPage(0);
                    }
                }
                // Posted even after an unsuccessful reply, as long as nothing above threw.
                handler.postDelayed(new ScrollToTopRunnable(HomeFragment.this), 300);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the dialog opened in onPreExecute, also after a reply that fails to parse.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        private Map<String, Object> fetchBanners() {
            Map<String, Object> responseMap = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            try {
                // Sent with no parameters; any exception leaves the empty map, which onPostExecute
                // treats as not successful.
                responseMap = rotateFetcher.requestData("/controller/rotate/listData?", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseMap;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

}

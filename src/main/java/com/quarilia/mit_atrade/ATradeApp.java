/*
 * Serves as the Android Application object and as a process-wide store: public static fields hold
 * login data, server addresses, the active trading pattern and many quote, order and account maps
 * that other screens read and write directly. onCreate, which the platform runs before any
 * activity, resets the font configuration, starts the crash-report, share and analytics libraries,
 * allocates the maps, and fills settings and server URLs from string resources. openMainPage and
 * openTradePage route an activity according to the selected pattern. loadWareList fills a ware
 * cache once for getWareList. addActivity, removeActivity and exitApp track live activities so the
 * whole process can be shut down.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.util.CommonInitializer;
import com.quarilia.mit_atrade.trademarket.MarketState;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.ATradePattern.EnumPattern;
import com.quarilia.mit_atrade.trapattern.common.AppExitHelper;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.PatternConfig;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;
import com.quarilia.mit_atrade.trapattern.xhbp.trade.XhbpAtyFragmentTransaction;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static state is shared by every caller in the process; the map and list fields that onCreate
 * assigns are null until it has run.
 */
public class ATradeApp  extends Application {

    /**
     * 全局配置模型
     */
    public static boolean jqEnabled = false;			//JQ模式是否开启
    /**
     * Each of these flags is checked by openMainPage for its own pattern, and SALE also checks
     * tzpEnabled; when the flag is true the caller exits through AppExitHelper instead of opening
     * the market screen.
     */
    public static boolean tzpEnabled = false;			//TZP模式是否开启
    public static boolean otcEnabled = false;			//OTC模式是否开启
    public static boolean nfxgEnabled = false;			//NFXG模式是否开启
    public static Map<String,Object> extraParams = null;
    public static String marketCode = null;

    /**
     * 登录信息
     */
    public static String loginName;						//登录用户名
    public static String loginToken;					//登录令牌
    public static String userToken; 					/**用户令牌**/
    public static String sessionId; 					/** 会话ID **/

    /**
     * 应用配置
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat( "yyyy:MM:dd HH:mm:ss:SSS");
    /**
     * Default pattern until onCreate replaces it from R.string.patterntype; openMainPage and
     * openTradePage branch on it.
     */
    public static ATradePattern.EnumPattern patternType = EnumPattern.JQ;
    public static boolean specialOptional = false; 		// 默认为false
    public static String[] menuTitles;		//菜单标题
    public static String blankText = "";		//显示空文本

    public static Boolean pendingFlag=false;	//是否待提交
    public static String versionName; 			// 应用版本
    /**
     * Set in onCreate to true only when R.string.debug is exactly "true", so "TRUE" or "yes" give
     * false; it is a boxed Boolean and stays null before onCreate.
     */
    public static Boolean debugMode;            // 软件工作模式(是否是调试模式)
    public static String emptyBuffer = new String(); // 空缓存
    public static int defaultPort = 2000; 		// 默认端口
    /**
     * Read only by openTradePage's OTC branch, which turns it into patternLabel.
     */
    public static int patternIndex = 1;
    public static String patternLabel = "";

    public static String serverUrl; 			// 服务器路径
    public static String xhbpServerUrl; 		// xhbp服务器路径
    /**
     * Unlike the other server fields, it is copied from R.array.ts_server without adding a scheme,
     * so any scheme has to be in the resource entry itself.
     */
    public static String tsServerUrl; 			//ts服务器
    public static String adminServerUrl; 		// admin服务器路径
    public static String mainServerUrl; 		//服务器路径
    public static String channelCode;
    public static String serverUrlBackup; 		// 服务器备用路径
    public static String scServerUrl; 			// sc服务器路径
    public static String scServerHostUrl; 	// sc域名服务器路径
    public static String xgServerHost;			// 新股服务器路径

    /**
     * Parsed from R.string.otc_value_decimal_place_count; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException and aborts onCreate.
     */
    public static int decimalPlaces; 			// 保留小数
    public static ArrayList<Map<String, String>> recordsBuffer = new ArrayList<Map<String, String>>();
    /**
     * Holds the object returned by PatternConfig.getInstance(); onCreate sets its remark to the
     * app name.
     */
    public static PatternConfig appConfig;		// 配置信息

    /**数据缓存**/
    public static Map<String, Map<String, String>> quoteCache = new HashMap<String, Map<String, String>>();
    public static int lastSelectedIndex = -1;
    public static String selectedCode;


    /**
     * Returns the shared list itself, not a copy, so a caller's changes are seen by every other
     * user of recordsBuffer.
     */
    public static ArrayList<Map<String, String>> getRecords() {
        return recordsBuffer;
    }

    /*************** 任务管理数据模型 *******************/
    public static List<Map<String, String>> quoteRows;//菜单图标信息
    /*************** 任务管理数据模型 *******************/

    /***************行情板块数据模型*********************/ //===============begin.
    /**
     * 菜单
     */
    public static ArrayList<Map<String, String>> stockList; 		/**品种列表**/
    public static Map<String, String> stockDetail; 					/**品种明细**/
    public static Map<String, Map<String, String>> marketQuotes; 	/**品种行情**/
    public static Map<String, Map<String, String>> marketDepth; 	/**品种深度**/
    public static Map<String, Map<String, String>> orderBook; 		/**单笔订单**/

    /**
     * 交易参数信息
     */
    public static Map<String, String> tradeParams;

    /**
     * 账户信息
     */
    public static Map<String, String> accountInfo;
    public static String currentAccount; 							/**当前账户**/

    /*************分页数据保存*************/
    public static Map<String, String> pageParams; 					/**分页 当前页 、 每页记录数**/
    public static Map<String, List<SerializableMap>> klineCache; 	/**分页加载数据**/
    /*************分页数据保存*************/

    /**
     * 用户设置
     */
    public static Map<String, String> subscribeCodes; 				/**用户设置**/

    /**
     * 持仓列表
     */
    public static Map<String, Map<String, String>> holdingsByCode; 	/**持仓列表**/
    public static Map<String, String> pricesCache; 					/**更新持仓的最新价缓存**/

    /**
     * 订单列表
     */
    public static Map<String, List<SerializableMap>> pendingOrders; 	/**当前订单**/
    public static Map<String, List<SerializableMap>> filledOrders; 		/**成交订单 **/
    public static Map<String, List<SerializableMap>> cancelledOrders; 	/**已撤订单 **/
    public static Map<String, List<SerializableMap>> historyOrders; 	/**历史订单 **/
    public static Map<String, List<SerializableMap>> positionList;  // 历史持仓列表
    public static Map<String, List<SerializableMap>> fundFlows; 		/**显示资金 **/
    public static Map<String, List<SerializableMap>> contractList; 		/**合约列表**/
    public static Map<String, List<SerializableMap>> noticeList; 		/**行情系统公告**/
    public static Map<String, List<SerializableMap>> newsList; 			/**行情系统新闻**/
    public static Map<String, List<SerializableMap>> reportList; 		/**行情系统电子期刊**/
    public static Map<String, Map<String, String>> bankInfo; 			/**出入金信息**/
    public static List<Map<String, String>> transferRecords; 			/**出入金记录**/
    public static Map<String, List<SerializableMap>> conditionOrders; 	/**条件单 **/
    public static String lastOrderId; /**最后订单ID**/

    /**
     * 选中信息
     */
    public static Map<String, String> quoteFilters; 				/**行情过滤**/
    public static Map<String, String> sortOptions; 					/**行情排序**/

    /**
     * 配置信息
     */
    public static List<Map<String, String>> menuItems; /** 菜单项 **/
    public static Map<String, String> colorSettings; 				/**颜色设置**/
    public static int activeTabIndex; 								/**当前激活的Tab索引**/

    /**
     * 字段信息
     */
    public static Map<String, String> fieldLabels;

    /**
     * 交易所列表
     */
    public static List<Map<String,String>> exchangeList;
    public static Map<String, String> exchangeNames; 				/**交易所id对应交易所名称**/

    /**
     * 交易市场: the markets (BID, BNAME) and the wares with their pictures
     */
    public static List<Map<String, String>> bankList = new ArrayList<Map<String, String>>();
    /**
     * Private and final, so it is filled only by loadWareList and read only through the copy made
     * by getWareList; both methods lock on the class.
     */
    private static final List<Map<String, String>> wareList = new ArrayList<Map<String, String>>();

    /** K线图状态 */
    public static MarketState marketState = new MarketState();

    /***************行情板块数据模型*********************/ //===============end.

    /**
     * 全局应用配置
     */
    public TextView titleTextView;

    public Vibrator vibrator;
    /*单例*/
    private static ATradeApp instance;
    /**
     * @Fields
     * @Description: 用于存储所有Activity的链表
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    /**
     * 通用初始化
     * 全局初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ATradeApp","onCreate: ");
        // Replaces the resources' configuration with default values, font scale 1 included, before
        // any library setup or resource read below; getResources repeats this whenever the scale
        // moves away from 1.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults(); //设置默认值
        res.updateConfiguration(config, res.getDisplayMetrics());
        //初始化公共信息
        CommonInitializer.getInstance().init(this);
        //Bugly注册
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The crash-report channel comes from R.string.APPKEY, and ANR monitoring is switched on
        // in addition to crash capture.
        strategy.setAppChannel(getResources().getString(R.string.APPKEY));  //设置渠道
        strategy.setEnableANRCrashMonitor(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        //应用初始化
        instance = this;
        // From here each shared map and list is replaced by a new empty one, so nothing from an
        // earlier value survives; exchangeList and exchangeNames are allocated later, after the
        // SDK setup.
        stockList = new ArrayList<Map<String, String>>();						 /** 产品列表 **/
        stockDetail = new HashMap<String , String>();							/** 品种明细 **/
        marketQuotes = new HashMap<String , Map<String, String>>();				 /** 品种行情 **/
        marketDepth = new HashMap<String , Map<String, String>>();				 /** 品种深度 **/
        orderBook = new HashMap<String, Map<String, String>>();					/**单笔订单**/
        tradeParams = new HashMap<String , String>();							/** 交易参数信息 **/
        accountInfo = new HashMap<String , String>();							 /** 账户信息 **/
        pageParams = new HashMap<String , String>();							/** 分页 当前页 、 每页记录数**/
        subscribeCodes = new HashMap<String , String>();							/** 用户设置 **/
        holdingsByCode = new HashMap<String, Map<String, String>>(); 			/**持仓列表**/
        pricesCache = new HashMap<String , String>();							/**更新持仓的最新价缓存**/
        klineCache = new HashMap<String, List<SerializableMap>>();			/**分页加载数据**/
        pendingOrders = new HashMap<String, List<SerializableMap>>(); 			/**当前订单**/
        filledOrders = new HashMap<String, List<SerializableMap>>(); 			/**成交订单 **/
        cancelledOrders = new HashMap<String, List<SerializableMap>>(); 		/**已撤订单 **/
        historyOrders = new HashMap<String, List<SerializableMap>>(); 			/**历史订单 **/
        positionList = new HashMap<String, List<SerializableMap>>(); 			/**历史持仓**/
        fundFlows = new HashMap<String, List<SerializableMap>>(); 				/**显示资金 **/
        contractList = new HashMap<String, List<SerializableMap>>(); 			/**合约列表**/
        noticeList = new HashMap<String, List<SerializableMap>>();				/**行情系统公告**/
        newsList = new HashMap<String, List<SerializableMap>>();				/**行情系统新闻**/
        reportList = new HashMap<String, List<SerializableMap>>();    			/**行情系统电子期刊**/
        quoteFilters = new HashMap<String , String>();							/**行情过滤**/
        sortOptions = new HashMap<String , String>();							/**行情排序**/
        menuItems = new ArrayList<Map<String, String>>(); 						/**菜单项**/
        colorSettings = new HashMap<String , String>();							/**颜色设置**/
        fieldLabels = new HashMap<String, String>(); 							/**本地字段说明**/
        activeTabIndex = 0;														/**当前激活tabno**/
        bankInfo = new HashMap<String, Map<String, String>> ();					/** 出入金信息 **/
        transferRecords = new  ArrayList<Map<String, String>>();				/** 出入金记录 **/
        conditionOrders = new HashMap<String, List<SerializableMap>>(); 		/**条件单 **/
        quoteRows = new ArrayList<Map<String, String>>();            /**菜单项数据**/
        // 应用版本
        ATradeApp.versionName = getString(R.string.versionName);

        //以下是参数配置
        String debug = getString(R.string.debug);				//是否调试模式
        ATradeApp.debugMode = "true".equals(debug);
        String value_decimal_place_count = getString(R.string.otc_value_decimal_place_count);	//几位小数显示
        ATradeApp.decimalPlaces = Integer.parseInt(value_decimal_place_count);
        ATradeApp.marketCode = getString(R.string.marketCode);
        //初始化服务器地址信息
        String[] servers = getResources().getStringArray(R.array.server);
        // Each server array contributes only its first element; an empty array makes the [0]
        // access throw ArrayIndexOutOfBoundsException during startup.
        ATradeApp.serverUrl = "http://"+servers[0];
        String[] xhbp_servers = getResources().getStringArray(R.array.xhbp_server);
        ATradeApp.xhbpServerUrl = "http://"+xhbp_servers[0];
        String[] ts_servers = getResources().getStringArray(R.array.ts_server);
        ATradeApp.tsServerUrl = ts_servers[0];
        String[] admin_servers = getResources().getStringArray(R.array.admin_server);
        ATradeApp.adminServerUrl = "http://"+admin_servers[0];
        ATradeApp.serverUrlBackup = "http://"+servers[0];
        ATradeApp.mainServerUrl = "http://"+servers[0];
        String[] sc_servers = getResources().getStringArray(R.array.sc_server);
        ATradeApp.scServerUrl = "http://"+sc_servers[0];
        String[] sc_server_hosts = getResources().getStringArray(R.array.sc_server_host);
        ATradeApp.scServerHostUrl = "http://"+sc_server_hosts[0];
        String[] xg_server_hosts = getResources().getStringArray(R.array.xg_server_host);
        ATradeApp.xgServerHost = "http://"+xg_server_hosts[0];
        //初始化平台模式
        String single = getString(R.string.singlepattern);
        // In single-pattern mode the whole R.string.patterntype is compared with the enum names
        // JQ, OTC, TZP and NFXG; any other value, a typo included, selects SALE.
        if("true".equals(single)) {
            String patterntype = getString(R.string.patterntype);
            if(EnumPattern.JQ.name().equals(patterntype)) {
                patternType = EnumPattern.JQ;
            } else if(EnumPattern.OTC.name().equals(patterntype)) {
                patternType = EnumPattern.OTC;
            } else if(EnumPattern.TZP.name().equals(patterntype)) {
                patternType = EnumPattern.TZP;
            } else if (EnumPattern.NFXG.name().equals(patterntype)) {
                patternType = EnumPattern.NFXG;
            } else {
                patternType = EnumPattern.SALE;
            }
        } else {
            String patterntype = getString(R.string.patterntype);
            // In multi-pattern mode the value is a comma list and only its first item picks the
            // start pattern, e.g. "OTC,JQ" gives OTC; items are not trimmed and the fallback here
            // is NFXG, so a first item of "SALE" or " OTC" yields NFXG.
            String[] patterntypes = patterntype.split(",");
            //以patternType的第一个为默认显示
            if(EnumPattern.JQ.name().equals(patterntypes[0])) {
                patternType = EnumPattern.JQ;
            } else if(EnumPattern.OTC.name().equals(patterntypes[0])) {
                patternType = EnumPattern.OTC;
            } else if(EnumPattern.TZP.name().equals(patterntypes[0])) {
                patternType = EnumPattern.TZP;
            } else  {
                patternType = EnumPattern.NFXG;
            }
        }
        appConfig = PatternConfig.getInstance();
        appConfig.setRemark(getString(R.string.app_name));
        String isSepcialOptional = getResources().getString(R.string.is_sepcial_optional);
        // Only the exact string "true" turns specialOptional on; any other value leaves it at its
        // current value, false by default.
        if("true".equals(isSepcialOptional)) {
            specialOptional = true;
        }

        vibrator =(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        //初始化ShareSDK
        MobSDK.init(this);

        //初始化交易所列表和交易所名称
        exchangeList = new ArrayList<Map<String, String>>();
        exchangeNames = new HashMap<String, String>();
        //友盟初始化
        UMConfigure.init(this,getResources().getString(R.string.umeng_key),getResources().getString(R.string.open_account_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * When the new configuration carries a font scale other than 1, getResources is called for its
     * side effect of resetting the scale before the superclass passes the change on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)  {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so a non-default system font size is overwritten with a
        // default configuration and text keeps its designed size; e.g. a fontScale of 1.3 is set
        // back to 1 on the next call.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if(config.fontScale!=1)
        {
            //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the attached base context, so it follows super; it runs before
        // onCreate, so classes in secondary dex files can be loaded by then.
        super.attachBaseContext(base);
        //分包加dex
        MultiDex.install(this);
    }

    /**
     * Loads the wares once (TradeApi.getAllWares), each with CPATH, the picture of its kind.
     */
    public static synchronized void loadWareList() {
        // A non-empty cache means an earlier call stored wares, so later calls return at once; if
        // the server returned no wares the list stays empty and the next call fetches again.
        if (!wareList.isEmpty()) {
            return;
        }
        // Maps each kind id (KINDID) to its picture path (TPATH) so the ware loop can look it up
        // by the ware's own KINDID; a ware whose kind is missing gets a null CPATH, and for a
        // duplicate KINDID the last TPATH wins.
        Map<String, String> kindPaths = new HashMap<String, String>();
        for (Map<String, String> kind : TradeRequest.rows(TradeApi.getWareKinds(new HashMap<String, Object>()), "DATA")) {
            kindPaths.put(kind.get("KINDID"), kind.get("TPATH"));
        }
        for (Map<String, String> ware : TradeRequest.rows(TradeApi.getAllWares(new HashMap<String, Object>()), "DATA")) {
            // The ware map from the response is changed in place and stored as it is.
            ware.put("CPATH", kindPaths.get(ware.get("KINDID")));
            wareList.add(ware);
        }
    }

    public static synchronized List<Map<String, String>> getWareList() {
        // A new list is returned on each call, so callers cannot change which wares the cache
        // holds, but the ware maps inside are the same objects the cache keeps.
        return new ArrayList<Map<String, String>>(wareList);
    }

    /*实现instance 单例化*/
    public static ATradeApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public final void addActivity(Activity activity) {
        // Activities stay referenced until removeActivity is called with the same instance; the
        // LinkedList has no locking of its own.
        activities.add(activity);
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public final void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //跳转到主界面activity
    public static void openMainPage(Context context) {
        // The context is cast to Activity and finished, so callers pass an Activity. For each
        // pattern a false flag opens AtyMarket with FLAG_ACTIVITY_CLEAR_TOP, which drops
        // activities above an existing AtyMarket in the task, and finishes the caller; a true flag
        // hands the caller to AppExitHelper.exit.
        if(EnumPattern.JQ.equals(patternType)) {
            if(!jqEnabled){
                Intent intentAty = new Intent();
                intentAty.setClass(context, AtyMarket.class);
                intentAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentAty);
                ((Activity)context).finish();
            } else {
                AppExitHelper.exit((Activity) context);
            }
        } else if(EnumPattern.OTC.equals(patternType)) {
            if(!otcEnabled){
                Intent intentAty = new Intent();
                intentAty.setClass(context, AtyMarket.class);
                intentAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentAty);
                ((Activity)context).finish();
            } else {
                AppExitHelper.exit((Activity) context);
            }
        } else if(EnumPattern.TZP.equals(patternType)) {
            if(!tzpEnabled){
                Intent intentAty = new Intent();
                intentAty.setClass(context, AtyMarket.class);
                intentAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentAty);
                ((Activity)context).finish();
            } else {
                AppExitHelper.exit((Activity) context);
            }
        } else if(EnumPattern.NFXG.equals(patternType)) {
            if(!nfxgEnabled){
                Intent intentAty = new Intent();
                intentAty.setClass(context, AtyMarket.class);
                intentAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentAty);
                ((Activity)context).finish();
            } else {
                AppExitHelper.exit((Activity) context);
            }
        } else if(EnumPattern.SALE.equals(patternType)) {
            // SALE checks tzpEnabled, the same flag as the TZP branch.
            if(!tzpEnabled){
                Intent intentAty = new Intent();
                intentAty.setClass(context, AtyMarket.class);
                intentAty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentAty);
                ((Activity)context).finish();
            } else {
                AppExitHelper.exit((Activity) context);
            }
        }
    }

    //跳转到主交易Activity
    public static void openTradePage(Context context) {
        // Every pattern opens XhbpAtyFragmentTransaction, and only the OTC branch does anything
        // besides choosing the class; the caller is finished afterwards, so the context has to be
        // an Activity.
        Intent intentTrade = new Intent();
        if(EnumPattern.JQ.equals(patternType)) {
            intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
        } else if(EnumPattern.TZP.equals(patternType)) {
            intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
        } else if(EnumPattern.OTC.equals(patternType)) {
            // In OTC mode patternIndex picks the label: 1 gives "JQ", any other value "BP".
            if(ATradeApp.patternIndex==1) {
                ATradeApp.patternLabel = "JQ";
                intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
            } else  {
                ATradeApp.patternLabel = "BP";
                intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
            }
        }
        else if(EnumPattern.NFXG.equals(patternType)) {
            intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
        }
        else if(EnumPattern.SALE.equals(patternType)) {
            intentTrade.setClass(context, XhbpAtyFragmentTransaction.class);
        }
        context.startActivity(intentTrade);
        ((Activity)context).finish();
    }

    /**
     * @Description: 遍历所有Activity并finish
     */
    public final void exitApp() {
        // Each tracked activity is finished and the list cleared before killProcess ends the
        // process; System.exit(1) runs only if execution continues past killProcess.
        for (Activity activity:activities) {
            if (activity!=null) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}

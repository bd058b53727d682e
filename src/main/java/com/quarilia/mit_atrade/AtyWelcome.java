/*
 * Runs the startup screen, which probes two address lists, starts the push service and loads app
 * data before leaving. onResume starts one ServerProbeTask per push address and per market
 * address. The first reachable address in each list wins, and once both are chosen initApp binds
 * BackGoService, saves device details to preferences and starts InitWaitThread. When the handler
 * passes message 11111 to handleWelcomeMessage, the service is unbound and three tasks run in a
 * fixed order: ColumnListTask, then BlockListTask, then GuideNavigateTask. Each task starts the
 * next one from its onPostExecute, and the last one forwards to AtyMain or AtyGuide.
 */
package com.quarilia.mit_atrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.commons.util.image.ImageDownloader;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.AlertDialogBuilder;
import com.quarilia.mit_atrade.notice.NoticeRequest;
import com.quarilia.mit_atrade.notice.adapter.NewsWsdlClient;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function: 欢迎界面
 */
public class AtyWelcome extends AtyBase {
    static final String TAG = AppLog.makeTag(AtyWelcome.class, true);

    private TelephonyManager telephonyManager;
    /**
     * Shared formatter with millisecond precision, used only to timestamp the probe log lines
     * written from background threads.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");

    private String brand;// Android手机厂商
    private String model;// Android手机型号
    private String os;//操作系统
    private String osVersion;// 操作系统版本
    private String resolution;// 手机分辨率
    private String density;// 屏幕密度
    private String deviceId; // 唯一标识符
    private String versionName;//更新标识名
    private String osId;//操作系统id
    private String adminUrl = "";//服务推送地址
    private String serverUrl = "";//服务器地址
    private String[] adminServers;
    private String[] servers;
    /**
     * Set when the first push address is chosen and cleared right after initApp runs, so the two
     * ready flags meet only once.
     */
    private boolean adminReady = false;//服务推送地址就绪标识
    private boolean serverReady = false;//服务器地址就绪标识
    /**
     * Counts finished push probes, including failed ones; ServerProbeTask compares it with
     * adminServers.length to tell when every probe is done.
     */
    private int adminChecked = 0;//服务推送地址已检测数量
    private int serverChecked = 0;//服务器地址已检测数量
    /**
     * Grows by the size of both address arrays on each onResume that finds the network available.
     */
    private int totalChecks = 0;//探测服务器总数标识

    /**
     * Maps each probed host:port string to the time its probe started, in milliseconds; endTimes
     * holds the finish time, or Long.MAX_VALUE for an address that could not be reached.
     */
    private Map<String, Long> startTimes;
    private Map<String, Long> endTimes;
    private DisplayMetrics displayMetrics;
    private Boolean firstAgreeFlag;

    protected MessageBackReceiver receiver;
    protected IntentFilter filter;
    protected LocalBroadcastManager broadcastManager;
    /**
     * Push service interface; nothing in the activity assigns it.
     */
    protected BackServiceInterface pushService;// 推送接口，用于访问后台的接口
    /**
     * Stays null until initApp creates it, so every unbind path checks it first.
     */
    protected ServiceConnection serviceConnection = null;
    protected Intent serviceIntent;

    /** 附件下载路径 */
    private static final String downloadDir = Environment.getExternalStorageDirectory() + "/download_quarilia/";

    /**
     * Created in onCreate; message 11111 sent through it reaches handleWelcomeMessage, which runs
     * the data-loading chain.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        handler = new WelcomeHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check repeats on every resume; without a network no probes start and only the alert
        // appears.
        if (!isNetworkAvailable(this)) {
            this.showAlert(this.getString(R.string.network_not_available));
        } else {
            // Fresh concurrent maps each time, because the probe tasks write to them at once from
            // pool threads.
            startTimes = new ConcurrentHashMap<String, Long>();
            endTimes = new ConcurrentHashMap<String, Long>();
            adminServers = getResources().getStringArray(R.array.admin_server);
            // A resource entry that fails to split as host:port still counts here and in the
            // checked counters, because a failed probe counts as checked.
            totalChecks += adminServers.length;
            servers = getResources().getStringArray(R.array.server);
            totalChecks += servers.length;

            /**
             * 初始化服务推送地址,并对服务推送地址进行响应速度与可用性测试
             */
            for (int i = 0; i < adminServers.length; i++) {
                // Mode 0 probes push addresses. Running every task on the shared thread pool lets
                // the probes race, so the address whose connect finishes first is chosen.
                ServerProbeTask adminServerProbeTask = new ServerProbeTask(i, 0);
                adminServerProbeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// 线程池中
            }

            /**
             * 服务器地址进行响应速度与可用性测试
             */
            for (int j = 0; j < servers.length; j++) {
                // Mode 1 probes market addresses in the same race as the push probes.
                ServerProbeTask serverProbeTask = new ServerProbeTask(j, 1);
                serverProbeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// 线程池中
            }
        }
        Logger log = LoggerFactory.getLogger("AtyWelcome");
        log.error("onResume is called .");
    }

    /**
     * 功能：初始化应用程序
     */
    public final void initApp() {
        // Runs on the UI thread from ServerProbeTask.onPostExecute once both addresses are chosen.
        // It registers the broadcast receiver before it starts and binds BackGoService, then
        // stores each device property under its own preference key. If the network is gone by now,
        // only the alert is shown and neither the service nor InitWaitThread starts.
        versionName = getResources().getString(R.string.versionName);
        //第一次启动同意协议标识
        firstAgreeFlag = PreferenceHelper.getBoolean(this, "FIRSTAGREEFLAG");
        /** 开始构建设备信息类，获取设备信息 */
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (!isNetworkAvailable(this)) {
            this.showAlert(this.getString(R.string.network_not_available));
        } else {
            broadcastManager = LocalBroadcastManager.getInstance(this);

            receiver = new MessageBackReceiver();
            serviceIntent = new Intent(this, BackGoService.class);

            filter = new IntentFilter();
            filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
            filter.addAction("SOCKET_PUSH_DATA_ACTION");
            // Registered for the heartbeat and data actions; the receiver and the connection are
            // released later by handleWelcomeMessage.
            broadcastManager.registerReceiver(receiver, filter);
            /**
             * 启动并绑定推送后台服务
             */
            serviceConnection = new WelcomeServiceConnection(this);
            // Starting the service as well as binding it lets it outlive the unbind in
            // handleWelcomeMessage.
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            /**
             * 获取设备信息及唯一标识，若无法获取设备标识，则随机生成一个
             */
            brand = Build.BRAND;// 设备厂商
            PreferenceHelper.putString(AtyWelcome.this, "mBrand", brand);
            model = Build.MODEL;// 手机型号
            PreferenceHelper.putString(AtyWelcome.this, "mModel", model);
            os = "Android";// 操作系统
            PreferenceHelper.putString(AtyWelcome.this, "mOs", os);
            osVersion = Build.VERSION.RELEASE;// 操作系统版本
            PreferenceHelper.putString(AtyWelcome.this, "mOsVersion", osVersion);
            // 屏幕相关属性
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            /** 分辨率（1280*768 或 480*800） */
            resolution = String.valueOf(displayMetrics.widthPixels)
                    + "x"
                    + String.valueOf(displayMetrics.heightPixels);
            PreferenceHelper.putString(AtyWelcome.this, "mResolution", resolution);
            /** 屏幕密度 */
            density = displayMetrics.density + "";
            PreferenceHelper.putString(AtyWelcome.this, "mMidu", density);
            // Falls back when the telephony id is null or blank. It reuses an id saved under mUqid
            // or, failing that, makes one from the brand plus a random UUID.
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null || "".equals(deviceId.trim())) {
                if (!PreferenceHelper.hasKey(AtyWelcome.this, "mUqid")) {
                    deviceId = brand
                            + UUID.randomUUID().toString();
                } else {
                    deviceId = PreferenceHelper.getString(AtyWelcome.this, "mUqid");
                }
            }
            // Only the first generated or read id is persisted; later launches never overwrite
            // mUqid, even if a real device id appears. InstallCountTask runs only on that first
            // save, so one install is reported per stored id.
            if (!PreferenceHelper.hasKey(AtyWelcome.this, "mUqid")) {
                PreferenceHelper.putString(AtyWelcome.this, "mUqid", deviceId);
                //安装量统计
                new Thread(new InstallCountTask(this, deviceId)).start();// 执行请求
            }
            osId = Build.ID;
            PreferenceHelper.putString(AtyWelcome.this, "mOsid", osId);

            /** 启动初始化线程 */
            new InitWaitThread(this).start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ATradeApp.getInstance().exitApp();// 彻底退出应用程序
    }

    /**
     * 功能：弹出信息提示框
     */
    private void showAlert(String strMessage) {
        // The button uses DialogDismissFinishListener with this activity. This dialog shows both
        // network failures and the failure to reach any server.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(strMessage);
        builder.setTitle("信息提示");
        builder.setPositiveButton("确定",
                new DialogDismissFinishListener(this));
        builder.create().show();
    }

    /**
     * 功能：处理Handler消息，解除服务绑定后请求资讯栏目列表
     */
    void handleWelcomeMessage(Message msg) {
        // Only message 11111 is acted on. The service is unbound and the receiver unregistered
        // before the data tasks start, so no push broadcast reaches this screen while it loads.
        switch (msg.what) {
            case 11111:
                if (serviceConnection != null) {
                    AppLog.info(TAG, "解除Service绑定和注销Receiver");
                    unbindService(serviceConnection);
                    broadcastManager.unregisterReceiver(receiver);
                } else {
                    AppLog.debug(TAG, "conn is null.");
                }
                // Each task in the chain runs on its own new pool of 15 threads.
                new ColumnListTask().executeOnExecutor(
                        Executors.newFixedThreadPool(15));
                break;
            default:
                break;
        }
    }
    // ********************************************** 内部方法 **********************************************

    /**
     * 功能：检测服务器地址的可用性
     */
    private final class ServerProbeTask extends
            AsyncTask<Void, Void, Integer> {

        String[] urls; // 访问链接
        int index; // 访问链接索引
        /**
         * Picks the array that urls points to and the counter and ready flag that onPostExecute
         * updates.
         */
        int mode; // 校验模式，0表示初始化推送地址就绪检查，1表示返回行情地址就绪检查

        public ServerProbeTask(int index, int mode) {
            super();
            this.index = index;
            this.mode = mode;
            urls = mode == 0 ? adminServers : servers;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected final Integer doInBackground(Void... params) {
            // Returns 0 when a connection was made, 1 when it was not, and -1 when the entry could
            // not be parsed or the probe threw.
            return probeServer(); // 检测服务器地址
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected final void onPostExecute(Integer result) {
            // Runs on the UI thread, like every AsyncTask onPostExecute. The lock on the activity
            // also guards the counters and chosen addresses against any other code that locks the
            // activity.
            super.onPostExecute(result);

            // 同步访问
            synchronized (AtyWelcome.this) {
                // 返回结果
                if (mode == 0) {
                    // Only a result of 0 can choose an address. 1 and -1 still count as checked
                    // below, so a bad entry cannot stall the "all checked" test.
                    if (result == 0) { // 能成功访问推送服务器地址
                        if (adminUrl.equals("")) {
                            AppLog.debug(TAG,
                                    "协议地址" + adminServers[index]
                                            + " 较快且可用");
                            ATradeApp.adminServerUrl = adminUrl = "http://" + adminServers[index];
                            adminReady = true; // 就绪
                        }
                    }
                    adminChecked++; // 推送服务器已检查
                } else if (mode == 1) {
                    if (result == 0) { // 能成功访问行情地址
                        if (serverUrl.equals("")) {
                            AppLog.debug(TAG,
                                    "行情地址 " + servers[index]
                                            + " 较快且可用");
                            // The assignment inside the brackets stores the bare entry in
                            // serverUrl, while the app-wide setting gets the prefixed form.
                            ATradeApp.serverUrl = "http://" + (serverUrl = servers[index]);
                            serverReady = true; // 就绪
                        }
                    }
                    serverChecked++; // 已检查
                }

                // 选用最先连通的服务器地址
                if (adminReady && serverReady) {
                /* 初始化系统应用程序以供并发访问使用 */
                    initApp();
                /* 恢复初始化标识 */
                    adminReady = false;
                    serverReady = false;
                }
                // Holds only when every probe of both lists has reported; a probe still blocked in
                // its connect timeout delays this decision.
                if (adminChecked == adminServers.length
                        && serverChecked == servers.length) {
                    AppLog.debug(TAG, "所有地址都已判断完毕");
                    // 所有链接都已判断
                    // 检查是否有可用地址
                    if (adminUrl.equals("") || serverUrl.equals("")) {
                        showAlert(getString(R.string.server_not_available));
                        if (serviceConnection != null) {
                            AppLog.info(TAG, "unbindService is called.");
                            unbindService(serviceConnection);
                            broadcastManager.unregisterReceiver(receiver);
                        } else {
                            AppLog.info(TAG, "conn is null.");
                        }
                    }
                }
            }
        }

        // ********************************************** 内部方法 **********************************************

        /**
         * 功能：查询服务器
         */
        private Integer probeServer() {
            try {
                // An entry without a colon makes param[1] throw; the catch turns that into -1, and
                // the entry counts as checked but unusable.
                String[] param = urls[index].split(":");
                String host = param[0];
                int port = NumberUtil.toInt(param[1]);
                AppLog.debug(AtyWelcome.TAG,
                        "协议地址" + urls[index] + "开始请求："
                                + dateFormat.format(new Date()));
                // Both maps are keyed by the address text, so a duplicated entry overwrites the
                // earlier entry's times.
                startTimes.put(urls[index], System.currentTimeMillis()); // 记录请求开始时间
                boolean flag = canConnect(host, port);
                AppLog.debug(AtyWelcome.TAG,
                        "推送地址" + urls[index] + "连通情况："
                                + dateFormat.format(new Date()) + (flag ? " OK!" : " Error!"));
                // An unreachable address gets Long.MAX_VALUE as its end time, which ranks it after
                // every address that connected.
                endTimes.put(urls[index], (flag ? System.currentTimeMillis() : Long.MAX_VALUE)); // 记录请求结束时间


                return flag ? 0 : 1;
            } catch (Exception ex) { // 发生异常
                AppLog.debug(TAG, ex.getMessage());
                return -1;
            }
        }
    }
    // ********************************************** 类内部方法 **********************************************

    private static boolean canConnect(String host, int port) {
     /* 端口未设置则使用默认端口80 */
        if (port == 0) {
            // A port that parses to 0 is treated as 80, so "example.org:0" is probed on port 80.
            port = 80;
        }

     /* 检测网络访问情况 */
        Socket socket = null;
        try {
            socket = new Socket();
            // Waits at most 10000 ms, so one dead address can hold up the "all checked" decision
            // by up to ten seconds.
            socket.connect(new InetSocketAddress(host, port), 10000);

            // 返回是否已连接
            return socket.isConnected();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closes the socket on every path, the successful one included, because the probe
                // only needs to know that a connection could be made.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能：获取板块列表数据
     */
    final class BlockListTask extends AsyncTask<Object, Object, Object> {

        /**
         * Second step of the chain: loads the menu blocks and then always starts
         * GuideNavigateTask, because the catch below swallows any parse failure.
         */
        @Override
        protected Object doInBackground(Object... params) {
            return fetchBlockList();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Map<String, Object> map = (Map<String, Object>) result;
            try {
                // A failed fetch returns an empty map, so a missing "success" key or any value
                // other than "true" leaves stockList as it was.
                if (map.get("success") != null && "true".equals(map.get("success").toString())) {
                    List<Map<String, String>> slist = JSON.parseObject(map.get("data").toString(),
                            new TypeReference<ArrayList<Map<String, String>>>() {
                            });
                    // Cleared only after success, so a failed request keeps the blocks from an
                    // earlier load.
                    ATradeApp.stockList.clear();
                    if (slist.size() > 0) {
                        // Downloads are requested for every parsed row, including rows skipped
                        // below as not valid.
                        ImageDownloader.downloadAll(slist);
                    }
                    for (int u = 0; u < slist.size(); u++) {
                        // Only rows whose "valid" is exactly "1" reach stockList.
                        if ("1".equals(slist.get(u).get("valid"))) {
                            ATradeApp.stockList.add(slist.get(u));
                            String fileName = slist.get(u).get("pic_url").substring(slist.get(u).get("pic_url").lastIndexOf("/") + 1);
                            File file = new File(downloadDir + fileName);
                            // Only pictures already on disk are recorded, mapping the file name to
                            // its local path under downloadDir.
                            if (file.exists()) {
                                ATradeApp.stockDetail.put(fileName, downloadDir + fileName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 跳转到下一界面, once the menu blocks are in stockList
             */
            new GuideNavigateTask().executeOnExecutor(
                    Executors.newFixedThreadPool(15));
        }

        private Map<String, Object> fetchBlockList() {
            Map<String, Object> query = new HashMap<String, Object>();
            Map<String, String> httpQuery = new HashMap<String, String>();
            try {
                // Any exception leaves the empty map, which onPostExecute reads as a failure.
                query = NoticeRequest.requestAnnounceList("/controller/block/listData?", httpQuery);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return query;
        }
    }

    /**
     * 功能：登陆及资讯栏目信息获取异步任务
     */
    final class ColumnListTask extends
            AsyncTask<Object, Object, Object> {

        /**
         * First step of the chain: tries a token login, fetches the news columns, and then always
         * starts BlockListTask.
         */
        @Override
        protected Object doInBackground(Object... params) {
            // 请求资讯栏目列表信息
            return fetchColumnsAndLogin();
        }

        @Override
        protected void onPostExecute(Object result) {
            Map<String, Object> map = (Map<String, Object>) result;
            try {
                // The result is the column query; the login payload is handled and discarded in
                // the background step.
                if (map.containsKey("success") && "true".equals(map.get("success").toString())) {
                    if (map.containsKey("data") && map.get("data").toString().length() > 0) {
                        ArrayList<Map<String, String>> rows = JSON.parseObject(map.get("data").toString(),
                                new TypeReference<ArrayList<Map<String, String>>>() {
                                });
                        if (rows != null && rows.size() > 0) {
                            Log.e(TAG, "请求资讯栏目列表数量：" + rows.size());
                            // Cleared only when the response holds at least one row; an empty or
                            // failed response leaves the previous columns in place.
                            ATradeApp.quoteRows.clear();
                            for (int p = 0; p < rows.size(); p++) {
                                // Drops only the first row whose cno is "1004", then stops; the
                                // break also avoids the index shift that remove causes. A row with
                                // no cno throws, and the catch leaves quoteRows empty.
                                if (rows.get(p).get("cno").equals("1004")) {
                                    rows.remove(p);
                                    break;
                                }
                            }
                            ATradeApp.quoteRows.addAll(rows);
                        } else {
                            AppLog.debug(TAG, "请求资讯栏目列表为空：" + map.toString());
                        }
                    }
                } else {
                    AppLog.debug(TAG, "请求资讯栏目列表失败：" + map.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Starting the next step here, outside the try, means a bad column response still
            // leads on to the blocks and then the next screen.
            new BlockListTask().executeOnExecutor(
                    Executors.newFixedThreadPool(15));
            super.onPostExecute(map);
        }

        /**
         * 功能：使用已保存的token登陆，并获取资讯栏目信息
         */
        private Map<String, Object> fetchColumnsAndLogin() {
            // Login and the column request are independent: the columns are fetched even without a
            // saved token or after a failed login, and only the column map is returned.
            Map<String, Object> query = new HashMap<String, Object>();
            Map<String, String> httpQuery = new HashMap<String, String>();
            Map<String, String> payload = new HashMap<String, String>();
            try {
                // Default is "", so with no stored token payload stays an empty map and the
                // "000000" check below fails.
                String token = PreferenceHelper.getString(AtyWelcome.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TOKEN", token);
                    payload = TradeApi.loginByToken(map);
                }
                query = NewsWsdlClient.requestData("/controller/column/listData?", httpQuery);
                /**
                 * 登陆成功后更新用户信息
                 */
                if ("000000".equals(payload.get("result"))) {
                    /** 更新APP最近一次服务交互时间 */
                    ATradeApp.appConfig.setLastOperateTime(System.currentTimeMillis());
                    /** 更新APP最大无请求空闲时间 */
                    ATradeApp.appConfig.setSessionTimeout(Integer.valueOf(getResources().getString(R.string.timeout)));
                    /** 根据模式获取相对应的APP用户 */
                    UserAccount user = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
                    // The user fields are updated only when the payload has non-empty "data"
                    // holding a JSON object string; otherwise only the time and timeout settings
                    // change.
                    if (payload.containsKey("data")) {
                        String data = payload.get("data").toString();
                        if (!"".equals(data)) {
                            JSONObject jso = new JSONObject(data);
                            /** 每个模式用户列表别名 */
                            String listMode = "";
                            // Each trading pattern keeps its own user list key; an unmatched
                            // pattern leaves listMode empty.
                            if (ATradePattern.EnumPattern.JQ.equals(ATradeApp.patternType)) {
                                listMode = "jq_user_list";
                            } else if (ATradePattern.EnumPattern.TZP.equals(ATradeApp.patternType)) {
                                listMode = "tzp_user_list";
                            } else if (ATradePattern.EnumPattern.OTC.equals(ATradeApp.patternType)) {
                                listMode = "otc_user_list";
                            } else if (ATradePattern.EnumPattern.NFXG.equals(ATradeApp.patternType)) {
                                listMode = "nfxg_user_list";
                            } else if (ATradePattern.EnumPattern.SALE.equals(ATradeApp.patternType)) {
                                listMode = "sale_user_list";
                            }
                            // JSONObject.get throws when a key is absent, so a response without
                            // "token" ends the update here. The other keys are optional: opt gives
                            // null for an absent one.
                            PreferenceHelper.putString(AtyWelcome.this, "token", jso.get("token").toString().trim());
                            user.setToken(jso.get("token").toString().trim());
                            if (jso.opt("userId") != null) {
                                user.setUserId(jso.get("userId").toString().trim());
                                user.setLoginId(jso.get("userId").toString().trim());
                            }
                            if (jso.opt("uid") != null) {
                                user.setUid(jso.get("uid").toString().trim());
                            }
                            if (jso.opt("AUTH_TOKEN") != null) {
                                user.setAuthToken(jso.get("AUTH_TOKEN").toString().trim());
                                user.setSessionToken(jso.get("AUTH_TOKEN").toString().trim());
                            }
                            if (jso.opt("FIRMID") != null) {
                                user.setFirmId(jso.get("FIRMID").toString().trim());
                            }

                            // Moves the current user to the end of the stored comma list: stored
                            // "a,b,c" with user "b" becomes "a,c,b", and a user not yet listed is
                            // appended.
                            List<String> users = new ArrayList<String>();
                            String[] usersName = PreferenceHelper.getString(AtyWelcome.this, listMode).split(",");
                            for (int q = 0; q < usersName.length; q++) {
                                if (!usersName[q].equals(user.getUserId())) {
                                    users.add(usersName[q]);
                                }
                            }
                            users.add(user.getUserId());
                            StringBuilder sb = new StringBuilder("");
                            for (int r = 0; r < users.size(); r++) {
                                sb.append(users.get(r) + ",");
                            }
                            String sbs = sb.toString();
                            // Cuts the trailing comma that the loop leaves after the last id.
                            PreferenceHelper.putString(AtyWelcome.this, listMode, sbs.substring(0, sb.length() - 1));
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing "token" key, only prints the stack trace; the
                // column result is still returned.
                e.printStackTrace();
            }
            return query;
        }

    }

    /**
     * 功能：根据首次启动标识跳转到主界面或引导界面
     */
    private final class GuideNavigateTask extends AsyncTask<String, Object, Object> {

        /**
         * Last step of the chain: its background step returns an empty map, and only onPostExecute
         * does work.
         */
        @Override
        protected Object doInBackground(String... params) {
            return fetchGuideNavgroup();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((Map<String, Object>) result);
            // The boolean preference "first" chooses the target: true opens AtyMain, anything else
            // opens AtyGuide.
            if (PreferenceHelper.getBoolean(AtyWelcome.this,
                    "first")) {
                forward(AtyMain.class, true);
            } else {
                forward(AtyGuide.class, true);
            }
        }

        /**
         * 功能：返回空的结果集
         */
        private Map<String, Object> fetchGuideNavgroup() {
            // Builds an empty map and returns it without any request, so the background step
            // always succeeds.
            Map<String, Object> query = new HashMap<String, Object>();
            Map<String, String> httpQuery = new HashMap<String, String>();
            return query;
        }

    }

    /**
     * 功能：消息数据接收器
     */
    protected class MessageBackReceiver extends BroadcastReceiver {

        /**
         * Receives the heartbeat and data broadcasts registered in initApp; the shown handler does
         * nothing with them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

}

/*
 * Robolectric tests that drive the app's start and shell flow through AppRunner. Each test
 * launches AtyWelcome, AtyGuide or AtyMain, then idles the main looper until an expected activity
 * start, dialog, toast or server-side count appears. It then checks the static fields on ATradeApp
 * and the values stored by PreferenceHelper. Because that state is static, tests set what they
 * depend on before launching, such as the "first" preference or the server URLs. The helpers at
 * the end search view trees by text or drawable resource, run BaseFragment's session TimerTask
 * synchronously, and trap System.exit with a temporary SecurityManager. Tests that stop
 * StubServers restart them in a finally block, so every test starts with the servers up.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.activity.BottomTabView;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.mit_atrade.trapattern.xhbp.trade.XhbpAtyFragmentTransaction;
import com.quarilia.stub.server.StubServers;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and shell jobs S1-S12 (shared/JOBS.md): the process start, the splash, the guide, the main shell, push
 *  registration, the more menu, the session timeout, the pattern screens and the exit, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartShellJobsTest {
    /**
     * The application Robolectric created for this test; s1 reads its resources to get the
     * expected configuration values.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the servers reachable even if an earlier
        // test stopped them.
        AppRunner.startServers();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void s1_processStartReadsSettings() {
        Resources r = app.getResources();
        assertEquals("http://" + r.getStringArray(R.array.server)[0], ATradeApp.serverUrl);
        assertEquals("http://" + r.getStringArray(R.array.admin_server)[0], ATradeApp.adminServerUrl);
        assertEquals("http://" + r.getStringArray(R.array.xg_server_host)[0], ATradeApp.xgServerHost);
        assertEquals(r.getStringArray(R.array.ts_server)[0], ATradeApp.tsServerUrl);
        assertEquals(ATradePattern.EnumPattern.valueOf(r.getString(R.string.patterntype)), ATradeApp.patternType);
        assertEquals(Integer.parseInt(r.getString(R.string.otc_value_decimal_place_count)), ATradeApp.decimalPlaces);
        // debugMode is expected true only when the resource is exactly "true"; any other text,
        // including "TRUE", gives false.
        assertEquals("true".equals(r.getString(R.string.debug)), ATradeApp.debugMode);
        assertNotNull(ATradeApp.appConfig.getUserAccount(ATradeApp.patternType));
        assertTrue(ATradeApp.stockList.isEmpty() && ATradeApp.quoteRows.isEmpty());
        // Identity comparison: getInstance must return the very application object Robolectric
        // created, and process start must have installed a default uncaught exception handler.
        assertTrue(ATradeApp.getInstance() == app && Thread.getDefaultUncaughtExceptionHandler() != null);
    }

    @Test
    public void s2_splashWithoutNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AtyWelcome splash = AppRunner.launch(AtyWelcome.class, new Intent());
        Dialog d = AppRunner.latestDialog();
        assertTrue(text(d.getWindow().getDecorView()).contains(app.getString(R.string.network_not_available)));
        assertTrue(clickText(d.getWindow().getDecorView(), "确定"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void s3_splashWithoutServer() {
        // With the servers down the probe fails; the 25-second wait on the next line covers the
        // probe's retries before the dialog appears.
        StubServers.stop();
        try {
            AtyWelcome splash = AppRunner.launch(AtyWelcome.class, new Intent());
            assertTrue(AppRunner.idleUntil(() -> AppRunner.latestDialog() != null, 25000));
            assertTrue(text(AppRunner.latestDialog().getWindow().getDecorView()).contains(app.getString(R.string.server_not_available)));
            // Two more seconds of idling show that nothing is started or bound late after the
            // failure dialog.
            AppRunner.idleFor(2000);
            assertNull(AppRunner.nextStarted());
            assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
            assertTrue(clickText(AppRunner.latestDialog().getWindow().getDecorView(), "确定"));
            assertTrue(splash.isFinishing());
        } finally {
            // Restarted in finally so a failing assertion cannot leave later tests without
            // servers.
            AppRunner.startServers();
        }
    }

    /** S4, first run and a later run; the addresses the probe found are the ones the app then uses. */
    @Test
    public void s4_splashHappyPath() {
        ATradeApp.adminServerUrl = ATradeApp.serverUrl = "http://127.0.0.1:1";
        int installs = StubServers.installs();
        AtyWelcome splash = AppRunner.launch(AtyWelcome.class, new Intent());
        // With "first" unset the splash goes to AtyGuide; the two address checks that follow run
        // after this start.
        assertEquals(AtyGuide.class.getName(), started(30000).getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + StubServers.HTTP_PORT, ATradeApp.serverUrl);
        assertEquals("http://127.0.0.1:" + StubServers.HTTP_PORT, ATradeApp.adminServerUrl);
        assertEquals(Build.BRAND, PreferenceHelper.getString(app, "mBrand"));
        // The resolution is stored as two digit groups joined by "x", for example "480x800".
        assertTrue(PreferenceHelper.getString(app, "mResolution").matches("\\d+x\\d+"));
        assertFalse(PreferenceHelper.getString(app, "mUqid").isEmpty());
        assertTrue(AppRunner.idleUntil(() -> StubServers.installs() == installs + 1, 5000));
        assertEquals(BackGoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After starting BackGoService the splash has also unbound its own serviceConnection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(splash.serviceConnection));
        List<String> columns = new ArrayList<>();
        for (Map<String, String> row : ATradeApp.quoteRows) columns.add(row.get("cname"));
        assertEquals(Arrays.asList("要闻", "行情分析"), columns);
        // Waits up to five seconds for all eight rows, then requires every row's "valid" to be
        // "1".
        assertTrue(AppRunner.idleUntil(() -> ATradeApp.stockList.size() == 8, 5000));
        for (Map<String, String> row : ATradeApp.stockList) assertEquals("1", row.get("valid"));

        File icons = new File(Environment.getExternalStorageDirectory(), "download_quarilia");
        // The icon directory must hold exactly nine entries within five seconds; list() returns
        // null until the directory exists.
        assertTrue(AppRunner.idleUntil(() -> icons.list() != null && icons.list().length == 9, 5000));
        // Setting "first" makes the second launch skip the guide and go straight to AtyMain.
        PreferenceHelper.putBoolean(app, "first", true);
        AppRunner.launch(AtyWelcome.class, new Intent());
        assertEquals(AtyMain.class.getName(), started(30000).getComponent().getClassName());
        assertEquals(installs + 1, StubServers.installs());
    }

    /** The splash moves on even when the column list fails after the probe (it used to stay forever). */
    @Test
    public void s4_splashMovesOnWhenColumnsFail() {
        AppRunner.launch(AtyWelcome.class, new Intent());
        // mOsid is written once the probe finished; stopping the servers only after that makes
        // just the later requests, such as the column list, fail.
        assertTrue(AppRunner.idleUntil(() -> PreferenceHelper.hasKey(app, "mOsid"), 20000));
        StubServers.stop();
        try {
            assertEquals(AtyGuide.class.getName(), started(30000).getComponent().getClassName());
            // The column rows stay empty, yet the guide still starts.
            assertTrue(ATradeApp.quoteRows.isEmpty());
        } finally {
            AppRunner.startServers();
        }
    }

    @Test
    public void s5_splashLoginWithSavedToken() {
        // Logs in, then clears the in-memory session and user while the saved token stays in
        // preferences, so the splash must rebuild the user from the token alone.
        AppRunner.login();
        String oldToken = PreferenceHelper.getString(app, "token");
        UserAccount user = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
        String userId = user.getUserId();
        user.clearSession();
        user.clearUserInfo();
        PreferenceHelper.putBoolean(app, "first", true);
        AppRunner.launch(AtyWelcome.class, new Intent());
        assertEquals(AtyMain.class.getName(), started(30000).getComponent().getClassName());
        UserAccount now = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
        assertEquals(userId, now.getUserId());
        // The restored session carries a new token, which is written back to preferences, and
        // otc_user_list ends with the user id.
        assertFalse(oldToken.equals(now.getToken()));
        assertEquals(PreferenceHelper.getString(app, "token"), now.getToken());
        assertTrue(PreferenceHelper.getString(app, "otc_user_list").endsWith(userId));
    }

    /** A saved token the server no longer knows: no user is filled in, the token stays, and the app still starts. */
    @Test
    public void s5_splashWithStaleToken() {
        // A token the server does not recognise; "first" is set so the splash heads for AtyMain.
        PreferenceHelper.putString(app, "token", "stale0token");
        PreferenceHelper.putBoolean(app, "first", true);
        AppRunner.launch(AtyWelcome.class, new Intent());
        assertEquals(AtyMain.class.getName(), started(30000).getComponent().getClassName());
        assertNull(ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getUserId());
        assertEquals("stale0token", PreferenceHelper.getString(app, "token"));
        assertFalse(PreferenceHelper.hasKey(app, "otc_user_list"));
    }

    @Test
    public void s6_guideMarksFirstRunDone() {
        AtyGuide guide = AppRunner.launch(AtyGuide.class, new Intent());
        // Launching the guide alone leaves "first" false; only its first button sets it and moves
        // on.
        assertFalse(PreferenceHelper.getBoolean(app, "first"));
        assertTrue(AppRunner.clickFirstButton(guide.getWindow().getDecorView()));
        assertTrue(PreferenceHelper.getBoolean(app, "first"));
        assertEquals(AtyMain.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void s7_mainShellTabsAndBack() {
        ActivityController<AtyMain> c = Robolectric.buildActivity(AtyMain.class, new Intent()).setup();
        AtyMain main = c.get();
        AppRunner.idleFor(2000);
        BottomTabView tabs = main.getTabView();
        assertEquals(Arrays.asList("首页", "商城", "交易", "商圈", "我的"), AppRunner.texts(tabs));
        tabs.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(3);
        assertTrue(tabs.getChildAt(3).isSelected() && !tabs.getChildAt(2).isSelected());
        tabs.getChildAt(0).performClick();
        HomeFragment home = (HomeFragment) main.getFragments().get(0);
        home.customScrollView.scrollTo(0, 300);
        assertTrue(home.customScrollView.getScrollY() > 0);
        tabs.getChildAt(0).performClick();
        AppRunner.idleFor(200);
        assertEquals(0, home.customScrollView.getScrollY());
        // onResume tells the attached pages, not new unattached ones
        c.pause().resume();
        AppRunner.idleFor(500);
        // After pause and resume, every fragment returned by getFragments is still attached.
        for (Fragment f : main.getFragments()) assertTrue(f.isAdded());
        main.viewPager.setCurrentItem(1);
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(4);
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void s8_pushTokenRegistration() {
        AppRunner.login();
        AppRunner.launch(AtyMain.class, new Intent());
        String userId = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getUserId();
        // Polls until a push token exists and StubServers has that token registered to the
        // logged-in user's id.
        assertTrue(AppRunner.idleUntil(() -> XGPushConfig.getToken(app) != null
                && userId.equals(StubServers.pushAccount(XGPushConfig.getToken(app))), 10000));
    }

    @Test
    public void s9_moreMenuItems() {
        PreferenceHelper.putBoolean(app, "first", true);
        AppRunner.launch(AtyWelcome.class, new Intent());
        Activity main = AppRunner.follow(30000);
        assertTrue(main instanceof AtyMain);
        // The grid's items depend on the stock rows; the boolean result is ignored.
        AppRunner.idleUntil(() -> ATradeApp.stockList.size() == 8, 5000);
        ImageView plus = plusButton(main.getWindow().getDecorView());
        assertTrue(plus.isShown() && plus.performClick());
        Activity menu = AppRunner.follow(1000);
        assertTrue(menu instanceof AtyMoreMenu);
        GridView grid = (GridView) menu.findViewById(R.id.gv_menu_list);
        assertEquals(8, grid.getAdapter().getCount());
        // Expected target per grid position, with the package stripped by the regex; null means
        // position 0 starts no activity.
        String[] expected = {null, "AtyMarket", "AtyMarket", "AtyFragmentFunds", "AtyMyMsg", "NewAtySet"};
        for (int i = 0; i < expected.length; i++) {
            grid.performItemClick(null, i, i);
            Intent next = AppRunner.nextStarted();
            assertEquals(expected[i], next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals("BP", ATradeApp.patternLabel);
        // an outside app's block: its URL when the app is missing, the app when installed
        ATradeApp.stockList.add(row("click_type", "1", "android_pkg", "com.example.other", "click_url", "http://127.0.0.1:18080/index.html"));
        grid.performItemClick(null, 8, 8);
        Intent view = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/index.html", view.getDataString());
        // Registering a launcher activity for the package makes the same item start that component
        // instead of the URL.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        pm.addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(other, launcher);
        grid.performItemClick(null, 8, 8);
        assertEquals(other, AppRunner.nextStarted().getComponent());
        menu.findViewById(R.id.rl_close).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void s10_sessionTimeout() throws Exception {
        AppRunner.login();
        AppRunner.launch(AtyMain.class, new Intent());
        AppRunner.idleFor(1000);
        // not idle long enough: no check, the timer keeps running
        runTimer();
        assertNotNull(timeoutTask());
        // idle, but the server still holds the session: the user stays
        ATradeApp.appConfig.setLastOperateTime(0);
        runTimer();
        AppRunner.idleFor(500);
        assertNull(AppRunner.nextStarted());
        assertNotNull(ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getUserId());
        // a new page starts the timer again, one for its five tabs; now the server has ended the session
        Set<Thread> before = timerThreads();
        AppRunner.launch(AtyMain.class, new Intent());
        assertTrue("one session timer runs", AppRunner.idleUntil(() -> {
            Set<Thread> started = timerThreads();
            started.removeAll(before);
            return started.size() == 1;
        }, 5000));
        StubServers.endSessions();
        // Puts the last operation exactly one timeout ago; the timeout is multiplied by 60,000, so
        // it is in minutes, for example 30 gives 1,800,000 ms.
        ATradeApp.appConfig.setLastOperateTime(System.currentTimeMillis() - ATradeApp.appConfig.getSessionTimeout() * 60 * 1000L);
        runTimer();
        Intent login = started(10000);
        assertEquals(TabLoginReg.class.getName(), login.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("登录超时，请重新登录"));
        assertNull(ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getUserId());
        // A timeout also clears the static task.
        assertNull(timeoutTask());
        // back from the background, the timer runs again
        ActivityController<AtyMain> back = Robolectric.buildActivity(AtyMain.class).setup();
        back.pause().stop();
        assertNull(timeoutTask());
        back.start().resume();
        assertNotNull(timeoutTask());
    }

    @Test
    public void s11_patternScreens() {
        AppRunner.login();
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        // openMainPage starts AtyMarket with FLAG_ACTIVITY_CLEAR_TOP and finishes the calling
        // page.
        ATradeApp.openMainPage(main);
        Intent market = AppRunner.nextStarted();
        assertEquals(AtyMarket.class.getName(), market.getComponent().getClassName());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && main.isFinishing());
        assertFalse(AppRunner.launch(AtyMarket.class, market).isFinishing());

        main = AppRunner.launch(AtyMain.class, new Intent());
        // patternIndex 2 gives label "BP" and index 1 gives "JQ"; both open
        // XhbpAtyFragmentTransaction and finish the caller.
        ATradeApp.patternIndex = 2;
        ATradeApp.openTradePage(main);
        Intent trade = AppRunner.nextStarted();
        assertEquals(XhbpAtyFragmentTransaction.class.getName(), trade.getComponent().getClassName());
        assertEquals("BP", ATradeApp.patternLabel);
        assertTrue(main.isFinishing());
        ATradeApp.patternIndex = 1;
        ATradeApp.openTradePage(AppRunner.launch(AtyMain.class, new Intent()));
        assertEquals(XhbpAtyFragmentTransaction.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertEquals("JQ", ATradeApp.patternLabel);
        XhbpAtyFragmentTransaction t = AppRunner.launch(XhbpAtyFragmentTransaction.class, new Intent(trade).putExtra("buyorsale", "S"));
        ViewPager pager = (ViewPager) t.findViewById(R.id.viewpager_trade_fragment);
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) assertTrue(text(t.getWindow().getDecorView()).contains(app.getResources().getStringArray(R.array.sale_trade_pages)[i]));
        assertEquals(1, pager.getCurrentItem());
        t = AppRunner.launch(XhbpAtyFragmentTransaction.class, new Intent(trade).putExtra("buyorsale", "B"));
        pager = (ViewPager) t.findViewById(R.id.viewpager_trade_fragment);
        assertEquals(0, pager.getCurrentItem());
        AppRunner.idleFor(1000);
        // Back from the trade screen starts AtyMain and finishes the screen.
        t.onBackPressed();
        assertEquals(AtyMain.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertTrue(t.isFinishing());
    }

    /** S12: AppExitHelper (second back on AtyMain) and back on the splash finish every activity. exitApp ends in
     *  System.exit, which a security manager turns into an exception here so the test JVM lives on. */
    @Test
    public void s12_exit() {
        AtyGuide guide = AppRunner.launch(AtyGuide.class, new Intent());
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        // The first back press shows the exit toast; the second exits, which exits() reports by
        // returning true.
        assertTrue(exits(() -> {
            main.onBackPressed();
            main.onBackPressed();
        }));
        assertTrue(main.isFinishing() && guide.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        AtyWelcome splash = AppRunner.launch(AtyWelcome.class, new Intent());
        assertTrue(exits(splash::onBackPressed));
        assertTrue(splash.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // ---- helpers

    private static Intent started(long millis) {
        // One-element array so the lambda can keep the intent it polled; nextStarted consumes the
        // intent, so it cannot be read a second time.
        final Intent[] got = new Intent[1];
        assertTrue("an activity was started", AppRunner.idleUntil(() -> (got[0] = AppRunner.nextStarted()) != null, millis));
        return got[0];
    }

    private static String text(View root) {
        return String.join("|", AppRunner.texts(root));
    }

    private static boolean clickText(View v, String label) {
        // Depth-first search: the first TextView whose text equals the label exactly is clicked
        // and performClick's result returned; false when nothing matches.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static ImageView plusButton(View v) {
        // Matches by the resource the drawable was created from; image views without a drawable
        // are skipped.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.plus) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = plusButton(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new java.util.HashMap<>();
        // Arguments are read as key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The live session timers' threads (a cancelled Timer's thread ends). */
    private static Set<Thread> timerThreads() {
        Set<Thread> out = new HashSet<>();
        // java.util.Timer names its threads "Timer-" plus a number; finished threads are excluded.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-") && t.isAlive()) out.add(t);
        return out;
    }

    private static TimerTask timeoutTask() throws Exception {
        // Reads the private static field by reflection; null while no timer is scheduled.
        Field f = BaseFragment.class.getDeclaredField("timeoutTask");
        f.setAccessible(true);
        return (TimerTask) f.get(null);
    }

    /** Runs the session timer's task now, on a thread of its own as the Timer would. */
    private static void runTimer() throws Exception {
        // Waiting with join makes the task's effects visible before the caller asserts; a null
        // task gives a thread that does nothing.
        Thread t = new Thread(timeoutTask());
        t.start();
        t.join();
    }

    /** Runs the action with System.exit refused; true when the app tried to exit. */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so only checkExit changes behaviour.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown out of System.exit and caught below, so the exit becomes a true result.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only when the action completed without trying to exit.
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // The previous manager is restored even when the action throws something else.
            System.setSecurityManager(old);
        }
    }
}

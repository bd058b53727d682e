/*
 * Drives the app's mall, web, pay and business-tab screens under Robolectric and checks what each
 * does with links, back presses, file choosers and list loads. Each test launches a screen through
 * AppRunner, then plays user input by calling the WebView's client and chrome client directly or
 * by clicking views, and reads the outcome from started intents, shadows and the screens' own
 * fields. Robolectric builds no web history by itself, so link and shown push each URL the app
 * loads into the shadow's history, and every back-button check depends on that. Business-tab
 * checks go through rows, which waits until the list adapter holds every row and the fragment's
 * listTask has finished before comparing sort order or toggles.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.news.AtyNewsDetails;
import com.quarilia.mit_atrade.notice.adapter.AtyAnnounce;
import com.quarilia.mit_atrade.rechange.fragment.RechangeFragment;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M5 (mall tab and the web/pay screens) and B1-B4 (business tab) of JOBS.md, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MallBusinessJobsTest {

    /**
     * Runs before every test, so the page fetches, list loads and recharge orders in each test go
     * to servers that AppRunner has already started.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.startServers();
    }

    // ---- M1 mall tab

    @Test
    public void m1_mallTabWithoutSession_linksBackHotlineChooser() {
        // With no session the mall tab asks for the bare index page; the session test below
        // expects a TOKEN query on the same page instead.
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        MallFragment mall = tab(main, 1, MallFragment.class);
        WebView web = mall.webView;
        String index = ATradeApp.scServerUrl + "/index.html";
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        // The first page must be in history before any link, or the later back press would find
        // nothing to walk back to.
        shown(web);

        String ware = ATradeApp.scServerUrl + "/ware-info.html?WAREID=1";
        // True means the client consumed the link and loaded it itself, so link also pushed it to
        // history and getUrl now reports it.
        assertTrue(link(web, ware));
        assertEquals(ware, web.getUrl());
        // A newtab: link goes out as an ACTION_VIEW intent carrying the text after the prefix, and
        // the page stays on the ware page, as the check below confirms.
        link(web, "newtab:" + ATradeApp.scServerHostUrl + "/h5/open-account");
        assertView(AppRunner.nextStarted(), ATradeApp.scServerHostUrl + "/h5/open-account");
        link(web, "tel:4000000000");
        assertView(AppRunner.nextStarted(), "tel:4000000000");
        assertEquals(ware, web.getUrl());

        // back walks the web history to the index page, then leaves for 首页
        mall.getView().findViewById(R.id.trade_ibtn_back).performClick();
        assertEquals(index, web.getUrl());
        assertEquals(1, main.viewPager.getCurrentItem());
        mall.getView().findViewById(R.id.trade_ibtn_back).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());

        mall.getView().findViewById(R.id.iv_service_hotline).performClick();
        assertEquals(AtyHotLine.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // the page asks for a file: the picked image reaches the page, and a second request is answered too (cancel -> null)
        List<Object> got = new ArrayList<>();
        // Two requests in a row check that the callback is answered each time; the cancelled
        // second one must deliver null rather than be dropped.
        chooser(main, web, got, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        chooser(main, web, got, Activity.RESULT_CANCELED, null);
        assertEquals("content://media/external/images/1", ((Uri[]) got.get(0))[0].toString());
        assertEquals(2, got.size());
        assertNull(got.get(1));
    }

    @Test
    public void m1_mallTabWithSession_tokenIndexCountsAsHome() throws Exception {
        // Built by hand instead of AppRunner.launch so the test keeps the controller and can
        // pause, stop and restart the activity around the login.
        ActivityController<AtyMain> shell = Robolectric.buildActivity(AtyMain.class, new Intent()).setup();
        AtyMain main = shell.get();
        MallFragment mall = tab(main, 1, MallFragment.class);
        assertEquals(ATradeApp.scServerUrl + "/index.html", shadowOf(mall.webView).getLastLoadedUrl());
        // logged in from another screen: back on the mall tab, the index page comes with the session's token
        shell.pause().stop();
        AppRunner.login();
        shell.restart().resume();
        String token = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken();
        String index = ATradeApp.scServerUrl + "/index.html?TOKEN=" + token;
        assertEquals(index, shadowOf(mall.webView).getLastLoadedUrl());
        shown(mall.webView);
        // get fetches the page over HTTP, showing that the server renders the user named by this
        // token.
        assertTrue(get(index).contains("<p id=\"user\">demo</p>"));

        // the index page reached again by a link (history behind it) is still home
        link(mall.webView, ATradeApp.scServerUrl + "/shop-cart.html?TOKEN=" + token);
        // After shop-cart and then index, history is not empty, yet back still leaves for tab 0:
        // the tokened index counts as home no matter what is behind it.
        link(mall.webView, index);
        assertTrue(mall.webView.canGoBack());
        mall.getView().findViewById(R.id.trade_ibtn_back).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    // ---- M2 web screen

    @Test
    public void m2_webScreen_titleUrlBackCloseAlipayApkLoginChooser() throws Exception {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        BusinessFragment biz = tab(main, 3, BusinessFragment.class);
        // The tile only starts an intent; launching AtyMall with that same intent gives the screen
        // the title and url extras the tile put in.
        biz.newUserEducateLayout.performClick();
        Intent sent = AppRunner.nextStarted();
        AtyMall mall = AppRunner.launch(AtyMall.class, sent);
        WebView web = mall.findViewById(R.id.webview);
        String start = ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/xsxt.html";
        assertEquals("新手学堂", ((TextView) mall.findViewById(R.id.trade_tv_title)).getText().toString());
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        shown(web);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.trade_tv_close).getVisibility());

        // After one link, back must walk history to the start page and leave the screen open.
        link(web, ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/flzq.html");
        mall.findViewById(R.id.trade_ibtn_back).performClick();
        assertEquals(start, web.getUrl());
        assertFalse(mall.isFinishing());

        String apk = ATradeApp.scServerHostUrl + "/download/atrade.apk";
        link(web, apk);
        assertView(AppRunner.nextStarted(), apk);

        // alipays:// without the Alipay app: a toast; with it: the app is started
        String pay = "alipays://platformapi/startapp?saId=10000007&qrcode=x";
        // With checkActivities on, a start that nothing resolves fails, which is how the first
        // alipays link reaches the toast; it is switched off again at the end so later starts are
        // not refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link(web, pay);
        assertEquals("请先安装支付宝APP", ShadowToast.getTextOfLatestToast());
        // Registers a resolver for exactly the intent the app builds from this link, so the second
        // attempt starts it.
        installAlipay(pay);
        link(web, pay);
        assertView(AppRunner.nextStarted(), pay);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        List<Object> got = new ArrayList<>();
        chooser(mall, web, got, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/2")));
        assertEquals("content://media/external/images/2", ((Uri[]) got.get(0))[0].toString());

        // the mall's login page means "log in first": the screen closes and LoginActivity opens
        link(web, ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/index.html");
        assertTrue(mall.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());

        // Fresh screens with no history: back finishes this one straight away, and close finishes
        // the next.
        AtyMall again = AppRunner.launch(AtyMall.class, sent);
        again.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(again.isFinishing());
        AtyMall third = AppRunner.launch(AtyMall.class, sent);
        third.findViewById(R.id.trade_tv_close).performClick();
        assertTrue(third.isFinishing());
    }

    // ---- M3 Alipay web screen

    @Test
    public void m3_alipayScreen_loadsUrlStartappJumps() throws Exception {
        String url = ATradeApp.scServerUrl + "/pay/alipay.html?ORDER_ID=1";
        // The start page comes in through the url extra.
        AtyAli ali = AppRunner.launch(AtyAli.class, new Intent().putExtra("url", url));
        WebView web = ali.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shown(web);
        String next = ATradeApp.scServerUrl + "/pay/alipay.html?ORDER_ID=2";
        link(web, next);
        assertEquals(next, web.getUrl());

        String app = "alipays://platformapi/startapp?saId=10000007&qrcode=y";
        installAlipay(app);
        link(web, app);
        assertView(AppRunner.nextStarted(), app);
        // The alipays link is sent out as an intent and never loaded, so the page stays on the
        // second order.
        assertEquals(next, web.getUrl());

        // The system back walks history to the first order; the title-bar back then closes the
        // screen.
        ali.onBackPressed();
        assertEquals(url, web.getUrl());
        ali.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(ali.isFinishing());
    }

    // ---- M4, M5 pay pages opened by a recharge order

    @Test
    public void m4_orderPayPage_gatewayHtmlBackClose() {
        // A session is set first, since the recharge page is opened as a logged-in user.
        AppRunner.login();
        Activity pay = recharge("快捷支付");
        assertTrue(pay instanceof AtyOrderPay);
        // The order id the server issued for this recharge, which the pay page must carry.
        String order = StubServers.lastRechargeOrder();
        WebView web = pay.findViewById(R.id.webview);
        // This screen does not load a URL; it loads HTML through loadDataWithBaseURL, which must
        // name the gateway page and this order.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("/pay/gateway.html") && html.contains(order));
        String gateway = ATradeApp.scServerUrl + "/pay/gateway.html?ORDER_ID=" + order;
        // The gateway link is loaded by the client itself, so it becomes the last loaded URL.
        link(web, gateway);
        assertEquals(gateway, shadowOf(web).getLastLoadedUrl());
        pay.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(pay.isFinishing());
        // The first screen is already finishing, so close is checked on a relaunch with the same
        // intent.
        Activity again = AppRunner.launch(AtyOrderPay.class, pay.getIntent());
        again.findViewById(R.id.trade_tv_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void m5_weixinQr_codeOfPayUrlBackToMain() throws Exception {
        AppRunner.login();
        Activity pay = recharge("微信支付");
        assertTrue(pay instanceof WeiXinCodeAty);
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.trade_tv_title)).getText().toString());
        // The code is read back from the ImageView's bitmap pixels and decoded with ZXing;
        // PURE_BARCODE says the image holds only the code, so no detection of its position is
        // needed.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.imcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text must be the pay link built from the same order id the server recorded.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + StubServers.lastRechargeOrder(), text);

        // Back and close both finish the QR screen and both start AtyMain, so leaving never drops
        // the user on the recharge page.
        pay.findViewById(R.id.trade_ibtn_back).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(AtyMain.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        Activity again = AppRunner.launch(WeiXinCodeAty.class, pay.getIntent());
        again.findViewById(R.id.trade_tv_close).performClick();
        assertTrue(again.isFinishing());
        assertEquals(AtyMain.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    // ---- B1-B4 business tab

    @Test
    public void b1_businessList_sortTabsAndTiles() {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        BusinessFragment biz = tab(main, 3, BusinessFragment.class);
        assertEquals("商圈", biz.tvTitle.getText().toString());
        // The default sort is the hot one: each row's praise_account must be no lower than the
        // next, and the hot label turns red.
        List<Map<String, String>> hot = rows(biz);
        assertTrue(hot.size() > 1);
        for (int i = 1; i < hot.size(); i++)
            assertTrue(Integer.parseInt(hot.get(i - 1).get("praise_account")) >= Integer.parseInt(hot.get(i).get("praise_account")));
        assertEquals(biz.redColor, biz.hotText.getCurrentTextColor());

        // The second tab uses sort "", listing by update_time newest first; the string comparison
        // holds as long as every time shares one fixed-width format.
        biz.tucaoLayout.performClick();
        List<Map<String, String>> latest = rows(biz, "");
        assertEquals(hot.size(), latest.size());
        for (int i = 1; i < latest.size(); i++)
            assertTrue(latest.get(i - 1).get("update_time").compareTo(latest.get(i).get("update_time")) >= 0);
        assertEquals(biz.redColor, biz.tucaoText.getCurrentTextColor());
        assertEquals(biz.defaultColor, biz.hotText.getCurrentTextColor());

        // 关注 without a session follows nothing
        biz.focusLayout.performClick();
        assertTrue(rows(biz, "3").isEmpty());
        assertEquals(biz.redColor, biz.focusText.getCurrentTextColor());
        // a tab tapped while the previous tab's list is still loading: the list follows the tab shown
        biz.tucaoLayout.performClick();
        biz.focusLayout.performClick();
        assertTrue(rows(biz, "3").isEmpty());

        // Null title and url mean the tile starts its screen without those extras.
        assertTile(biz.newsLayout, AtyAnnounce.class, null, null);
        assertTile(biz.jiaoxueLayout, AtyMall.class, "教学课堂", ATradeApp.scServerHostUrl + "/html/xsxt/index.html");
        assertTile(biz.welfareLayout, AtyMall.class, "福利专区", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/flzq.html");
        // Before login the points tile opens the login/register screen; after login it opens the
        // sign page with the session's token.
        assertTile(biz.pointsLayout, TabLoginReg.class, null, null);
        AppRunner.login();
        assertTile(biz.pointsLayout, AtyMall.class, "商城",
                ATradeApp.scServerUrl + "/my-sign.html?TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
    }

    @Test
    public void b2_praiseToggle_countAndIconAfterReload_needsSession() {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        BusinessFragment biz = tab(main, 3, BusinessFragment.class);
        Map<String, String> before = rows(biz).get(0);
        String id = before.get("id");

        // without a session the server refuses: nothing changes
        row(biz, 0).findViewById(R.id.iv_prase).performClick();
        AppRunner.idleFor(1500);
        assertEquals(before.get("praise_account"), find(biz, id).get("praise_account"));

        AppRunner.login();
        // Two rounds toggle the praise and then toggle it back, so the test passes from either
        // starting state.
        for (int round = 0; round < 2; round++) {
            Map<String, String> was = find(biz, id);
            // biz.adapter is indexed like newsList, while listview's adapter has an extra first
            // row; positions for row therefore come from newsList.
            int pos = biz.newsList.indexOf(was);
            boolean praised = "1".equals(was.get("is_praise"));
            row(biz, pos).findViewById(R.id.iv_prase).performClick();
            // was is the map from before the click; the wait ends only when the reloaded list
            // holds a map with a different is_praise, so the reload must bring fresh maps or this
            // times out after 8000 ms.
            assertTrue(AppRunner.idleUntil(() -> !was.get("is_praise").equals(find(biz, id).get("is_praise")), 8000));
            Map<String, String> now = find(biz, id);
            // Worked case: unpraised with a count of 5 expects 6 after the click; praised with 5
            // expects 4.
            assertEquals(Integer.parseInt(was.get("praise_account")) + (praised ? -1 : 1), Integer.parseInt(now.get("praise_account")));
            View shown = row(biz, biz.newsList.indexOf(now));
            assertEquals(now.get("praise_account"), ((TextView) shown.findViewById(R.id.goods_num)).getText().toString());
            // A row that was praised and is now unpraised shows icon_zan; one newly praised shows
            // goods.
            assertEquals(praised ? R.drawable.icon_zan : R.drawable.goods, icon(shown.findViewById(R.id.iv_prase)));
        }
    }

    @Test
    public void b3_focusToggle_iconAndFocusTab() {
        // Logging in before launch makes the first list load carry the user's follow state.
        AppRunner.login();
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        BusinessFragment biz = tab(main, 3, BusinessFragment.class);
        String id = rows(biz).get(0).get("id");
        for (int round = 0; round < 2; round++) {
            Map<String, String> was = find(biz, id);
            boolean focused = "1".equals(was.get("is_focus"));
            row(biz, biz.newsList.indexOf(was)).findViewById(R.id.iv_btn_goods).performClick();
            assertTrue(AppRunner.idleUntil(() -> !was.get("is_focus").equals(find(biz, id).get("is_focus")), 8000));
            assertEquals(focused ? R.drawable.fous_unselct : R.drawable.foucus_select,
                    icon(row(biz, biz.newsList.indexOf(find(biz, id))).findViewById(R.id.ivgoods_zan)));
            // After each toggle the follow tab must list the row exactly when it is now followed;
            // switching back to hot and waiting leaves the next round finding rows in the hot
            // list.
            biz.focusLayout.performClick();
            boolean listed = false;
            for (Map<String, String> r : rows(biz, "3")) listed |= id.equals(r.get("id"));
            assertEquals(!focused, listed);
            biz.hotLayout.performClick();
            rows(biz);
        }
    }

    @Test
    public void b4_rowOpensDetails_hotlineDials() {
        AtyMain main = AppRunner.launch(AtyMain.class, new Intent());
        BusinessFragment biz = tab(main, 3, BusinessFragment.class);
        String id = rows(biz).get(0).get("id");
        row(biz, 0).performClick();
        // Waits up to 3000 ms for the screen the row click starts.
        Activity details = AppRunner.follow(3000);
        assertTrue(details instanceof AtyNewsDetails);
        WebView web = details.findViewById(R.id.webView);
        // The details page is loaded from the admin server by the row's id.
        assertEquals(ATradeApp.adminServerUrl + "/admin/controller/news/viewApp?id=" + id, shadowOf(web).getLastLoadedUrl());

        biz.tvServiceHotline.performClick();
        Activity hot = AppRunner.follow(3000);
        assertTrue(hot instanceof AtyHotLine);
        assertEquals(AtyHotLine.HOTLINE, ((TextView) hot.findViewById(R.id.tv_phone)).getText().toString());
        // The call button dials rather than calls: ACTION_DIAL with tel: followed by the hotline.
        hot.findViewById(R.id.btn_phone).performClick();
        Intent dial = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AtyHotLine.HOTLINE, dial.getDataString());
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(AtyMain main, int index, Class<T> cls) {
        // Switches the pager, idles so the page's fragment is attached, then returns the first
        // attached fragment of the class, failing if none is.
        main.viewPager.setCurrentItem(index);
        AppRunner.idleFor(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls);
    }

    /** A link tapped in the page: the WebView asks the app's client first, as on API 24+. */
    private static boolean link(WebView web, String url) {
        // Uses the request-based overload with a main-frame GET that has a gesture, so the client
        // sees a plain user tap.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        // Only a URL the client loaded itself enters history; links turned into intents leave
        // history as it was.
        if (url.equals(shadowOf(web).getLastLoadedUrl())) shown(web);
        return handled;
    }

    /** The page the app asked for is shown: the WebView puts it into its history. */
    private static void shown(WebView web) {
        // Pushes whatever was loaded last, so it must be called right after the load it is meant
        // to record.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
    }

    /** The page's file input: the app opens a chooser; the pick (or cancel) comes back as the system would send it. */
    private static void chooser(Activity host, WebView web, List<Object> got, int resultCode, Intent data) {
        // True means the app keeps the callback; got receives each value the app hands back, or
        // null on cancel.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> got.add(value), null));
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, asked.getAction());
        assertEquals("image/*", ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(host).receiveResult(asked, resultCode, data);
    }

    private static void assertView(Intent i, String data) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(data, i.getDataString());
    }

    /** The Alipay app is on the device and takes the link the app builds from it. */
    private static void installAlipay(String link) throws Exception {
        // The resolver is tied to an intent parsed with URI_INTENT_SCHEME and given the BROWSABLE
        // category, so it only matches if the app builds its intent from the link in that same
        // way.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        Intent i = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(i, app);
    }

    /**
     * Clicks the tile and checks the started screen and its title and url extras; null stands for
     * an extra that is not set.
     */
    private static void assertTile(View tile, Class<?> screen, String title, String url) {
        tile.performClick();
        Intent i = AppRunner.nextStarted();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(url, i.getStringExtra("url"));
    }

    /** The rows the list shows once the load for the current sort is in. */
    private static List<Map<String, String>> rows(BusinessFragment biz) {
        // Expects whatever sort the fragment already has, so it only waits and reads.
        return rows(biz, biz.defaultSort);
    }

    private static List<Map<String, String>> rows(BusinessFragment biz, String sort) {
        // Fails at once if the fragment is not on the expected sort, which catches a tab tap that
        // did not switch.
        assertEquals(sort, biz.defaultSort);
        // The short idle lets a just-started load begin before the wait, which then needs the
        // count to match newsList plus the first row and no list task to be running, within 8000
        // ms.
        AppRunner.idleFor(200);
        assertTrue(AppRunner.idleUntil(() -> biz.adapter != null && biz.listview.getAdapter() != null
                && biz.listview.getAdapter().getCount() == biz.newsList.size() + 1 && !running(biz), 8000));
        ListAdapter a = biz.listview.getAdapter();
        List<Map<String, String>> out = new ArrayList<>();
        // Starts at 1 to skip the list's first row, which is not a data row.
        for (int i = 1; i < a.getCount(); i++) out.add((Map<String, String>) a.getItem(i));
        return out;
    }

    private static boolean running(BusinessFragment biz) {
        try {
            // listTask is private, so it is read by reflection; a task that is pending or running
            // still counts as loading.
            java.lang.reflect.Field f = BusinessFragment.class.getDeclaredField("listTask");
            f.setAccessible(true);
            android.os.AsyncTask<?, ?, ?> t = (android.os.AsyncTask<?, ?, ?>) f.get(biz);
            return t != null && t.getStatus() != android.os.AsyncTask.Status.FINISHED;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> find(BusinessFragment biz, String id) {
        // Finds rows by id rather than by position, because reloads and sorts move rows.
        for (Map<String, String> r : biz.newsList) if (id.equals(r.get("id"))) return r;
        throw new AssertionError("row " + id + " not shown");
    }

    private static View row(BusinessFragment biz, int pos) {
        // A null convertView makes the adapter build a fresh row from the current data, so the
        // checks see the latest text and icon.
        return biz.adapter.getView(pos, null, biz.listview);
    }

    private static int icon(View v) {
        // Gives the drawable resource the view's background was made from, which is compared with
        // the expected icon ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Opens the recharge page as the mine tab does, picks the channel and pays the preset amount; returns the pay screen. */
    private static Activity recharge(String channel) {
        // Opened with extra postion 0, as the mine tab opens it.
        ActMyOrderRechange page = AppRunner.launch(ActMyOrderRechange.class, new Intent().putExtra("postion", 0));
        View v = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof RechangeFragment) v = f.getView();
        // Copied into a variable that is never reassigned so the wait lambda below can use it.
        View view = v;
        // The channel labels arrive from the server; waiting on the second one keeps the label
        // match from running on empty text.
        assertTrue(AppRunner.idleUntil(() -> ((TextView) view.findViewById(R.id.tv_pay2)).getText().length() > 0, 8000));
        int[] rows = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4}, labels = {R.id.tv_pay1, R.id.tv_pay2, R.id.tv_pay3, R.id.tv_pay4};
        // Clicks the row whose label equals the channel; if none matches, nothing is selected and
        // the pay screen that follows will not be the one expected.
        for (int i = 0; i < 4; i++)
            if (channel.equals(((TextView) view.findViewById(labels[i])).getText().toString())) view.findViewById(rows[i]).performClick();
        AppRunner.idleFor(50);
        view.findViewById(R.id.btn_ok).performClick();
        // Waits up to 8000 ms for the pay screen the order opens; null means none was started.
        Activity next = AppRunner.follow(8000);
        assertNotNull(next);
        return next;
    }

    private static String get(String url) throws Exception {
        // The \A delimiter makes the whole body a single token; an empty body gives an empty
        // string.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}

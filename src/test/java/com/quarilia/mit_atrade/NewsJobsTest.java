/*
 * Drives the news screens in a Robolectric-run app against the stub servers. Each test opens the
 * home fragment through HomeJobsTest, reaches quick news, column news, the news tabs activity,
 * announcements or my messages by tapping as a user would, and polls with AppRunner.idleUntil
 * until the lists fill. Intents a tap fires are either checked by target or launched by hand to
 * reach the detail activities, whose WebView last-loaded URL is asserted. State shared between
 * tests lives in HomeJobsTest's static setup, in ATradeApp's static row lists and in the
 * MessageDao database, so n2 removes the column it adds to ATradeApp.quoteRows.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.util.MessageDao;
import com.quarilia.mit_atrade.news.AtyMineMsgDetail;
import com.quarilia.mit_atrade.news.AtyMineMsgList;
import com.quarilia.mit_atrade.news.AtyNewsDetails;
import com.quarilia.mit_atrade.news.KuaiXunFragment;
import com.quarilia.mit_atrade.news.NewsListFragment;
import com.quarilia.mit_atrade.notice.adapter.AtyAnnounce;
import com.quarilia.mit_atrade.notice.adapter.AtyAnnounceDetails;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.trapattern.common.entity.PushMessage;
import com.quarilia.stub.server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quarilia.mit_atrade.HomeJobsTest.pull;
import static com.quarilia.mit_atrade.HomeJobsTest.started;
import static com.quarilia.mit_atrade.HomeJobsTest.target;
import static com.quarilia.mit_atrade.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs N1-N7: quick news, column news, the news tabs, details, announcements and my messages. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * Set by open and used by every test to reach the quick news fragment, the news pager, the
     * notice bar and the menu grid.
     */
    HomeFragment home;

    @Before
    public void setUp() {
        // Delegates per-test preparation to HomeJobsTest.prepare, the same preparation the home
        // tests use, so both suites start from one setup.
        HomeJobsTest.prepare();
    }

    private void open(boolean login) {
        // The intents drained below are only the ones queued before the test acts, so a later
        // started() or follow() sees just what the test's own taps produce.
        home = HomeJobsTest.open(login, false);
        // The 300 ms idle lets the home screen's startup work queue its activity starts; the empty
        // loop then discards every one of them.
        AppRunner.idleFor(300);
        while (AppRunner.nextStarted() != null) ;
    }

    private static boolean toast(String s) {
        // Polls for up to 10 seconds until the latest toast equals s. A toast left over from an
        // earlier step with the same text would also match, which is why the callers reset
        // ShadowToast first.
        return AppRunner.idleUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static int rows(ListView l) {
        // Header and footer views are subtracted so only data rows count; a list with 15 items,
        // one header and one footer reports 17 from getCount and 15 here.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static String webUrl(Activity a) {
        // The URL comes from the WebView's Robolectric shadow, which records what loadUrl was
        // given; the test relies on it rather than on any rendered page.
        return Shadows.shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void n1_quickNews() {
        // Quick news: the first page shows 15 rows, one load-more appends 2 older items for 17, a
        // further load finds nothing and toasts, and becoming visible again leaves just the newest
        // page.
        open(false);
        KuaiXunFragment kx = home.newsFragment;
        final ListView list = kx.getView().findViewById(R.id.tw_info_hot_list);
        assertTrue(AppRunner.idleUntil(() -> rows(list) == 15, 10000));
        String first = text(list.getChildAt(0));
        assertTrue(first, first.startsWith("15\n12月") && first.contains("收盘：白银主力合约收涨0.8%") && first.contains("16:30"));
        assertTrue("older items after the last kid", AppRunner.idleUntil(() -> {
            // The load-more call sits inside the poll so it is repeated until the count reaches
            // 17, which keeps the test independent of when the first page's load settles.
            kx.loadMoreIfAtEnd();
            return rows(list) == 17;
        }, 10000));
        assertTrue(text(list).contains("午间市场综述"));
        // Cleared first so the no-more toast checked next cannot be matched by an earlier one.
        ShadowToast.reset();
        kx.loadMoreIfAtEnd();
        assertTrue(toast("没有更多数据"));
        // onUserVisible must replace the list with the newest page rather than append to it: the
        // count drops from 17 back to 15 and stays there.
        kx.onUserVisible();
        assertTrue("shown again: the newest page, once", AppRunner.idleUntil(() -> rows(list) == 15, 10000));
    }

    @Test
    public void n2_columnNews_n3_newsTabs_n4_details() {
        open(false);
        // the column news tab on 首页: the first and the third row open their own details
        home.mNewsViewPager.setCurrentItem(1);
        // The pager adapter keeps its pages in its fragments list; index 1 is the column page
        // selected on the line above.
        NewsListFragment column = (NewsListFragment) ((HomeFragment.NewsPagerAdapter) home.mNewsViewPager.getAdapter()).fragments.get(1);
        // The pull-to-refresh wrapper holds the real ListView, which is where rows and counts are
        // read.
        ListView homeRows = (ListView) ((PullToRefreshBase<?>) column.getView().findViewById(R.id.tw_info_hot_list)).getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows(homeRows) == 3, 10000));
        AppRunner.tapRow(homeRows, "铜库存连续三周下降");
        // Robolectric records started activities without creating them, so the intent is taken
        // here and launched by hand to reach the detail screen.
        Intent i = started();
        assertEquals("AtyNewsDetails", target(i));
        // Each row passes its own news id, so the two taps must end in two different viewApp ids,
        // 103 for this row and 101 for the next.
        assertTrue(webUrl(AppRunner.launch(AtyNewsDetails.class, i)).endsWith("/admin/controller/news/viewApp?id=103"));
        AppRunner.tapRow(homeRows, "白银现货价格小幅上涨");
        Activity d = AppRunner.launch(AtyNewsDetails.class, started());
        assertTrue(webUrl(d), webUrl(d).endsWith("/admin/controller/news/viewApp?id=101"));
        WebView wv = d.findViewById(R.id.webView);
        // The WebViewClient is called directly, as a link click in the page would call it; a
        // newtab: prefix must leave the WebView and start an ACTION_VIEW intent for the address
        // without the prefix.
        Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "newtab:http://127.0.0.1:18080/index.html");
        i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("newtab: links to the browser", "http://127.0.0.1:18080/index.html", i.getDataString());
        Map<String, String> empty = new HashMap<>();
        empty.put("cno", "1999");
        empty.put("cname", "空栏目");
        // The extra column is added to the app-wide ATradeApp.quoteRows before AtyNews starts, so
        // the tab titles asserted next include it; it has no news, which the no_data check later
        // depends on.
        ATradeApp.quoteRows.add(empty);
        AtyNews news = AppRunner.launch(AtyNews.class, new Intent());
        assertTrue(AppRunner.screenText(news), AppRunner.screenText(news).matches(".*资讯.*要闻.*行情分析.*空栏目.*"));
        NewsListFragment page = null;
        // Of the pager's fragments only the page being shown reports a true user-visible hint, so
        // this loop picks the first column.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) page = (NewsListFragment) f;
        PullToRefreshBase<?> ptr = page.getView().findViewById(R.id.tw_info_hot_list);
        ListView lv = (ListView) ptr.getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows(lv) == 3, 10000));
        ShadowToast.reset();
        // pull with false asks for the next page; the server has none, so the toast must appear
        // and the row count must stay at 3.
        pull(ptr, false);
        assertTrue("pull up: next page empty", toast(news.getString(R.string.no_more_data)));
        assertEquals(3, rows(lv));
        // pull with true refreshes from the top and must replace rows rather than add to them, so
        // the count is still 3 once refreshing stops.
        pull(ptr, true);
        assertTrue(AppRunner.idleUntil(() -> !ptr.isRefreshing() && rows(lv) == 3, 10000));
        assertTrue(text(lv), text(lv).contains("白银现货价格小幅上涨"));
        ShadowToast.reset();
        // Moving to this page loads its column; the added empty column returns no rows and toasts
        // no_data.
        news.viewPager.setCurrentItem(2);
        assertTrue("empty column", toast(news.getString(R.string.no_data)));
        news.findViewById(R.id.ibtnBack).performClick();
        // The short idle lets the back click's finish run before isFinishing is read.
        AppRunner.idleFor(100);
        assertTrue(news.isFinishing());
        // Removed so later tests in the same JVM do not see the extra column in the static list.
        ATradeApp.quoteRows.remove(empty);
    }

    @Test
    public void n5_announcements() {
        // Announcements: the notice bar opens the list, paging and refresh behave as in the column
        // lists, and each row opens a details screen with its own announcement id.
        open(false);
        home.getView().findViewById(R.id.ll_notice).performClick();
        // follow waits up to 5 seconds for the next started activity and launches it, returning
        // the new activity.
        AtyAnnounce a = (AtyAnnounce) AppRunner.follow(5000);
        PullToRefreshBase<?> ptr = a.findViewById(R.id.listview_msg_list);
        ListView lv = (ListView) ptr.getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows(lv) == 3, 10000));
        ShadowToast.reset();
        pull(ptr, false);
        assertTrue(toast(a.getString(R.string.no_more_data)));
        pull(ptr, true);
        assertTrue(AppRunner.idleUntil(() -> !ptr.isRefreshing() && rows(lv) == 3, 10000));
        AppRunner.tapRow(lv, "风险提示");
        // The third row must open id 203 and the first row, tapped next, id 201, showing each row
        // carries its own id.
        assertTrue(webUrl(AppRunner.follow(5000)).endsWith("/admin/controller/announcement/viewApp?id=203"));
        AppRunner.tapRow(lv, "关于系统升级的公告");
        Activity d = AppRunner.follow(5000);
        assertTrue(d instanceof AtyAnnounceDetails);
        assertTrue(webUrl(d), webUrl(d).endsWith("/admin/controller/announcement/viewApp?id=201"));
        WebView wv = d.findViewById(R.id.webView);
        Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "newtab:http://127.0.0.1:18080/index.html");
        // As in the news details, a newtab: link is handed to the browser with the prefix removed.
        assertEquals("http://127.0.0.1:18080/index.html", started().getDataString());
    }

    private AtyMineMsgList messages() {
        // The menu entry with click_schema MY_MSG is looked up in ATradeApp.stockList and the grid
        // item at that same index is clicked, so the grid is taken to show stockList in order. If
        // no entry matches nothing is clicked and follow has no activity to return.
        for (int i = 0; i < ATradeApp.stockList.size(); i++)
            if ("MY_MSG".equals(ATradeApp.stockList.get(i).get("click_schema"))) {
                AdapterView<?> grid = home.getView().findViewById(R.id.gv_menu_list);
                // A null view is passed, so the grid's item listener has to work from the position
                // alone.
                grid.performItemClick(null, i, i);
            }
        return (AtyMineMsgList) AppRunner.follow(5000);
    }

    @Test
    public void n6_myMessages_n7_detail() {
        // Logged in, the messages come from the server: 3 rows newest first, no further page, and
        // tapping a row opens its detail, whose update time arrives asynchronously.
        open(true);
        AtyMineMsgList m = messages();
        PullToRefreshBase<?> ptr = m.findViewById(R.id.listview_msg_list);
        ListView lv = (ListView) ptr.getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows(lv) == 3, 10000));
        assertTrue(text(lv), text(lv).matches(".*交易提醒.*充值提醒.*欢迎使用.*"));
        ShadowToast.reset();
        pull(ptr, false);
        assertTrue("pull up: no more messages", toast(m.getString(R.string.no_more_data)));
        AppRunner.tapRow(lv, "欢迎使用");
        Activity third = AppRunner.follow(5000);
        assertTrue(AppRunner.idleUntil(() -> "2026-12-01 09:00:00".equals(((TextView) third.findViewById(R.id.update_time)).getText().toString()), 10000));
        AppRunner.tapRow(lv, "交易提醒");
        Activity d = AppRunner.follow(5000);
        assertTrue(d instanceof AtyMineMsgDetail);
        assertTrue(AppRunner.idleUntil(() -> "2026-12-14 14:00:00".equals(((TextView) d.findViewById(R.id.update_time)).getText().toString()), 10000));
        assertEquals("交易提醒", ((TextView) d.findViewById(R.id.content)).getText().toString());
        // A detail request for an id the server does not know; the screen must leave its fields
        // empty.
        Intent unknown = new Intent(d, AtyMineMsgDetail.class).putExtra("custom_content", "999").putExtra("notificationActionType", 1);
        Activity none = AppRunner.launch(AtyMineMsgDetail.class, unknown);
        AppRunner.idleFor(1500);
        assertEquals("unknown message: nothing shown", "", ((TextView) none.findViewById(R.id.update_time)).getText().toString());
        // With the servers stopped the same request fails, and the screen must again show nothing
        // rather than stale or partial data.
        StubServers.stop();
        Activity failed = AppRunner.launch(AtyMineMsgDetail.class, unknown);
        AppRunner.idleFor(1500);
        assertEquals("failed request: nothing shown", "", ((TextView) failed.findViewById(R.id.update_time)).getText().toString());
    }

    @Test
    public void n3_newsTabsRecreated() {
        open(false);
        // setup runs the activity through create, start and resume; recreate then destroys it and
        // builds a new instance from the saved state.
        ActivityController<AtyNews> c = Robolectric.buildActivity(AtyNews.class).setup();
        c.recreate();
        NewsListFragment page = null;
        // The fragment manager restores the pages after recreation; the visible one must still
        // load its column's 3 rows.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) page = (NewsListFragment) f;
        ListView lv = (ListView) ((PullToRefreshBase<?>) page.getView().findViewById(R.id.tw_info_hot_list)).getRefreshableView();
        assertTrue("the restored page loads its column", AppRunner.idleUntil(() -> rows(lv) == 3, 10000));
    }

    @Test
    public void n6_localMessagesLoggedOut() {
        // Logged out, the message list is read from the local push_message table filled below, and
        // opening a message marks it read there.
        open(false);
        // Nothing in the app stores received push messages; these rows stand in for ones the push SDK delivered.
        MessageDao dao = MessageDao.getInstance(RuntimeEnvironment.getApplication());
        // Rows are inserted out of order, so the newest-first order asserted below shows the list
        // sorts them; update_time and msg_id agree on that order here.
        String[][] stored = {{"402", "充值提醒", "2026-12-10 10:00:00"}, {"401", "欢迎使用", "2026-12-01 09:00:00"}, {"403", "交易提醒", "2026-12-14 14:00:00"}};
        for (String[] m : stored) {
            ContentValues row = new ContentValues();
            row.put("msg_id", Integer.parseInt(m[0]));
            row.put("title", m[1]);
            row.put("summary", "1");
            row.put("content", m[1]);
            row.put("action_type", 1);
            row.put("update_time", m[2]);
            // custom_content carries the same id as msg_id, in a small JSON object.
            row.put("custom_content", "{\"id\":\"" + m[0] + "\"}");
            dao.getWritableDatabase().insert("push_message", null, row);
        }
        AtyMineMsgList m = messages();
        ListView lv = (ListView) ((PullToRefreshBase<?>) m.findViewById(R.id.listview_msg_list)).getRefreshableView();
        assertTrue(AppRunner.idleUntil(() -> rows(lv) == 3, 5000));
        assertTrue(text(lv), text(lv).matches(".*交易提醒.*充值提醒.*欢迎使用.*"));
        // the first and the third row open their own details and are marked read; the second stays unread
        AppRunner.tapRow(lv, "欢迎使用");
        Activity d = AppRunner.follow(5000);
        assertTrue(AppRunner.idleUntil(() -> "2026-12-01 09:00:00".equals(((TextView) d.findViewById(R.id.update_time)).getText().toString()), 10000));
        AppRunner.tapRow(lv, "交易提醒");
        assertNotNull(AppRunner.follow(5000));
        List<String> read = new ArrayList<>();
        // Reading back with status "2" must return exactly the two messages that were opened, and
        // the one never tapped must be absent.
        for (PushMessage msg : dao.queryMessages(100, "2", "")) read.add(msg.getTitle());
        assertEquals("marked read", "[交易提醒, 欢迎使用]", read.toString());
    }
}

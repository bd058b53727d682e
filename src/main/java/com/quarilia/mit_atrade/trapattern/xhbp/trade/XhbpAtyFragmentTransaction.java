/*
 * Hosts the trading screen as a pager of tabbed fragments under a shared menu base activity.
 * initViews loads the tab titles from a string array, builds TradePagerAdapter, links the pager to
 * the tab strip, and lets the launch intent's "buyorsale" extra pick the opening page; the adapter
 * sizes itself from those titles and makes each page's fragment by position. onNewIntent reuses
 * the running activity: it tells every attached fragment it is visible again and reapplies the
 * "source" and "buyorsale" extras, so it relies on initViews having already created the pager.
 * Pressing back opens AtyMain and ends this activity.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.trade;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentMyOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentUnfilledOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.HistoryOrderList;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.xhbp.XhbpFragmentBuy;
import com.quarilia.mit_atrade.trapattern.xhbp.XhbpFragmentMore;

import java.util.List;

public class XhbpAtyFragmentTransaction extends AtyFragmentBaseMenu {

    private static final String TAG = AppLogger.AppLog.makeTag(XhbpAtyFragmentTransaction.class, true);

    private TextView backButton;

    private NewWidgetPagerSlidingTabStrip tabStrip;

    private TradePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * Set from the "source" extra in onNewIntent; it keeps its empty default when the extra is
     * absent.
     */
    String source = "";

    /**
     * Raw value of the "buyorsale" extra; only the exact string "B" selects the first page.
     */
    String buyOrSale = "B";

    private int tabIndex = 0;
    /**
     * Tab Titles
     */
    public String[] pageTitles;

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Every fragment the support manager holds is cast to BaseFragment, so each page fragment
        // has to extend it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            ((BaseFragment) f).onUserVisible();
        }
        if (intent.getExtras() != null) {
            /*
            获取数据来源
             */
            if (intent.getExtras().containsKey("source")) source = intent.getExtras().getString("source");
            //如果是从买入、卖出页面打开，则显示相应界面
            if (intent.getExtras().containsKey("buyorsale")) {
                // Any value other than "B", including a null extra value, falls to the else
                // branch; for example "S" gives tabIndex 1 and shows page 1.
                buyOrSale = intent.getExtras().getString("buyorsale");
                if ("B".equals(buyOrSale)) {
                    // 选择买入
                    tabIndex = 0;
                    viewPager.setCurrentItem(0);
                } else {// 选者卖出
                    tabIndex = 1;
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.xhbp_transaction;
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
    }

    /**
     * 初始化界面
     */
    @Override
    protected final void initViews() {
        //页面
        pageTitles = getResources().getStringArray(R.array.sale_trade_pages);
        //返回
        backButton = (TextView) findViewById(R.id.tv_back_closed);
        backButton.setOnClickListener(new BackClickListener(this));
        //页面TabStrip
        tabStrip = (NewWidgetPagerSlidingTabStrip) findViewById(R.id.tabs_trade_menu);
        //页面ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager_trade_fragment);
        //设置Adapater
        pagerAdapter = new TradePagerAdapter(getSupportFragmentManager());
        // The limit equals the number of titles, so every page stays alive once created and
        // switching tabs does not rebuild it; pageTitles must already be loaded because getCount
        // reads it.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        // 从页面获取传递参数
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("buyorsale")) {
            // Same selection rule as onNewIntent, applied to the launch intent; without the extra
            // the pager stays on page 0.
            buyOrSale = intent.getExtras().getString("buyorsale");
            if ("B".equals(buyOrSale)) {
                // 选择买入
                tabIndex = 0;
                viewPager.setCurrentItem(0);
            } else {// 选者卖出
                tabIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }
        // 设置ViewPager界面之间的间隔
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // 4 dp converted to pixels and truncated by the cast: at a density of 2.0 this is 8 px, at
        // 1.5 it is 6 px.
        viewPager.setPageMargin(pageMargin);
        tabStrip.setIndicatorColorResource(R.color.white);
        // Attached after setAdapter so the strip can read the titles and page count from the
        // adapter.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * 选项TabIndex，从0开始
     */
    @Override
    public final int getMenuIndex() {
        return 1;
    }

    /**
     * Adapater
     */
    public final class TradePagerAdapter extends FragmentPagerAdapter {
        /**
         * Inner, non-static class, so it reads the enclosing activity's pageTitles for both titles
         * and page count.
         */
        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 and 1 both build an XhbpFragmentBuy, positions 2 to 4 build the order
            // lists, and 5 passes its own position to XhbpFragmentMore; any position past 5
            // returns null.
            switch (position) {
                case 0:
                    fragment = XhbpFragmentBuy.newInstance();
                    break;
                case 1:
                    fragment = XhbpFragmentBuy.newInstance();
                    break;
                case 2:
                    fragment = new FragmentUnfilledOrderList();
                    break;
                case 3:
                    fragment = new FragmentMyOrderList();
                    break;
                case 4:
                    fragment = new HistoryOrderList();
                    break;
                case 5:
                    fragment = XhbpFragmentMore.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count follows the title array, so an added title yields a real page only if
            // getItem has a case for its position.
            return pageTitles.length;
        }
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous activity, back always starts AtyMain explicitly and
        // then finishes this one.
        Intent intent = new Intent();
        intent.setClass(this, AtyMain.class);
        startActivity(intent);
        finish();
    }
}

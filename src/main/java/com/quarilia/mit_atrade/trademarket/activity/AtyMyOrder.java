/*
 * Hosts the personal order pages as four tabs in a ViewPager under a sliding tab strip. onCreate
 * fixes the font configuration, sets up the status bar and builds the fragments list in the same
 * order as titles. It hands both to TabPagerAdapter, which maps position i to titles[i] and
 * fragments.get(i). The tab strip is attached after the pager has its adapter and is given a page
 * change listener built from this activity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentContractDetailList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentMyOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.FragmentPickUpOrderList;
import com.quarilia.mit_atrade.trademarket.fragment.HistoryOrderList;

import java.util.ArrayList;
import java.util.List;

/**
 * [用于显示个人订单的相关信息的Activity，订单、当日合同明细、提货记录、历史合同明细]
 */
public class AtyMyOrder extends FragmentActivity{

    @BindView(R.id.trade_ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.trade_tv_title)
    TextView mTvTitle;
    @BindView(R.id.indicator)
    NewWidgetPagerSlidingTabStrip mTabs;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    /**
     * Tab titles by position; TabPagerAdapter reports their count as the page count, so fragments
     * needs one entry per title.
     */
    String[] titles = new String[] { "我的订单", "当日合同明细", "提货记录", "历史合同明细" };
    private List<Fragment> fragments = new ArrayList<>();
    TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重置为默认配置，不随系统字体大小调整
        Resources res = super.getResources();
        // A fresh Configuration reset with setToDefaults has a font scale of 1, so text ignores
        // the system font size; applying it to res before setContentView affects the inflated
        // layout.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        /*
        沉浸式状态栏
         */
        Window window = getWindow();
        // Status bar setup is skipped entirely below JELLY_BEAN_MR2; the white colour is set only
        // on M and above, while the light-status-bar flag and StatusBarHelper run on every version
        // from JELLY_BEAN_MR2 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarHelper.setStatusBarLightMode(this);
        }

        //将各页面放入集合
        fragments.add(new FragmentMyOrderList());
        // Together with the add above and the two below, this order must match titles, since
        // position i shows fragments.get(i) under titles[i].
        fragments.add(new FragmentContractDetailList());
        fragments.add(new FragmentPickUpOrderList());
        fragments.add(new HistoryOrderList());

        pagerAdapter = new TabPagerAdapter(titles, fragments, getSupportFragmentManager());

        // The screen title starts as the first tab's title, matching setCurrentItem(0) below.
        mTvTitle.setText(titles[0]);

        // 4 dp converted to pixels and truncated to int; at a display density of 2.0 this gives 8
        // px between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
        mVpContent.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mVpContent.setOffscreenPageLimit(pagerAdapter.getCount());
        mVpContent.setCurrentItem(0);
        mVpContent.setPageMargin(pageMargin);

        //         bind the tabs to the ViewPager
        mTabs.setViewPager(mVpContent);
        mTabs.setIndicatorColorResource(R.color.light_gray);
        mTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.little_font_size));
        // dpToPx(0) gives a zero-height underline, so none is drawn.
        mTabs.setUnderlineHeight(ScreenUtil.dpToPx(0.f));

        // The listener is assigned straight to the strip's public field and is built with this
        // activity.
        mTabs.pageChangeListener = new PlaceOrderTabChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 方法名: onBackPressed <br>
     * 描述: 返回 <br>
     * 返回: void <br>
     */
    @OnClick(R.id.trade_ibtn_back)
    @Override
    public void onBackPressed() {
        // finish follows super.onBackPressed.
        super.onBackPressed();
        finish();
    }

    /**
     * Serves the titles array and fragment list passed in; it keeps those references rather than
     * copies, so later changes to either show up here.
     */
    public static final class TabPagerAdapter extends FragmentPagerAdapter{

        String[] titles;
        List<Fragment> fragments;

        public TabPagerAdapter(String[] titles, List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // A position outside titles throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the same instance from the list each time; FragmentPagerAdapter asks for it
            // only when the manager holds no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            // The count comes from titles, not fragments; with four titles and four fragments they
            // agree.
            return titles.length;
        }


    }
}

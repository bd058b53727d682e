/*
 * Shows news as swipeable tabs, one per row of ATradeApp.quoteRows. onCreate binds the title-bar
 * views, styles the status bar, takes each row's "cname" as a tab title, and hands a ViewPager to
 * NewsPagerAdapter, which builds a NewsListFragment for the row at the same index; the tab strip
 * follows the pager. onResume reattaches the adapter and returns to currentPage.
 */
package com.quarilia.mit_atrade;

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

import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.news.NewsListFragment;

public class AtyNews extends FragmentActivity {
	private static final String TAG = AppLogger.AppLog.makeTag(AtyNews.class, true);
	@BindView(R.id.ibtnBack)
	ImageButton mIbtnBack;
	@BindView(R.id.tv_set)
	TextView mTvSet;
	@BindView(R.id.txtTitle)
	TextView mTvTitle;
	@BindView(R.id.ll_empty)
	LinearLayout mLlEmpty;
	@BindView(R.id.ll_title_bar)
	LinearLayout mLlTitleBar;
	/**
	 * Snapshot of the tab titles taken in onCreate; its length, not quoteRows, decides the page
	 * count.
	 */
	public String[] pageTitles;
	NewWidgetPagerSlidingTabStrip tabStrip;
	RelativeLayout navigationMenu;
	ViewPager viewPager;
	int currentPage;
	private NewsPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news);
		ButterKnife.bind(this);

		Window mWindow = this.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// From API 23 the status bar is painted white; the light-status-bar flag then asks
				// for dark icons so they stay visible on it.
				mWindow.setStatusBarColor(getResources().getColor(android.R.color.white));
			}
			mWindow.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarHelper.setStatusBarLightMode(this);
		}
		mTvTitle.setText("资讯");
		mTvSet.setVisibility(View.INVISIBLE);

		tabStrip = (NewWidgetPagerSlidingTabStrip) findViewById(R.id.indicator);
		navigationMenu = (RelativeLayout) findViewById(R.id.rlayout_navigation_menu);
		viewPager = (ViewPager) findViewById(R.id.market_fragment_viewpager);

		pageTitles = new String[ATradeApp.quoteRows.size()];
		for (int i = 0; i < ATradeApp.quoteRows.size(); i++) {
			pageTitles[i] = ATradeApp.quoteRows.get(i).get("cname");
		}

		mTvTitle.setText("资讯");

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		pagerAdapter = new NewsPagerAdapter(
				supportFragmentManager);
		// Keeping every tab off-screen means no list fragment is destroyed while swiping;
		// ViewPager raises a limit below 1 to 1, so zero tabs still works.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(0);
		// 4 dp in pixels, truncated: density 2.0 gives 8 px, density 1.5 gives 6 px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		tabStrip.setIndicatorColorResource(R.color.white);

		tabStrip.setViewPager(viewPager);
		tabStrip.pageChangeListener = new NewsPageChangeListener(this);
	}

	@Override
	@OnClick(R.id.ibtnBack)
	public void onBackPressed() {
		super.onBackPressed();
		AtyNews.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-setting the adapter makes the pager repopulate, then it jumps to currentPage; this
		// also runs right after onCreate.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(this.currentPage);
	}

    /**
     * Fragments come from quoteRows at the pager position while the count comes from pageTitles,
     * so quoteRows must hold at least pageTitles.length rows whenever a page is created.
     */
    public final class NewsPagerAdapter extends FragmentPagerAdapter {

		public NewsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return AtyNews.this.pageTitles[position];
		}

		@Override
		public final Fragment getItem(int position) {
			return new NewsListFragment(ATradeApp.quoteRows.get(position));
		}

		@Override
		public final int getCount() {
			return AtyNews.this.pageTitles.length;
		}
	}
}

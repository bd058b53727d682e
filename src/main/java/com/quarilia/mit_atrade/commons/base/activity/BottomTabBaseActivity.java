/*
 * Base class for screens that pair a ViewPagerSlide of fragments with a BottomTabView. Subclasses
 * supply the tabs and fragments. onCreate inflates the layout, styles the status bar and sets up a
 * TabFragmentAdapter, then links pager and tabs both ways: a selected page updates the tab
 * highlight through TabPageChangeListener, and a tapped tab moves the pager through
 * PagerTabSelectListener.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.ViewPagerSlide;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;

import java.util.List;

public abstract class BottomTabBaseActivity extends AppCompatActivity {

    public ViewPagerSlide viewPager;

    BottomTabView tabView;

    protected View getHeaderView() {
        return null;
    }

    protected abstract List<BottomTabView.TabItem> getTabs();

    /**
     * TabFragmentAdapter calls this on every getItem and getCount, so it should return the same
     * list, in tab order, each time.
     */
    protected abstract List<Fragment> getFragments();

    public final BottomTabView getTabView() {
        return tabView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ATradeApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_base_bottom_tab);
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            StatusBarHelper.setStatusBarLightMode(this);
        }

        viewPager = (ViewPagerSlide) findViewById(R.id.viewPager);
        tabView = (BottomTabView) findViewById(R.id.bottomTabView);

        adapter = new TabFragmentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps every page alive: with 4 fragments the limit is 4, so no fragment is destroyed
        // when its page scrolls off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        View headerView = getHeaderView();
        tabView.setTabItems(getTabs());
        // An optional header becomes child 0 of the pager's parent, so it is placed before the
        // pager.
        if (headerView != null) {
            ((ViewGroup) viewPager.getParent()).addView(headerView, 0);
        }

        // 页面切换与底部标签联动
        viewPager.addOnPageChangeListener(new TabPageChangeListener(tabView));
        tabView.onTabSelectedListener = new PagerTabSelectListener(tabView, viewPager);
        ATradeApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ATradeApp.getInstance().removeActivity(this);
    }

    FragmentPagerAdapter adapter;
}

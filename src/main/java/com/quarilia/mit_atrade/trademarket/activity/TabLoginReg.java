/*
 * Shows the registration and login screens as two tabs of one TabActivity, under a shared title
 * bar whose back button closes the host and whose hotline icon opens AtyHotLine. onCreate sets up
 * the status bar and builds one label view per tab. It adds RegActivity as tab 0 and LoginActivity
 * as tab 1, selects the login tab and styles the labels; TabChangeListener restyles them on each
 * switch. It also registers LoginResultReceiver for the "Reg" broadcast that RegActivity sends
 * after a successful registration, and onDestroy unregisters it.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyHotLine;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.config.LoginActivity;

public class TabLoginReg extends TabActivity implements OnClickListener {
    TabHost tabHost;
    private TabWidget tabWidget;
    ImageButton backButton;
    ImageView hotlineButton;
    TextView titleView;
    /**
     * Label text colours for the current tab and for the others; onCreate reads them from
     * resources before the first updateTabStyles call.
     */
    private int selectedColor,normalColor;
    /**
     * 广播
     */
    BroadcastReceiver regReceiver = new LoginResultReceiver(this);

    /**
     * OnCreate event
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host_reg_login);
        backButton= (ImageButton) findViewById(R.id.trade_ibtn_back);
        titleView= (TextView) findViewById(R.id.trade_tv_title);
        hotlineButton = (ImageView) findViewById(R.id.iv_service_hotline);
        Window window=this.getWindow();
        // From JELLY_BEAN_MR2 the window draws its own system-bar background. From M the status
        // bar is white, and the light-status-bar flag together with StatusBarHelper asks for dark
        // status icons on it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            // 状态栏亮色模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            /**
             * 状态栏字体图标颜色修改
             */
            StatusBarHelper.setStatusBarLightMode(TabLoginReg.this);

        }
        titleView.setText("登录/注册");
        selectedColor=TabLoginReg.this.getResources().getColor(R.color.red_line);
        normalColor=TabLoginReg.this.getResources().getColor(R.color.bttom_def);
        /**
         * 点击事件
         */
        backButton.setOnClickListener(this);
        hotlineButton.setOnClickListener(this);
        /**
         * Tabview
         */
        LayoutInflater inflater = getLayoutInflater();
        // Each tab gets its own inflated tabhost_tag view, because one view cannot have two
        // parents and so cannot be the indicator of both tabs.
        View regTabView = inflater.inflate(R.layout.tabhost_tag, null);
        TextView regLabel=(TextView) regTabView.findViewById(R.id.tab_lable);
        regLabel.setText("注册");
        View loginTabView = inflater.inflate(R.layout.tabhost_tag, null);
        TextView loginLabel=(TextView) loginTabView.findViewById(R.id.tab_lable);
        loginLabel.setText("登录");
        /** TabHost管理器 */
        tabHost = getTabHost();
        // setup has to run before tabs are added; removing the divider lets the two labels sit
        // side by side.
        tabHost.setup();
        tabHost.getTabWidget().setDividerDrawable(null);
        tabWidget = tabHost.getTabWidget();
        /** 加载Tabhost View样式 */
        tabHost.addTab(tabHost.newTabSpec("one").setIndicator(regTabView).setContent(new Intent(this, RegActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("two").setIndicator(loginTabView).setContent(new Intent(this, LoginActivity.class)));
        // Index 1 is the login tab, so the screen opens on login. updateTabStyles must come after
        // addTab and setCurrentTab, because it reads the child count and the current tab.
        tabHost.setCurrentTab(1);
        updateTabStyles(tabHost);
        tabHost.setOnTabChangedListener(new TabChangeListener());

        ATradeApp.getInstance().addActivity(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Reg");
        TabLoginReg.this.registerReceiver(regReceiver, filter);
    }
    /**
     * 更新 Tabhost 样式
     *
     * @param tabhost
     */
    final void updateTabStyles(TabHost tabhost) {
        // Styles every tab label at text size 16. The current one gets the bussinessline_border
        // background and selectedColor; the rest get a white background and normalColor. With two
        // tabs and current tab 1, the register label is drawn unselected and the login label
        // selected.
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            View tabView = tabhost.getTabWidget().getChildAt(i);
            TextView tabLable = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tab_lable);
            tabLable.setTextSize(16);
            if (tabhost.getCurrentTab() == i) {
                tabLable.setBackgroundResource(R.drawable.bussinessline_border);// 选中后的背景
                tabLable.setTextColor(selectedColor);
            }
            else {
                tabLable.setBackgroundResource(R.color.white);// 未选中的背景
                tabLable.setTextColor(normalColor);
            }
        }
    }
    /**
     * Runs after the host has changed tab; it selects the tab again by its tag and restyles the
     * labels to match.
     */
    private final class TabChangeListener implements OnTabChangeListener {

        @Override
        public final void onTabChanged(String tabId) {
            /** 切换Tab */
            tabHost.setCurrentTabByTag(tabId);
            /** 更新Tab样式 */
            updateTabStyles(tabHost);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trade_ibtn_back:
                this.finish();
                break;
            case R.id.iv_service_hotline:
                Intent intent = new Intent();
                intent.setClass(TabLoginReg.this, AtyHotLine.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the host from ATradeApp's list and unregisters the receiver that onCreate
        // registered.
        ATradeApp.getInstance().removeActivity(this);
        if (regReceiver != null)
            unregisterReceiver(regReceiver);
    }
}

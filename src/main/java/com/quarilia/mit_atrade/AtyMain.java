/*
 * Hosts the app's five bottom tabs and registers the device for push messages. onCreate resets the
 * font configuration to defaults, reads the login session, adds two tab listeners and starts XG
 * push registration with a callback. startRegisterTask runs RegisterPushTask, which posts the
 * token and account to the push server off the UI thread and logs when the reply code is 0.
 * getTabs and getFragments return parallel lists in the same order, home first, and onResume tells
 * every fragment it is visible. Pressing back on the second tab returns to home; on any other tab
 * it goes through AppExitHelper.
 */
package com.quarilia.mit_atrade;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.activity.BottomTabBaseActivity;
import com.quarilia.mit_atrade.commons.base.activity.BottomTabView;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.quarilia.mit_atrade.news.list.NewsRequest;
import com.quarilia.mit_atrade.trapattern.common.AppExitHelper;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主页面.
 */

public class AtyMain extends BottomTabBaseActivity {

    /**
     * 登录会话信息.
     */
    UserAccount session;

    public List<Map<String, String>> entries = new ArrayList<Map<String, String>>();

    /**
     * Register push task.
     */
    RegisterPushTask registerTask;

    /**
     * Starts the push registration task unless one is already running.
     */
    void startRegisterTask(String token, String account) {
        // The task is created lazily, on first use.
        if (registerTask == null) {
            registerTask = new RegisterPushTask();
        }
        // A RUNNING task matches neither branch, so a call made while one is in flight is dropped;
        // a FINISHED one is replaced because an AsyncTask executes only once.
        if (registerTask.getStatus() == AsyncTask.Status.PENDING) {
            // The token goes first and the account second, the order in which registerDevice reads
            // them.
            registerTask.execute(token, account);
        } else if (registerTask.getStatus() == AsyncTask.Status.FINISHED) {
            registerTask = new RegisterPushTask();
            registerTask.execute(token, account);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置系统字体大小不变
        Resources res = super.getResources();
        // A fresh Configuration set to defaults has a font scale of 1.0, so applying it keeps text
        // the same size whatever the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        //获取登录会话信息
        session = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());

        //tab切换监听
        getTabView().addTabListener(new OnTabItemChangeListener(this));

        getTabView().addTabListener(new TabRefreshListener(this));

        // 推信信息注册
        if("true".equals(getResources().getString(R.string.debug))){
            XGPushConfig.enableDebug(this, true);

        } else {
            XGPushConfig.enableDebug(this, false);
        }
        // Uses the application context, so the registration callback is not handed this activity
        // as its context.
        XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger logger = LoggerFactory.getLogger(AtyMain.class.getSimpleName());
        logger.error("onResume is called .");

        // 通知所有页面已可见
        for (Fragment fragment : this.getFragments()) {
            ((BaseFragment) fragment).onUserVisible();
        }
    }

    @Override
    protected final List<BottomTabView.TabItem> getTabs() {
        // The order here must match getFragments: index 0 is home, 1 the mall, 2 the trade market,
        // 3 the business area and 4 the personal page.
        List<BottomTabView.TabItem> tabs = new ArrayList<BottomTabView.TabItem>();
        tabs.add(new BottomTabView.TabItem(this, "首页", R.drawable.tab_bar_home_normal, R.drawable.tab_bar_home_selected));
        tabs.add(new BottomTabView.TabItem(this, "商城", R.drawable.ic_bottom_mall, R.drawable.ic_bottom_mall_selected));
        tabs.add(new BottomTabView.TabItem(this, getResources().getString(R.string.text_trade_market), R.drawable.tab_bar_trade_normal, R.drawable.tab_bar_trade_selected));
        tabs.add(new BottomTabView.TabItem(this, "商圈", R.drawable.tab_bar_area_normal, R.drawable.tab_bar_area_selected));
        tabs.add(new BottomTabView.TabItem(this, "我的", R.drawable.tab_bar_person_normal, R.drawable.tab_bar_person_selected));
        return tabs;
    }

    private List<Fragment> fragments;

    @Override
    protected final List<Fragment> getFragments() {
        // One list for every call (BottomTabBaseActivity's rule), so onResume reaches the fragments shown.
        if (fragments != null) {
            return fragments;
        }
        fragments = new ArrayList<Fragment>();
        // Every entry must be a BaseFragment, because onResume casts each one.
        fragments.add(new HomeFragment());
        fragments.add(new MallFragment());
        fragments.add(new TradeMarketFragment());
        fragments.add(new BusinessFragment());
        fragments.add(new MineFragment());
        return fragments;
    }

    @Override
    protected final View getHeaderView() {
        ImageView plusButton = new ImageView(this);
        plusButton.setImageResource(R.drawable.plus);
        plusButton.setBackgroundColor(getResources().getColor(R.color.lucency));
        plusButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The size is 60 dp converted to pixels, while the margins set below are raw pixel values.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(60.0F), ScreenUtil.dpToPx(60.0F));
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        layoutParams.bottomMargin = 30;
        plusButton.setLayoutParams(layoutParams);
        plusButton.setOnClickListener(new OpenMoreMenuListener(this));
        return plusButton;
    }

    @Override
    public void onBackPressed() {
        // Index 1 is the mall tab, so back there returns to home instead of exiting.
        if (viewPager.getCurrentItem() == 1) {
            showHomeTab();
            return;
        }
        AppExitHelper.exit(this);
    }

    public final void showHomeTab() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Register push task.
     */

    public final class RegisterPushTask extends AsyncTask<String, Integer, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return registerDevice(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            try {
                // A reply without "code", including the empty map that registerDevice returns on
                // failure, throws inside the try; the exception is only printed, so the log line
                // is simply skipped.
                if (Integer.valueOf(result.get("code").toString()) == 0) {
                    AppLogger.AppLog.log("AtyMain", "注册成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        /**
         * Register device unique token .
         *
         * @param params the token and the account
         * @return the response map
         */

        private Map<String, Object> registerDevice(String... params) {
            Map<String, Object> result = new HashMap<String, Object>();
            Map<String, String> param = new HashMap<String, String>();
            // Expects at least two arguments; with fewer, the array access throws on the
            // background thread.
            param.put("token", params[0]);
            param.put("account", params[1]);
            // The device type is fixed to ANDROID.
            param.put("type", "ANDROID");
            NewsRequest client = new NewsRequest(ATradeApp.xgServerHost);
            try {
                // A null reply becomes an empty map, and if postForm throws, result still holds
                // the empty map made above, so this method never returns null.
                if ((result = client.postForm("/push/rest/xg/create?", param)) != null) {
                    return result;
                } else {
                    return new HashMap<String, Object>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }


}

/*
 * Shows four tabs in one pager (recharge, withdraw and their two record lists), opened at the tab
 * index carried by the intent's "postion" extra. onCreate resets the resources configuration,
 * binds views through the generated ButterKnife binding and styles the status bar. It then builds
 * the four fragments once and hands that same list to TitledPagerAdapter; onResume walks the list
 * to tell each fragment it is visible. Opening on tab 1 starts ProfileCheckTask, which queries
 * customer info off the UI thread and, when the profile status is not 2, opens a web page to
 * update the profile; opening on tab 0 sets captchaHidden on the OutMoneyFragment.
 */
package com.quarilia.mit_atrade.warehouse;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMall;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.commons.util.StatusBarHelper;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;
import com.quarilia.mit_atrade.rechange.fragment.OutMoneyFragment;
import com.quarilia.mit_atrade.rechange.fragment.RechangeFragment;
import com.quarilia.mit_atrade.rechange.fragment.RechangeRecordFragment;
import com.quarilia.mit_atrade.rechange.fragment.WithdrawRecordFragment;
import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActMyOrderRechange extends FragmentActivity {
    /**
     * 标题栏
     */
    @BindView(R.id.trade_ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.trade_tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.indicator)
    NewWidgetPagerSlidingTabStrip mTabs;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    /**
     * The order must match the fragments list built in onCreate: the title at index i labels
     * fragments.get(i), and getCount reads this array's length.
     */
    String[] tabTitles = new String[]{"充值", "提现", "充值记录", "提现记录"};
    /**
     * Created once and shared by the adapter and onResume, so both work on the same four
     * instances.
     */
    private List<Fragment> fragments = new ArrayList<>();
    TitledPagerAdapter pagerAdapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments kept from an earlier instance are not restored: the pager shows the four made
        // below, which the flags and onUserVisible calls reach.
        super.onCreate(null);
        // A fresh default Configuration replaces the current one, so values such as font scale
        // fall back to their defaults before the layout is inflated.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        setContentView(R.layout.activity_my_order);
        // Must follow setContentView, because the binding looks up the views it assigns and throws
        // if any is missing.
        ButterKnife.bind(this);
        Window window = getWindow();
        // The light status bar flags are set from API 18 up, while the white status bar color is
        // set only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);   // 由窗口绘制系统栏背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 设置状态栏为白色
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
            }// 设置状态栏图标文字为深色（这里为黑色）
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarHelper.setStatusBarLightMode(this);
        }
        // The indices given here (0 to 3) are what position and the captchaHidden cast below
        // depend on; index 1 must stay an OutMoneyFragment.
        fragments.add(new RechangeFragment());
        fragments.add(new OutMoneyFragment());
        fragments.add(new RechangeRecordFragment());
        fragments.add(new WithdrawRecordFragment());
        pagerAdapter = new TitledPagerAdapter(tabTitles, fragments, getSupportFragmentManager());
        // "postion" is the key as spelled. A missing extra gives 0, and a value outside 0 to 3
        // throws when indexing tabTitles on the next line.
        position = getIntent().getIntExtra("postion", 0);
        mTvTitle.setText(tabTitles[position]);
        // ViewPager raises any limit below 1 to 1, so the neighbours of the current page are still
        // created.
        mVpContent.setOffscreenPageLimit(0);
        mVpContent.setAdapter(pagerAdapter);
        // Only tab 1 runs the profile check; tab 0 sets captchaHidden on the fragment at index 1,
        // and tabs 2 and 3 do neither.
        if (position == 1) {
            new ProfileCheckTask().execute();
        } else if (position == 0) {
            ((OutMoneyFragment) fragments.get(1)).captchaHidden = true;
        }
        // Called after setAdapter so the pager has pages to move to; the tab strip attached below
        // then reflects this page.
        mVpContent.setCurrentItem(position);
        // 设置ViewPager界面之间的间隔
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mVpContent.setPageMargin(pageMargin);
        mTabs.setViewPager(mVpContent);
        mTabs.setIndicatorColorResource(R.color.light_gray);
        mTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.normal_font_size));
        mTabs.setUnderlineHeight(ScreenUtil.dpToPx(0.0F));
        mTabs.pageChangeListener = new TabChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume for all four fragments, including ones the pager has not yet added.
        for (Fragment fragment : fragments) {
            ((BaseFragment) fragment).onUserVisible();
        }
    }

    /**
     * The generated binding also routes the title bar back button here, so a tap on it follows the
     * same path as the system back key.
     */
    @OnClick(R.id.trade_ibtn_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 带标题的Fragment的PagerAdapter
     */
    public static final class TitledPagerAdapter extends FragmentPagerAdapter {
        /**
         * 各Tab的标题
         */
        String[] titles;
        /**
         * 各Tab内对应的Fragment
         */
        List<Fragment> fragments;

        /**
         * Keeps the caller's array and list as given. getItem returns those same instances, and
         * FragmentPagerAdapter asks for one only when its manager has no fragment for that
         * position.
         */
        public TitledPagerAdapter(String[] titles, List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so titles must not be longer than fragments, or getItem
            // throws for the extra position.
            return titles.length;
        }
    }

    /**
     * 监测个人资料是否完善
     */
    private final class ProfileCheckTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread; the empty parameter map goes to queryCustomerInfo, whose
            // returned map is handed to onPostExecute.
            Map<String, String> paras = new HashMap<>();
            return new TradeApi().queryCustomerInfo(paras);

        }


        @Override
        protected void onPostExecute(Object o) {

            // Runs on the UI thread; the result is expected to be a map with "result", "data" and
            // "msg" entries.
            Map<String, Object> outputs = (Map) o;
            if ("000000".equals(outputs.get("result"))) {
                try {
                    // data is itself JSON text whose essentialInfo field is a further JSON string,
                    // so it is parsed twice to reach isPerfect.
                    JSONObject data = new JSONObject(outputs.get("data").toString());
                    String essentialInfoStr = data.getString("essentialInfo");
                    JSONObject essentialInfoObj = new JSONObject(essentialInfoStr);

                    // isPerfect is read as a string and then parsed; a non-numeric value throws
                    // NumberFormatException, which is caught below with no navigation.
                    int status = Integer.valueOf(essentialInfoObj.getString("isPerfect"));
                    // Any status other than 2 opens AtyMall on a login-by-token page that carries
                    // the current account's token and then goes on to update-profile.html.
                    if (status != 2) {
                        Intent intent = new Intent();
                        intent.setClass(ActMyOrderRechange.this, AtyMall.class);
                        intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/login-by-token.html?token="
                                + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken()+"&mainUrl=update-profile.html");
                        intent.putExtra("title", "完善资料");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Missing keys or malformed JSON end here: the error is printed and the user
                    // stays on this screen.
                    e.printStackTrace();
                }
            } else {
                // Any result other than "000000" shows the server's msg as a short toast.
                ToastUtil.show(ActMyOrderRechange.this, (String) outputs.get("msg"), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}

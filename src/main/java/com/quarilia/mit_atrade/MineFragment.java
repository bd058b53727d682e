/*
 * Runs the account page: it inflates one layout and keeps it, sends every row and button to a
 * single click handler, and switches the page between a logged-in and a logged-out look based on
 * the UserAccount that ATradeApp.appConfig holds for the current pattern. When that account has a
 * login id, refreshLoginState, onResume and the lazy loadData start background queries.
 * BalanceTask fills the balance label, and loadFundsData either starts FundsDetailTask and
 * OtherFundsDetailTask at once or first runs SubAccountTask, which fills the shared
 * ATradeApp.exchangeList and exchangeNames and then starts them. Most click branches open their
 * target screen when logged in and the login/registration screen otherwise, and web pages open in
 * AtyMall with a URL carrying the account token. The logout and share buttons open a popup and a
 * ShareDialog whose listeners are separate classes built with this fragment.
 */
package com.quarilia.mit_atrade;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.PlatformActionListener;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.funds.FundsQueryApi;
import com.quarilia.mit_atrade.funds.AtyChangeFundsPwd;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.funds.AtyFundsLogin;
import com.quarilia.mit_atrade.news.AtyMineMsgList;
import com.quarilia.mit_atrade.third.ResUtil;
import com.quarilia.mit_atrade.third.ShareDialog;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.activity.AtyDiscountCouponList;
import com.quarilia.mit_atrade.trademarket.activity.AtyMyOrder;
import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet_AboutUs;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read by optStringValue: when true, a JSONException raised while reading a key prints its
     * stack trace; the default value is returned either way.
     */
    public static boolean logEnabled = true;

    /**
     * <p><b>当前模式对应的用户列表键。</b></p>
     */
    private String userListKey;

    /**
     * Kept across view creations; onCreateView inflates, binds and wires listeners only while this
     * is null, so later calls return the same view objects without registering listeners again.
     */
    private View rootView;

    /**
     * Shows the saved account name when logged in and a login/register prompt otherwise; tapping
     * it opens the login screen only in the logged-out case.
     */
    @BindView(R.id.tv_account)
    TextView mTvAccount;

    /**
     * Hidden by refreshLoginState in both login states; its click opens the open-account web page.
     */
    @BindView(R.id.tv_open_account)
    TextView mTvOpenAccount;

    /**
     * <p>登出按钮。</p>
     */
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.rl_service_hotline)
    RelativeLayout rlServiceHotline;

    @BindView(R.id.tv_service_hotline)
    ImageView tvServiceHotline;

    @BindView(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;

    @BindView(R.id.rl_reset_funds_pwd)
    RelativeLayout rlResetFundsPwd;

    @BindView(R.id.rl_set)
    RelativeLayout mRlSetting;

    /**
     * <p>关于我们标签。</p>
     */
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;

    /**
     * Shows the balance from BalanceTask when logged in and dashes when logged out.
     */
    @BindView(R.id.tv_my_balance)
    TextView mTvMyBalance;

    @BindView(R.id.rl_my_msg)
    RelativeLayout rlMyMsg;

    @BindView(R.id.rl_my_mess)
    RelativeLayout mMyMsg;   //我的更多消息

    /**
     * <p>我的钱包。</p>
     */
    @BindView(R.id.rl_my_wallet)
    RelativeLayout mLlMyWallet;

    /**
     * <p>我的优惠券。</p>
     */
    @BindView(R.id.ll_discount_coupon)
    LinearLayout mLlTransferRecord;

    /**
     * <p>我的委托。</p>
     */
    @BindView(R.id.ll_my_order)
    LinearLayout mRlMyOrder;

    /**
     * <p>我的订货。</p>
     */
    @BindView(R.id.rl_my_stock)
    RelativeLayout mRlMyStock;

    /**
     * <p>地址管理</p>
     */
    @BindView(R.id.rl_address_manage)
    RelativeLayout mRlAddressManage;

    /**
     * <p>积分商城。</p>
     */
    @BindView(R.id.rl_reward_point_mall)
    RelativeLayout mRlRewardPointMall;

    /**
     * <p>增金。</p>
     */
    @BindView(R.id.ll_money)
    LinearLayout mLlInMoney;

    @BindView(R.id.txtTitle)
    TextView tvTitle;

    /**
     * <p>减金</p>
     */
    @BindView(R.id.ll_out_money)
    LinearLayout mLlOutMoney;

    /**
     * Share icon, made visible only in the logged-in state.
     */
    @BindView(R.id.iv_share)
    ImageView mIvShare;


    /**
     * <p>提现申请。</p>
     */
    @BindView(R.id.ll_my_withdrawal)
    LinearLayout ll_my_withdrawal;

    /**
     * Account for the current pattern, fetched from appConfig in bindClickListeners. The login
     * checks in onClick, refreshLoginState and loadData test its getLoginId() for null, and
     * BalanceTask writes the balance back into it.
     */
    UserAccount accountInfo;

    String promoText = "开户即送优惠券";
    /**
     * Rebuilt on each share tap from scServerHostUrl and the account's sharing id.
     */
    String shareUrl = "";
    /**
     * Set in onCreateView to the string ResUtil looks up under the given resource name.
     */
    String logoResName = "";
    String welcomeText = "欢迎进入商城淘宝";
    /**
     * Static, so it is held at class level rather than per fragment; reassigned each time the
     * logout popup is built.
     */
    static PopupWindow logoutPopup;
    /**
     * Runs on each view creation. The font configuration is reset every time, but inflation,
     * ButterKnife binding and listener wiring happen only on the first call because rootView is
     * kept. Setting finished lets the lazy loadData proceed, and userListKey is chosen again from
     * the app-wide pattern type.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //忽略字体缩放

        Resources res = super.getResources();
        // A default Configuration has a font scale of 1; applying it to these Resources before
        // inflation keeps text at its unscaled size whatever the system font setting is.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());

        if (rootView == null) {
            // Inflated with no parent, so the root's layout attributes are not applied from a
            // container; ButterKnife must bind before bindClickListeners, which uses the bound
            // fields.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
            ButterKnife.bind(this, rootView);
            bindClickListeners();
        }

        // Flag held by BaseFragment; loadData does its work only once this is true, that is after
        // the views above are bound.
        finished = true;

        // 按模式取固定key
        if (ATradePattern.EnumPattern.JQ.equals(ATradeApp.patternType)) {
            // Only these five patterns set a key; any other pattern leaves userListKey as it was,
            // which is null on the first call.
            userListKey = "jq_user_list";
        } else if (ATradePattern.EnumPattern.TZP.equals(ATradeApp.patternType)) {
            userListKey = "tzp_user_list";
        } else if (ATradePattern.EnumPattern.OTC.equals(ATradeApp.patternType)) {
            userListKey = "otc_user_list";
        } else if (ATradePattern.EnumPattern.NFXG.equals(ATradeApp.patternType)) {
            userListKey = "nfxg_user_list";
        } else if (ATradePattern.EnumPattern.SALE.equals(ATradeApp.patternType)) {
            userListKey = "sale_user_list";
        }
        logoResName = ResUtil.getString(getActivity().getResources(), "homen02_logo");

        return rootView;
    }

    /**
     * <p>给我的（Mine）页面绑定所有子控件的单击事件。</p>
     */
    private void bindClickListeners() {
        // 取当前模式的账户信息
        accountInfo = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());

        // 添加点击事件
        mTvAccount.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        mTvOpenAccount.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mLlMyWallet.setOnClickListener(this);
        mLlInMoney.setOnClickListener(this);   //增金
        mLlOutMoney.setOnClickListener(this);  //减金
        mRlMyStock.setOnClickListener(this);
        mRlMyOrder.setOnClickListener(this);
        mLlTransferRecord.setOnClickListener(this);
        mRlAddressManage.setOnClickListener(this);
        mRlRewardPointMall.setOnClickListener(this);
        rlMyMsg.setOnClickListener(this);
        rlServiceHotline.setOnClickListener(this);
        rlResetPwd.setOnClickListener(this);
        rlResetFundsPwd.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        ll_my_withdrawal.setOnClickListener(this);
        mMyMsg.setOnClickListener(this);  //我的消息

        // Must come after accountInfo is assigned above, since refreshLoginState calls
        // getLoginId() on it.
        refreshLoginState();
    }

    /**
     * ButterKnife binds this to the view whose id is given in the annotation when bind runs in
     * onCreateView; a click opens AtyHotLine with no login check.
     */
    @OnClick(2131690212)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AtyHotLine.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        // This checks the account fetched fresh from appConfig, not the cached accountInfo.
        // refreshLoginState above already starts the same queries when logged in, so the balance
        // and funds queries are each started twice.
        if(null!=ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString()).getLoginId()) {
            new BalanceTask().execute();
            loadFundsData();
        }
    }

    /**
     * <p>根据登录状态显示账号标签。</p>
     */
    final void refreshLoginState() {
        // The open-account label is hidden in both states. Logged in: the account text comes from
        // the "account" preference (empty when absent), the message, share and logout views are
        // shown, and the balance and funds queries start. Logged out: the label becomes a
        // login/register prompt, the balance shows dashes, share and logout are hidden, and the
        // message row keeps whatever visibility it had.
        mTvOpenAccount.setVisibility(View.GONE);
        if (null != accountInfo.getLoginId()) {
            mTvAccount.setText(PreferenceHelper.getString(getActivity(), "account", ""));
            mTvAccount.setVisibility(View.VISIBLE);
            rlMyMsg.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            new BalanceTask().execute();
            loadFundsData();
        } else {
            mTvAccount.setText("登录   注册");
            mTvMyBalance.setText("----");
            mIvShare.setVisibility(View.GONE);  //登录注册的时候分享按钮不显示
            tvLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides BaseFragment's lazy-load hook and does nothing until the page is both visible and
     * created. bindClickListeners re-reads accountInfo from appConfig and refreshes the labels
     * before the login check below, so a login made elsewhere is seen here.
     */
    @Override
    protected final void loadData() {
        if (visibleToUser && finished) {
            AppLog.info("MineFragment", "lazyLoadData is called .");

            // 初始化登录显示标签
            bindClickListeners();
            if (null != accountInfo.getLoginId()) {
                new BalanceTask().execute();
                loadFundsData();
            }
        }
    }


    /**
     * One Intent is created per click and reused by the branches that call setClass on it, while
     * some branches build their own Intent instead; a view id not listed reaches default and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_account:
                // Only logged-out taps act; tapping the account name while logged in does nothing.
                if (null == accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_open_account://去开户
                intent.setClass(getActivity(), AtyMall.class);
                // The URL is two string resources joined, the open-account address followed by the
                // channel value; no login is needed for this branch.
                intent.putExtra("url",getContext().getResources().getString(R.string.open_account_url)+getResources().getString(R.string.open_account_channel));
                intent.putExtra("title", "开户");
                startActivity(intent);
                break;

            case R.id.ll_money://入金

                if (null != accountInfo.getLoginId()) {
                    Intent accIntent = new Intent();
                    accIntent.setClass(getActivity(), ActMyOrderRechange.class);
                    // This branch and the withdrawal branch open ActMyOrderRechange with the same
                    // extra key, spelled "postion", and differ only in its value, 0 here and 1
                    // there; the receiver must read that exact key.
                    accIntent.putExtra("postion",0);
                    startActivity(accIntent);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(loginIntent);

                }
                break;

            // Logged out, the login screen opens instead.
            case R.id.ll_out_money://出金
                if (null != accountInfo.getLoginId()) {
                    Intent fundsIntent = new Intent();
                    fundsIntent.setClass(getActivity(), AtyFragmentFunds.class);
                    fundsIntent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                    fundsIntent.putExtra("intent_key_title", "资金明细");
                    startActivity(fundsIntent);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(loginIntent);
                }
                break;
            // Opens the same funds-detail screen as the out-money branch above: AtyFragmentFunds
            // with the menu item id under intent_key_which and a title extra.
            case R.id.rl_my_wallet://点击钱包
                if (null != accountInfo.getLoginId()) {
                    Intent fundsIntent = new Intent();
                    fundsIntent.setClass(getActivity(), AtyFragmentFunds.class);
                    fundsIntent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);
                    fundsIntent.putExtra("intent_key_title", "资金明细");
                    startActivity(fundsIntent);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.ll_my_withdrawal://点击提现申请
                if (null != accountInfo.getLoginId()) {
                    Intent accIntent = new Intent();
                    accIntent.setClass(getActivity(), ActMyOrderRechange.class);
                    accIntent.putExtra("postion",1);
                    startActivity(accIntent);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(loginIntent);
                }
                break;


            case R.id.ll_discount_coupon://点击我的优惠券
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyDiscountCouponList.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_my_order://我的委托
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMyOrder.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_my_stock://我的订货
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMyStock.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_address_manage://地址管理
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMall.class);
                    intent.putExtra("title", "地址管理");
                    // Address list page on scServerUrl, with accountInfo's token appended as the
                    // TOKEN query parameter.
                    intent.putExtra("url", ATradeApp.scServerUrl + "/address-list.html?TOKEN=" + accountInfo.getToken());
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_reward_point_mall://积分商城
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMall.class);
                    intent.putExtra("title", "我的地址");
                    intent.putExtra("url", ATradeApp.scServerUrl + "/address-list.html?" + "TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_my_msg://购物车
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMall.class);
                    intent.putExtra("title", "购物车");
                    // Unlike the address branch, the token comes from a fresh appConfig lookup
                    // that is passed patternType itself rather than its string form.
                    intent.putExtra("url", ATradeApp.scServerUrl + "/shop-cart.html?" + "TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_service_hotline://商城订单
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMall.class);
                    intent.putExtra("title", "商城订单");
                    intent.putExtra("url", ATradeApp.scServerUrl + "/my-order.html?" + "TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_my_mess://点击我的消息
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyMineMsgList.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_reset_pwd:  //修改密码
                // Opens the password screen with no login check.
                intent.setClass(getActivity(), AtyChangePwd.class);
                startActivity(intent);
                break;

            case R.id.rl_reset_funds_pwd: //修改资金密码
                // Goes to login only when both the user id and the login id are null, so an
                // account with either id continues. Without a funds token the funds login opens
                // first, with a "forward" extra naming the change-funds-password screen; with a
                // token that screen opens directly. The startActivity below serves all three
                // outcomes.
                if (null == accountInfo.getUserId() && null == accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), TabLoginReg.class);
                } else {
                    if (null == accountInfo.getFundsToken()) {
                        intent.setClass(getActivity(), AtyFundsLogin.class);
                        intent.putExtra("forward", "AtyChangeFundsPwd");
                    } else {
                        intent.setClass(getActivity(), AtyChangeFundsPwd.class);
                    }
                }
                startActivity(intent);
                break;

            case R.id.rl_set://设置
                if (null != accountInfo.getLoginId()) {
                    intent.setClass(getActivity(), AtyChangePwd.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), TabLoginReg.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_about://关于我们
                intent.setClass(getActivity(), AtySet_AboutUs.class);
                startActivity(intent);
                break;

            case R.id.iv_share://分享
                // The share icon is visible only when logged in, but this branch itself checks
                // nothing; the sharing id comes from the account fetched from appConfig, not from
                // accountInfo.
                UserAccount account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
                shareUrl = ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/#share-open-account!sharingId=" + account.getSharingId();
                // A new dialog is created on each tap; the listener is assigned after show and is
                // the shareListener field built with this fragment.
                shareHelper = new ShareDialog(getActivity());
                shareHelper.show();
                shareHelper.listener = shareListener;
                break;

            case R.id.tv_logout:
                // Logged out, a tap does nothing; refreshLoginState also hides this button in that
                // state.
                if (null != accountInfo.getLoginId()) {   //先判断用户是否已登录
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.dialog_logout, null, true);
                    ImageButton logoutCancle = (ImageButton) popupView.findViewById(R.id.logout_bt_cancle);
                    ImageButton logoutSure = (ImageButton) popupView.findViewById(R.id.logout_bt_sure);
                    // The cancel button gets initial focus; both buttons get listener objects
                    // constructed with this fragment.
                    logoutCancle.requestFocus();
                    logoutCancle.setOnClickListener(new DismissPopupClickListener(this));
                    logoutSure.setOnClickListener(new LogoutConfirmClickListener(this));
                    // Matches the parent size in both directions and is focusable (the last
                    // argument), so it takes key input while shown centred.
                    logoutPopup =
                            new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    logoutPopup.setBackgroundDrawable(new BitmapDrawable());
                    logoutPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    logoutPopup.update();
                }
                break;

            default:
                break;
        }
    }

    // JSON串解析用
    private static String optStringValue(JSONObject data, String key, String defValue) {
        // Returns data.getString(key) only when data is non-null and StringUtil.isEmpty reports
        // the key as not empty; a missing key makes getString throw JSONException, which leaves
        // defValue. Example: for {"A":"1"}, key "A" gives "1", key "B" gives the default, and null
        // data gives the default without any lookup.
        if (null != data && !StringUtil.isEmpty(key)) {
            try {
                defValue = data.getString(key);
            } catch (JSONException e) {
                if (logEnabled) e.printStackTrace();
            }
        }

        return defValue;
    }

    // 查询账号和资金·======================================

    /**
     * 搜索子账号.
     */
    private void loadFundsData() {
        AppLog.info("MineFragment", "======" + ATradeApp.exchangeList.size());
        // ATradeApp.exchangeList acts as the cached sub-account list. Once it holds entries, both
        // funds-detail queries start directly with the two fixed company ids; while it is empty
        // the sub-account query runs first, and its onPostExecute starts the same two tasks after
        // filling the list.
        if (ATradeApp.exchangeList.size() > 0) {
            new FundsDetailTask().execute("10100");
            new OtherFundsDetailTask().execute("20100");
        } else {
            // One SubAccountTask is kept in subAccountTask. An AsyncTask instance can execute only
            // once, so a pending one is run, a running one is left alone and only logged, and a
            // finished one is replaced by a new instance before executing.
            if (null == subAccountTask) {
                subAccountTask = new SubAccountTask();
            }
            if (AsyncTask.Status.PENDING == subAccountTask.getStatus()) {
                subAccountTask.execute();
            } else if (AsyncTask.Status.RUNNING == subAccountTask.getStatus()) {
                AppLog.info("MineFragment", "正在查询子账号");
            } else if (AsyncTask.Status.FINISHED == subAccountTask.getStatus()) {
                subAccountTask = new SubAccountTask();
                subAccountTask.execute();
            }
        }
    }

    /**
     * The single sub-account task shared by loadFundsData calls; null until a query is first
     * needed.
     */
    private SubAccountTask subAccountTask;

    /**
     * Queries sub-accounts off the main thread and, on success, records each entry that has both
     * MKNO and MKNAME in ATradeApp.exchangeNames and exchangeList, then starts the two
     * funds-detail tasks.
     */
    private final class SubAccountTask extends AsyncTask<Object, Void, Object> {

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            return fetchSubAccounts();
        }

        /**
         * Never returns null: a null API result becomes an empty map, and if the call throws, the
         * empty map created first is returned. The request carries no parameters.
         */
        private Map<String, Object> fetchSubAccounts() {
            Map<String, Object> result = new HashMap<String, Object>();
            Map<String, Object> params = new HashMap<String, Object>();
            try {
                result = new FundsQueryApi().querySubAccounts(params);
                if (null == result) result = new HashMap<String, Object>();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final void onPostExecute(Object result) {
            Map data = (Map) result;
            AppLog.info("MineFragment", "获取子账号响应：" + result.toString());
            JSONObject jsonObject;
            JSONArray jsonArray;
            // The result is always a Map from fetchSubAccounts. An empty map or one without STATE
            // is only logged, a STATE other than "000000" is dropped without a log, and in both
            // cases exchangeList stays empty, so the next loadFundsData queries again.
            if (data.size() > 0 && data.containsKey("STATE")) { //请求成功
                if ("000000".equals(data.get("STATE"))) {
                    try {
                        // DATAS holds JSON object text whose DATA entry is an array; each element
                        // is flattened into a map of string values.
                        jsonObject = new JSONObject(data.get("DATAS").toString());  //对返回的Map里的DATAS的json进行解析
                        jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            JSONObject item = new JSONObject(jsonArray.get(i).toString());
                            Iterator<String> iterator = item.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                tempMap.put(key, item.get(key).toString());
                            }
                            // The single & evaluates both checks, with the same outcome as &&;
                            // elements missing either key are skipped.
                            if (tempMap.containsKey("MKNAME") & tempMap.containsKey("MKNO")) {
                                Map<String, String> resultMap = new HashMap<String, String>();
                                // Example: an element {"MKNO":"A1","MKNAME":"Alpha"} appends
                                // {PRORET_ID=A1, PRORET_NAME=Alpha} to exchangeList and maps A1 to
                                // Alpha in exchangeNames; a repeated MKNO overwrites the name but
                                // appends another list entry.
                                resultMap.put("PRORET_ID", tempMap.get("MKNO"));
                                resultMap.put("PRORET_NAME", tempMap.get("MKNAME"));
                                ATradeApp.exchangeNames.put(tempMap.get("MKNO"), tempMap.get("MKNAME"));
                                ATradeApp.exchangeList.add(resultMap);
                            }
                        }
                        // Started even when no element qualified; a JSONException anywhere above
                        // skips both starts.
                        new FundsDetailTask().execute("10100");
                        new OtherFundsDetailTask().execute("20100");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AppLog.info("MineFragment", "资金明细列表响应异常：" + data.toString());
            }
        }
    }

    /**
     * Queries funds details for the one company id passed to execute; OtherFundsDetailTask
     * performs the same steps and is started with the other id.
     */
    private final class FundsDetailTask extends AsyncTask<String, Void, Object> {

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final Object doInBackground(String... params) {
            return fetchFundsDetail(params);
        }

        /**
         * params[0] is the company id. It goes into the request and is also copied into the
         * response map, so the result carries the id it was fetched for; if the query throws, the
         * empty map is returned without that id.
         */
        private Map<String, Object> fetchFundsDetail(String... params) {
            Map<String, Object> result = new HashMap<String, Object>();
            Map<String, Object> paraMap = new HashMap<String, Object>();
            paraMap.put("COMPANY_ID", params[0]);
            try {
                result = new FundsQueryApi().queryFundsDetail(paraMap);
                if (null == result) result = new HashMap<String, Object>();
                result.put("COMPANY_ID", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final void onPostExecute(Object result) {
            Map data = (Map) result;
            AppLog.info("MineFragment", "获取资金明细列表响应：" + data.toString());
            JSONObject jsonObject;
            JSONArray jsonArray;
            // An empty map or one without STATE is only logged, so a failed fetch never reaches
            // errorHandler. A STATE other than "000000", or a parse failure, passes the response
            // map to errorHandler.
            if (data.size() > 0 && data.containsKey("STATE")) {
                if ("000000".equals(data.get("STATE"))) {
                    try {
                        jsonObject = new JSONObject(data.get("DATAS").toString());
                        jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            JSONObject item = new JSONObject(jsonArray.get(i).toString());
                            Iterator<String> iterator = item.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                tempMap.put(key, item.get(key).toString());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorHandler.handle(null, getActivity(), data, true);
                    }
                } else {
                    errorHandler.handle(null, getActivity(), data, true);
                }
            } else {
                // 异常处理
                AppLog.info("MineFragment", "资金明细列表响应异常：" + data.toString());
            }
        }
    }

    /**
     * Same request and response handling as FundsDetailTask, started with the second company id.
     */
    private final class OtherFundsDetailTask extends AsyncTask<String, Void, Object> {

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final Object doInBackground(String... params) {
            return fetchFundsDetail(params);
        }

        private Map<String, Object> fetchFundsDetail(String... params) {
            Map<String, Object> result = new HashMap<String, Object>();
            Map<String, Object> paraMap = new HashMap<String, Object>();
            paraMap.put("COMPANY_ID", params[0]);
            try {
                result = new FundsQueryApi().queryFundsDetail(paraMap);
                if (null == result) result = new HashMap<String, Object>();
                result.put("COMPANY_ID", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * {@inheritDoc}.
         */
        @Override
        protected final void onPostExecute(Object result) {
            Map data = (Map) result;
            AppLog.info("MineFragment", "获取资金明细列表响应：" + data.toString());
            JSONObject jsonObject;
            JSONArray jsonArray;
            if (data.size() > 0 && data.containsKey("STATE")) {
                if ("000000".equals(data.get("STATE"))) {
                    try {
                        jsonObject = new JSONObject(data.get("DATAS").toString());
                        jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            JSONObject item = new JSONObject(jsonArray.get(i).toString());
                            Iterator<String> iterator = item.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                tempMap.put(key, item.get(key).toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorHandler.handle(null, getActivity(), data, true);
                    }
                } else {
                    errorHandler.handle(null, getActivity(), data, true);
                }
            } else {
                // 异常处理
                AppLog.info("MineFragment", "资金明细列表响应异常：" + data.toString());
            }
        }
    }

    // 查余额======================================
    private final class BalanceTask extends AsyncTask<Object, Void, Object> {
        /**
         * Requests the balance off the main thread with an empty parameter map; success is
         * signalled by "000000" under the lowercase "result" key, unlike the STATE key the funds
         * tasks read.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            HashMap<String, String> balanceParams = new HashMap<>();
            return TradeApi.queryBalance(balanceParams);
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Map) result);
            AppLog.debug("MineFragment", JsonFormatter.format(result.toString(),"  "));
            Map<String, String> data = new HashMap<>();
            // Only a "000000" result updates anything; any other result leaves the balance label
            // as it was.
            if ("000000".equals(((Map) result).get("result"))) {
                try {
                    // The "data" value is JSON text whose DATA array holds the balance row. Only
                    // element 0 is read, and an empty array makes getJSONObject throw
                    // JSONException, which is caught below.
                    JSONObject jsonObject = new JSONObject(((Map) result).get("data").toString());
                    JSONArray jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                    JSONObject item = jsonArray.getJSONObject(0);
                    Iterator iterator = item.keys();
                    HashMap<String, String> tempData = new HashMap<>();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // Each value is read through optStringValue with an empty default, so a
                        // key whose read fails is passed to MapUtil.put as an empty string.
                        MapUtil.put(tempData, key, optStringValue(item, key, ""));
                    }

                    data.putAll(tempData);
                    // Without OUTABLEMONEY the label and account stay unchanged. The raw string is
                    // stored in accountInfo, and the label shows NumberUtil.format of it with 2 as
                    // the second argument.
                    if (data.containsKey("OUTABLEMONEY")) {
                        mTvMyBalance.setText(NumberUtil.format(data.get("OUTABLEMONEY"), 2));
                        accountInfo.setBalance(data.get("OUTABLEMONEY"));
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created afresh on each share tap in onClick.
     */
    private ShareDialog shareHelper;//分享对话框

    // 分享相关==========================================
    private ShareDialog.ShareListener shareListener = new ShareMenuActionListener(this);

    /**
     * Constructed with this fragment when the instance is created, like shareListener above.
     */
    PlatformActionListener platformListener = new ShareResultListener(this);

}

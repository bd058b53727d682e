/*
 * Runs the trading-account login screen: it reads the login form, sends it to the server for the
 * current trade pattern and, when the server accepts it, stores the session tokens and moves on to
 * the next screen. onResume refills the remembered-account dropdown and starts the MT1001 config
 * request on a worker thread, which replaces loginConfig and shows either the SMS row or the
 * captcha row. A login tap checks the input and runs the request on another thread; the reply
 * comes back through mHandler as a LOGIN_SYSTEM message, which handleMsg handles on the main
 * thread. captcha_token is shared state: GetCaptchaTokenTask writes it, and both the login request
 * and GetSmsTask send it. The get-SMS button stays unclickable from the moment it is tapped until
 * the SMS reply arrives or the captcha dialog is cancelled.
 */
package com.quarilia.mit_atrade.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.AtyMall;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.CaptchaDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.AlertDialogBuilder;
import com.quarilia.mit_atrade.news.list.NewsRequest;
import com.quarilia.mit_atrade.rechange.fragment.MidServiceApi;
import com.quarilia.mit_atrade.trademarket.activity.RegActivity;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyBindMobile;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyShowJiaoShouTip;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.EntyPhoneInfo;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.mit_atrade.trapattern.jq.adapter.AccountAdapter;
import com.quarilia.mit_atrade.client.TradeClient;
import com.quarilia.mit_atrade.trapattern.nfxg.NfxgClient;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 登录
 *
 */
public class LoginActivity extends AtyBase implements View.OnClickListener {

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate, which runs after
     * setContentView; any use before that sees null.
     */
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    /**
     * 标题名
     */
    @BindView(R.id.txtTitle)
    TextView mTvTitle;
    /**
     * title左侧按钮
     */
    @BindView(R.id.ibtnBack)
    ImageButton mIbtnBack;
    /**
     * title 右侧按钮
     */
    @BindView(R.id.tv_set)
    TextView mTvSet;
    /**
     * 短信验证码输入框
     */
    @BindView(R.id.trade_edit_login_sms_code)
    EditText mEdtSmsCode;
    /**
     * 获取短信验证码控件
     */
    @BindView(R.id.trade_btn_sms_code)
    Button mBtnGetSms;
    /**
     * 空白布局
     */
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * 图形验证码输入内容布局
     */
    @BindView(R.id.trade_ll_captcha)
    LinearLayout mLlCaptcha;

    /**
     * 短信验证码输入内容布局
     */
    @BindView(R.id.trade_ll_sms)
    LinearLayout mLlSms;

    /**
     * Log tag shared by the AppLog calls and by the Log.e call that reports a failed config
     * request.
     */
    static final String TAG = AppLog.makeTag(LoginActivity.class, true);

    private static final int GET_CHECK_CODE = 0;
    /**
     * LOGIN_SYSTEM and UPDATE_SIGNATURE are the what values that handleMsg switches on; the worker
     * threads obtain their messages from mHandler with one of these codes.
     */
    private static final int LOGIN_SYSTEM = 1;
    private static final int UPDATE_SIGNATURE = 2;
    /**
     * Loads the captcha image from the server into mBtnCheckCode once GetCaptchaTokenTask has a
     * token.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Kept between calls so registerToken can check its status; an AsyncTask instance can be
     * executed only once, so a finished task is replaced by a new one.
     */
    private RegisterTokenAsyncTask registerTokenAsyncTask;
    // 登录帐号输入框
    AutoCompleteTextView mAutoEditLoginAccount;
    // 登录密码输入框
    EditText mEditLoginPswd;
    // 验证码输入框
    EditText mEditCheckCode;
    // 显示登录密码复选框
    private CheckBox mCbShowLoginPswd;
    // 验证码控件
    private ImageView mBtnCheckCode;
    // 登录按钮
    private Button mBtnLogin;
    // 注册账户按钮
    private Button mBtnSignUp;
    // 保存记住当前交易商账户复选框
    private CheckBox mCbSaveAccount;
    // 保存记住当前交易商账户控件
    private TextView mTvSaveAccount;
    // 验证码刷新控件
    private ProgressBar mPbarRefreshCheckCode;
    // 加载数据
    Handler mHandler;
    /**
     * Filled from the default display in updateSignCode to supply the resolution and density for
     * the device report.
     */
    private DisplayMetrics metric;
    private String mStrSID;
    // 网络请求适配器
    TradeRequest mLoginAdapter;
    // 动态加载对话框
    private LoadingDialog mDialogPro;
    // 计时器
    TimeoutCount timeoutCount;
    /**
     * 验证码校验结果
     */
    String mVerifyCode;

    /**
     * No verification until the MT1001 config request in initLoginConfig has answered; a tap before
     * that, or after it failed, goes to the server, which refuses a login that needs a code.
     */
    LoginConfig loginConfig = new LoginConfig(new SysConfigData());

    /**
     * Built on the main thread in updateSignCode and then read by the upload thread that the same
     * method starts.
     */
    EntyPhoneInfo entyPhoneInfo;
    /**
     * Taken from the telephony service in updateSignCode, where it is used only to read the device
     * id.
     */
    private TelephonyManager mTm;
    private String appVersion;
    // 忘记密码
    @BindView(R.id.tv_reset_pwd)
    TextView tvRestPwd;
    /**
     * Opens RegActivity when tapped.
     */
    @BindView(R.id.tvnewReg)
    TextView tvReg;
    /**
     * Comes from the "from" intent extra. When it is "other", a successful login just finishes
     * this screen and returns to the caller; any other value opens AtyMain first.
     */
    String mIntentFrom;
    /**
     * Preference key for the comma-separated list of remembered accounts in the current pattern.
     * onResume sets it from ATradeApp.patternType, and handleMsg rewrites the list under the same
     * key.
     */
    private String mStrCurrentPattern;
    private boolean isPopupRiskTip = false;
    private Boolean isOncePopupRiskTip = false;
    /**
     * Empty until GetCaptchaTokenTask succeeds, then replaced on every refresh. It is sent as
     * CAPTCHA_TOKEN both by the image-code login and by the SMS request when that needs a captcha.
     */
    String captcha_token = "";
    /**
     * Set from the "position" intent extra when present; otherwise it keeps the default of 1.
     */
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview, so the
        // entered credentials are not captured.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ATradeApp.getInstance().addActivity(this);//保存 activity
        // The layout must be set before ButterKnife.bind and the findViewById calls, because both
        // look views up in it.
        setContentView(R.layout.activity_login);
        //布局内的控件使用注解的方式来绑定
        ButterKnife.bind(this);
        // 获取图片工具类对象
        mBitmapUtils = new BitmapUtils(this);
        // The Handler is created on the main thread and so belongs to the main looper. This means
        // handleMsg runs on the UI thread even when the message is sent from a worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 业务处理
                handleMsg(msg);
            }
        };
        // Shown before the login thread starts and dismissed in the LOGIN_SYSTEM branch of
        // handleMsg, whether the login succeeds or fails.
        mDialogPro = LoadingDialog.create(this);

        mIbtnBack.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden right-hand button still takes its space in the
        // title bar.
        mTvSet.setVisibility(View.INVISIBLE);
        // The title is taken from the appConfig names list: entry 4 in JQ mode and in every mode
        // other than OTC, entry 7 in OTC mode.
        if (ATradePattern.EnumPattern.JQ.equals(ATradeApp.patternType)) {//JQ模式
            mTvTitle.setText(ATradeApp.appConfig.getNames().get(4));
        } else if (ATradePattern.EnumPattern.OTC.equals(ATradeApp.patternType)) {//otc模式
            mTvTitle.setText(ATradeApp.appConfig.getNames().get(7));
        } else {
            mTvTitle.setText(ATradeApp.appConfig.getNames().get(4));
        }


        // 登录帐号输入框
        mAutoEditLoginAccount = (AutoCompleteTextView) findViewById(R.id.trade_edit_login_account);
        // 登录密码输入框
        mEditLoginPswd = (EditText) findViewById(R.id.trade_edit_login_pswd);
        // 显示登录密码复选框
        mCbShowLoginPswd = (CheckBox) findViewById(R.id.trade_cb_show_login_pswd);
        mCbShowLoginPswd.setOnClickListener(this);
        // 验证码输入框
        mEditCheckCode = (EditText) findViewById(R.id.trade_edit_login_check_code);
        // 验证码控件
        mBtnCheckCode = (ImageView) findViewById(R.id.trade_btn_check_code);
        mBtnCheckCode.setOnClickListener(this);
        // Hidden at start; GetCaptchaTokenTask makes it visible again when it finishes, on success
        // and on failure alike.
        mBtnCheckCode.setVisibility(View.GONE);
        // 登录按钮
        mBtnLogin = (Button) findViewById(R.id.trade_btn_login);
        mBtnLogin.setOnClickListener(this);
        // 注册按钮
        mBtnSignUp = (Button) findViewById(R.id.trade_btn_sign_up);
        mBtnSignUp.setOnClickListener(this);
        //保存记住当前交易商账户复选框
        mCbSaveAccount = (CheckBox) findViewById(R.id.trade_cb_save_account);
        // Checked by default. In handleMsg this box decides whether the account is added to the
        // remembered list or removed from it.
        mCbSaveAccount.setChecked(true);
        //验证码刷新控件
        mPbarRefreshCheckCode = (ProgressBar) findViewById(R.id.trade_pbar_refresh_check_code);
        //保存记住当前交易商账户控件
        mTvSaveAccount = (TextView) findViewById(R.id.trade_tv_save_account);
        // Tapping the label flips the checkbox as well (see the trade_tv_save_account case in
        // onClick).
        mTvSaveAccount.setOnClickListener(this);
        /**
         * 设置背景图标大小
         */
        setDrawableSize(40, 40, 0, mAutoEditLoginAccount, getResources().getDrawable(R.drawable.app_icon_phone));
        // setBounds takes pixels, so each field shows a 40x40 pixel icon whatever the screen
        // density.
        setDrawableSize(40, 40, 1, mEditLoginPswd, getResources().getDrawable(R.drawable.app_icon_pwd));
        setDrawableSize(40, 40, 1, mEditCheckCode, getResources().getDrawable(R.drawable.app_icon_pwd));
        // getExtras returns null when the screen is launched without extras, so it is checked
        // before any key is read.
        if (getIntent().getExtras() != null) {
            //此处取出数据后在使用，防止因未传递数据而造成的空异常
            if (getIntent().getExtras().containsKey("position")) {
                // The cast assumes "position" holds an Integer; a value of any other type throws
                // ClassCastException here.
                index = (Integer) getIntent().getExtras().get("position");
            }
            mIntentFrom = getIntent().getStringExtra("from");
        }

        // Shared request object used for the MT1001 config call and the MT1301 SMS call. The
        // captcha and storage tasks create their own.
        mLoginAdapter = new TradeRequest();
        mBtnGetSms.setOnClickListener(this);
        tvRestPwd.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        // Keeps the soft keyboard closed when the screen opens, even though the account field may
        // already hold focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppLog.debug(TAG, "onCreate()");
    }

    /**
     * 设置背景图片大小
     * 改方法只适用于背景文件大小为图标的时候，如果为背景图片大小直接使用背景即可
     *
     * @param width  设置背景的宽
     * @param height 设置背景的高
     * @param type   视图类型 0：AutoCompleteTextView、1：EditText，图标均放在左侧
     * @param view   设置背景对应的视图
     */
    private void setDrawableSize(int width, int height, int type, View view, Drawable result) {
        // setCompoundDrawables draws a drawable at its current bounds, so setBounds has to come
        // first; without it the icon would have empty bounds. Case 1 then reaches default, which
        // does nothing more.
        switch (type) {
            case 0:
                //调用Drawable自身方法来设置图标大小
                result.setBounds(0, 0, width, height);
                //设置图标位置
                ((AutoCompleteTextView) view).setCompoundDrawables(result, null, null, null);
                break;
            case 1:
                //调用Drawable自身方法来设置图标大小
                result.setBounds(0, 0, width, height);
                //设置图标位置
                ((EditText) view).setCompoundDrawables(result, null, null, null);
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.debug(TAG, "onResume()");
        // The password and the captcha input are cleared on each resume, so returning to this
        // screen always asks for them again.
        mEditLoginPswd.setText("");
        // 验证码输入框(一进入重新输入校验码)
        mEditCheckCode.setText("");
        //JQ模式
        if (ATradePattern.EnumPattern.JQ.equals(ATradeApp.patternType)) {
            // Picks the preference key for the remembered accounts of each pattern. NFXG mode also
            // makes the sign-up button visible.
            mStrCurrentPattern = "jq_user_list";
        } else if (ATradePattern.EnumPattern.TZP.equals(ATradeApp.patternType)) {//投资屏模式
            mStrCurrentPattern = "tzp_user_list";
        } else if (ATradePattern.EnumPattern.OTC.equals(ATradeApp.patternType)) {//otc模式
            mStrCurrentPattern = "otc_user_list";
        } else if (ATradePattern.EnumPattern.NFXG.equals(ATradeApp.patternType)) {//NFXG模式
            mBtnSignUp.setVisibility(View.VISIBLE);
            mStrCurrentPattern = "nfxg_user_list";
        } else if (ATradePattern.EnumPattern.SALE.equals(ATradeApp.patternType)) {//销售模式
            mStrCurrentPattern = "sale_user_list";
        }
        // The stored value is split on commas to fill the dropdown; for example "a,b" gives the
        // entries "a" and "b". The account field is then prefilled with the "account" preference,
        // or "" if it was never saved.
        if (PreferenceHelper.hasKey(this, mStrCurrentPattern)) {
            ArrayList<String> listdata = new ArrayList<String>();
            String[] arrayList = PreferenceHelper.getString(this, mStrCurrentPattern).split(",");
            for (int i = 0; i < arrayList.length; i++) {
                listdata.add(arrayList[i]);
            }
            AccountAdapter adapter = new AccountAdapter(this, listdata, mStrCurrentPattern);
            mAutoEditLoginAccount.setAdapter(adapter);
            mAutoEditLoginAccount.setText(PreferenceHelper.getString(this, "account", ""));
        }

        // 签名信息
        if (ATradeApp.appConfig.getSignature() == null) {
            // Restores the signature saved by the UPDATE_SIGNATURE branch of handleMsg when the
            // app config does not hold one yet.
            ATradeApp.appConfig.setSignature(PreferenceHelper
                    .getString(this, "SIGNATURE"));
        }
        //初始化图形和短信验证码配置
        if (isNetworkAvailable(LoginActivity.this)) {
            initLoginConfig();
        } else {
            showToast(R.string.network_except);
        }

    }

    /**
     * 获取登录相关配置
     */
    private void initLoginConfig() {
        // The MT1001 request runs on its own thread because Android rejects network calls on the
        // main thread. loginConfig keeps its no-verification default until this finishes; the
        // login click and getSmsCode read whichever is current.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> params = new HashMap<String, String>();
                /**
                 * Call MT1001
                 */
                Map<String, Object> re = mLoginAdapter.request(params, "MT1001");
                // An empty or missing "data" value skips the whole update: loginConfig stays as it
                // was and only an error is logged.
                String data = (String) re.get("data");
                if (!StringUtil.isEmpty(data)) {
                    SysConfigData configData = new Gson().fromJson(data, SysConfigData.class);
                    // loginConfig is replaced with a new object rather than changed in place, so
                    // any reader gets either the old config or the new one as a whole.
                    loginConfig = new LoginConfig(configData);
                    System.out.println(loginConfig);
                    // Only the main thread may change views, so the panel switch is posted to
                    // mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //短信登录
                            if (loginConfig.isVerifyCodeEnable()) {
                                if (loginConfig.getVerifyCodeType() == VerifyCodeType.SMS) {//短信登录
                                    mLlEmpty.setVisibility(View.GONE);
                                    mLlCaptcha.setVisibility(View.GONE);
                                    mLlSms.setVisibility(View.VISIBLE);
                                } else if (loginConfig.getVerifyCodeType() == VerifyCodeType.IMAGE) {//图形验证码登录
                                    mLlEmpty.setVisibility(View.GONE);
                                    mLlCaptcha.setVisibility(View.VISIBLE);
                                    mLlSms.setVisibility(View.GONE);
                                    //获取验证码
                                    new GetCaptchaTokenTask().execute();
                                }
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "获取登录配置失败");
                }
            }

        }.start();
    }

    /**
     * 登录校验
     *
     * @param msg
     */
    final void handleMsg(Message msg) {
        // Runs on the main thread for each message that the login and signature threads send
        // through mHandler.
        Map result;
        switch (msg.what) {
            case LOGIN_SYSTEM:
                mDialogPro.dismiss();
                // An exception in the login thread leaves an empty map here. Its missing "result"
                // fails the success check below, so it ends up in the error branch.
                if (msg.obj != null) {
                    result = (Map) msg.obj;
                    AppLog.info(TAG, "login result :" + result.get("result"));
                    // The reply's "result" must equal "000000" to count as success; anything else,
                    // including a missing value, takes the failure branch.
                    if ("000000".equals(result.get("result"))) {
                        AppLog.info(TAG, "登陆成功：" + result.get("result"));
                        ATradeApp.appConfig.setLastOperateTime(System.currentTimeMillis());
                        // The session timeout is parsed from the R.string.timeout resource; text
                        // that is not a whole number would throw NumberFormatException.
                        ATradeApp.appConfig.setSessionTimeout(Integer.valueOf(getResources().getString(R.string.timeout)));
                        UserAccount userAccount = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
                        // Tokens are stored, the account list is updated and navigation happens
                        // only when "data" is present and non-empty. Without it the screen stays
                        // open, but the account-count query and the push registration below still
                        // run.
                        if (result.containsKey("data")) {
                            String dataJson = result.get("data").toString();
                            if (!"".equals(dataJson)) {
                                try {
                                    JSONObject dataMap = new JSONObject(dataJson);
                                    // JSONObject.get throws JSONException for a missing key, so
                                    // the first missing field ends the parsing and later fields
                                    // are skipped. The catch only logs this, and the account-list
                                    // update continues.
                                    userAccount.setAuthToken(dataMap.get("AUTH_TOKEN").toString().trim());
                                    PreferenceHelper.putString(this, "token", dataMap.get("token").toString().trim());
                                    userAccount.setToken(dataMap.get("token").toString().trim());
                                    if (dataMap.get("userId") != null) {
                                        userAccount.setUserId(dataMap.get("userId").toString().trim());
                                        userAccount.setLoginId(dataMap.get("userId").toString().trim());
                                    }
                                    if (dataMap.get("uid") != null) {
                                        userAccount.setUid(dataMap.get("uid").toString().trim());
                                    }
                                    if (dataMap.get("AUTH_TOKEN") != null) {
                                        userAccount.setSessionToken(dataMap.get("AUTH_TOKEN").toString().trim());
                                    }

                                } catch (JSONException e) {
                                    AppLog.info(TAG, "登录data解析出错" + e.toString());
                                    e.printStackTrace();
                                }
                                // Example with stored "a,b": account "c" is not contained, so it
                                // is appended to give "a,b,c". Account "a" is contained, so the
                                // list is rebuilt without it and "a" is appended again, giving
                                // "b,a"; the latest login moves to the end.
                                if (mCbSaveAccount.isChecked()) {
                                    if (PreferenceHelper.hasKey(this, mStrCurrentPattern)) {
                                        if (!PreferenceHelper.getString(this, mStrCurrentPattern).contains(mAutoEditLoginAccount.getText().toString().trim()))
                                            PreferenceHelper.putString(this, mStrCurrentPattern, PreferenceHelper.getString(this, mStrCurrentPattern) + "," + mAutoEditLoginAccount.getText().toString().trim());
                                        else {
                                            ArrayList<String> listdata = new ArrayList<String>();
                                            String[] arrayList = PreferenceHelper.getString(this, mStrCurrentPattern).split(",");
                                            for (int i = 0; i < arrayList.length; i++) {
                                                if (!arrayList[i].equals(mAutoEditLoginAccount.getText().toString().trim())) {
                                                    listdata.add(arrayList[i]);
                                                }
                                            }
                                            listdata.add(mAutoEditLoginAccount.getText().toString().trim());
                                            StringBuilder sb = new StringBuilder("");
                                            for (int i = 0; i < listdata.size(); i++) {
                                                sb.append(listdata.get(i) + ",");
                                            }
                                            String value = sb.toString();
                                            PreferenceHelper.putString(this, mStrCurrentPattern, value.substring(0, sb.length() - 1));
                                        }
                                    } else {
                                        PreferenceHelper.putString(this, mStrCurrentPattern, "," + mAutoEditLoginAccount.getText().toString().trim());
                                    }
                                } else {
                                    // With the box unchecked, the account is removed from the
                                    // remembered list; for example "a,b" with account "a" becomes
                                    // "b".
                                    ArrayList<String> listdata = new ArrayList<String>();
                                    if (PreferenceHelper.hasKey(this, mStrCurrentPattern)) {
                                        String[] arrayList = PreferenceHelper.getString(this, mStrCurrentPattern).split(",");
                                        for (int i = 0; i < arrayList.length; i++) {
                                            if (!arrayList[i].equals(mAutoEditLoginAccount.getText().toString().trim())) {
                                                listdata.add(arrayList[i]);
                                            }
                                        }
                                        StringBuilder sb = new StringBuilder("");
                                        for (int i = 0; i < listdata.size(); i++) {
                                            sb.append(listdata.get(i) + ",");
                                        }
                                        String value = sb.toString();
                                        PreferenceHelper.putString(this, mStrCurrentPattern, value.substring(0, sb.length() - 1));
                                    }
                                }
                                // Fires the CD9000 request after a login that returned data; its
                                // reply is only logged.
                                new LoginStorageTask().execute(new Void[]{});
                                Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                                // A caller that passed from="other" gets control back when this
                                // screen finishes; every other login goes on to AtyMain.
                                if ("other".equals(mIntentFrom)) {
                                    AppLog.debug(TAG, "登陆成功---");
                                    finish();
                                } else {
                                    AppLog.debug(TAG, "登陆成功===");
                                    startActivity(new Intent(this,
                                            AtyMain.class));
                                    finish();
                                }
                            }
                        }
                        //查询开户数量
                        getTotalUser(userAccount);
                        //推送注册
                        registerToken(XGPushConfig.getToken(LoginActivity.this), userAccount.getUserId());
                    } else {
                        //两次登录需要重新计算图形验证码
                        showToast(replyMessage(result));
                        // A failed attempt clears the password and both code fields and fetches a
                        // fresh captcha token, so the next attempt sends a new image and token
                        // pair. The captcha is refreshed even in SMS mode.
                        mEditLoginPswd.setText("");
                        mEditCheckCode.setText("");
                        mEdtSmsCode.setText("");
                        showToast(replyMessage(result));
                        new GetCaptchaTokenTask().execute();
                    }
                    // Saved on success and on failure alike; onResume uses it to prefill the
                    // account field.
                    PreferenceHelper.putString(this, "account", mAutoEditLoginAccount.getText().toString().trim());
                } else
                    showToast("登录系统失败");
                break;

            // Handles the reply of the device upload that updateSignCode starts.
            case UPDATE_SIGNATURE:

                if (msg.obj != null) {
                    result = (Map) msg.obj;

                    // Each of the three flags is stored only when the reply contains it. The
                    // signature goes to both the preferences and appConfig, so onResume can
                    // restore it later.
                    if (ColorUtil.checkResult(result)) {
                        if (MapUtil.hasKey(result, "RISKFLAG"))
                            PreferenceHelper.putString(this, "RISKFLAG", result
                                    .get("RISKFLAG").toString());
                        if (MapUtil.hasKey(result, "AGREEFLAG"))
                            PreferenceHelper.putString(this, "AGREEFLAG", result
                                    .get("AGREEFLAG").toString());
                        if (MapUtil.hasKey(result, "SIGNATURE")) {
                            PreferenceHelper.putString(this, "SIGNATURE", result
                                    .get("SIGNATURE").toString());
                            ATradeApp.appConfig.setSignature(result.get("SIGNATURE").toString());
                        }
                    } else { // 显示错误提示
                        // Server errors go to the shared error handler. Only callback id 102 is
                        // acted on, by running the device upload again; other ids are ignored.
                        mUtilHandleErrorMsg.handle(new ErrorHandler.ErrorCallback() {
                            @Override
                            public void handle(int id, String msg) {
                                switch (id) {

                                    case 102:
                                        updateSignCode();

                                        break;

                                }
                            }
                        }, LoginActivity.this, result, true);
                    }

                } else
                    showToast("更新签名失败");
                break;

            default:
                break;
        }
    }

    /**
     * 用户推送绑定
     */
    private void registerToken(String token, String account) {

        // Created lazily on the first registration.
        if (registerTokenAsyncTask == null) {
            registerTokenAsyncTask = new RegisterTokenAsyncTask();
        }

        // PENDING runs the task. RUNNING drops this call, including its token and account.
        // FINISHED needs a new instance, because an AsyncTask cannot be executed twice.
        if (registerTokenAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
            registerTokenAsyncTask.execute(token, account);
        } else if (registerTokenAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {

        } else if (registerTokenAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            registerTokenAsyncTask = new RegisterTokenAsyncTask();
            registerTokenAsyncTask.execute(token, account);
        }

    }

    /**
     * 查询开户数量
     */
    private void getTotalUser(final UserAccount userAccount) {
        // Runs on a worker thread with DEVICEID from the "mUqid" preference, FIRMID set to the
        // user id and STATUS "2". The reply's data is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mUqid = PreferenceHelper.getString(LoginActivity.this, "mUqid");
                Map<String, String> mMap = new HashMap<>();
                mMap.put("DEVICEID", mUqid);
                mMap.put("FIRMID", userAccount.getUserId());
                mMap.put("STATUS", "2");
                MidServiceApi.postDirective(mMap, "BD0406");
                Map map = MidServiceApi.postDirective(mMap, "BD0406");
                AppLog.info(TAG, "开户数量：" + map.get("data"));
            }
        }).start();
    }

    /**
     * 绑定手机号提示
     */
    private void bindMobile() {
        // The positive button opens AtyBindMobile with the typed account and password as the
        // "tradeid" and "tradepwd" extras. The negative button closes the dialog and then this
        // screen.
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.single_text, null);
        TextView content = (TextView) layout.findViewById(R.id.tv_content);
        content.setText("    设备绑定信息发生变动或第一次登录交易，为了确保资金和交易安全，请点击确定进行必要的安全验证和绑定。");
        alertDialog.setView(layout);
        alertDialog.setTitle("提示信息");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The order of the cases does not matter in a Java switch: BUTTON_POSITIVE still
                // matches its own case even though default is listed first.
                switch (which) {
                    default:
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        //绑定
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("tradeid", mAutoEditLoginAccount.getText().toString().trim());
                        bundle.putString("tradepwd", mEditLoginPswd.getText().toString().trim());
                        intent.putExtras(bundle);
                        intent.setClass(LoginActivity.this, AtyBindMobile.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 单独提醒交首协议
     *
     * @param result
     */
    private void checkSignJiaoShou(Map<String, String> result) {
        // A missing CSETPROTOCOL key, or any value other than "N", goes straight to AtyMain. "N"
        // shows the protocol tip screen instead and finishes this one.
        if (result.containsKey("CSETPROTOCOL") && "N".equals(result.get("CSETPROTOCOL").toString().trim())) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, AtyShowJiaoShouTip.class);
            startActivity(intent);
            finish();
        } else {
            forward(AtyMain.class, true);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvnewReg:
                //跳转到注册页面
                intent = new Intent();
                intent.setClass(LoginActivity.this, RegActivity.class);
                startActivity(intent);
                break;
            // 切换登陆密码显示模式
            case R.id.trade_cb_show_login_pswd:
                if (mCbShowLoginPswd.isChecked()) {
                    // Changing the input type moves the cursor, so setSelection puts it back after
                    // the last character.
                    mEditLoginPswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditLoginPswd.setSelection(mEditLoginPswd.getText().toString().length());

                } else {
                    mEditLoginPswd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditLoginPswd.setSelection(mEditLoginPswd.getText().toString().length());
                }
                break;
            case R.id.trade_btn_check_code:
                // A tap on the captcha image fetches a new token and image.
                new GetCaptchaTokenTask().execute();
                break;

            case R.id.trade_btn_sms_code:
                getSmsCode();
                break;

            // Lets a tap on the label text toggle the remember-account box.
            case R.id.trade_tv_save_account:
                mCbSaveAccount.setChecked(!mCbSaveAccount
                        .isChecked());
                break;
            case R.id.tv_reset_pwd://忘记密码
                intent = new Intent();
                intent.setClass(LoginActivity.this, AtyMall.class);
                // Opens the password-reset web page in AtyMall, using a URL built from
                // ATradeApp.scServerHostUrl.
                intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/login.html?mainUrl=index.html#reset-password");
                intent.putExtra("title", "密码重置");
                startActivity(intent);
                break;

            // 登录
            case R.id.trade_btn_login:
                hideWindowSoftInput(); // 隐藏键盘
                // With verification on, the code comes from the image field or the SMS field,
                // depending on the config type. An empty code stops here, before the account and
                // password are checked.
                if (loginConfig.isVerifyCodeEnable()) {//开启验证码
                    if (loginConfig.getVerifyCodeType() == VerifyCodeType.IMAGE) {//获取验证码的类型
                        mVerifyCode = mEditCheckCode.getText().toString().trim();
                    } else {
                        mVerifyCode = mEdtSmsCode.getText().toString().trim();
                    }
                    if (mVerifyCode.isEmpty()) {
                        showToast("请输入验证码！");
                        break;
                    }
                }
                // Both the account and the password must be non-empty after trimming; otherwise
                // only a toast is shown.
                if (!mAutoEditLoginAccount.getText().toString().trim().equals("") &&
                        !mEditLoginPswd.getText().toString().trim().equals("")) { // 帐号、密码均验证通过
                    // When offline, the login stops before the thread starts, and the loading
                    // dialog is never shown.
                    if (isNetworkAvailable(LoginActivity.this)) {
                        LoadingDialog.setTitle("正在登录系统");
                        LoadingDialog.setMessage("请稍候……");
                        mDialogPro.show();
                    } else {
                        showToast(R.string.network_except);
                        break;
                    }

                    // 登陆系统
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = mHandler.obtainMessage(LOGIN_SYSTEM);
                            Map result = new HashMap();
                            Map<String, String> mapParams = new HashMap<String, String>();
                            mapParams.put("pwd", mEditLoginPswd.getText().toString().trim());
                            //验证码校验是否开启
                            if (loginConfig.isVerifyCodeEnable()) {
                                // VERIFYCODE is sent only when verification is on. CAPTCHA_TOKEN
                                // is sent whenever the type is IMAGE, whether or not verification
                                // is on.
                                mapParams.put("VERIFYCODE", mVerifyCode);
                            }
                            if (loginConfig.getVerifyCodeType() == VerifyCodeType.IMAGE) {
                                //验证码校验类型,如果开启了图形校验.就在传递图形验证码的值.如果设置的短信验证,就获取短信验证码输入框的值
                                mapParams.put("CAPTCHA_TOKEN", captcha_token);
                            }
                            mapParams.put("USERFLAG", "3");
                            // 线程对外部应用赋值
                            try {
                                // JQ, TZP and SALE log in through TradeClient with TRADERID. OTC
                                // sends MT1100 through TradeRequest with "account". NFXG uses
                                // NfxgClient with TRADERID. Any other pattern leaves result as the
                                // empty map.
                                if (ATradePattern.EnumPattern.JQ.equals(ATradeApp.patternType)) { // JQ模式
                                    TradeClient tradeClient = new TradeClient();
                                    mapParams.put("TRADERID", mAutoEditLoginAccount.getText().toString().trim());
                                    result = tradeClient.login(mapParams);

                                } else if (ATradePattern.EnumPattern.TZP.equals(ATradeApp.patternType)) { // 投资屏模式
                                    //登录
                                    TradeClient tradeClient = new TradeClient();
                                    mapParams.put("TRADERID", mAutoEditLoginAccount.getText().toString().trim());
                                    result = tradeClient.login(mapParams);

                                } else if (ATradePattern.EnumPattern.OTC.equals(ATradeApp.patternType)) { // OTC模式
                                    //登录
                                    TradeRequest tradeRequest = new TradeRequest();
                                    mapParams.put("account", mAutoEditLoginAccount.getText().toString().trim());
                                    result = tradeRequest.request(mapParams, "MT1100");


                                } else if (ATradePattern.EnumPattern.NFXG.equals(ATradeApp.patternType)) { // NFXG模式
                                    //登录
                                    NfxgClient nfxgClient = new NfxgClient();
                                    mapParams.put("TRADERID", mAutoEditLoginAccount.getText().toString().trim());
                                    result = nfxgClient.login(mapParams);
                                } else if (ATradePattern.EnumPattern.SALE.equals(ATradeApp.patternType)) { // 销售模式
                                    //登录
                                    TradeClient tradeClient = new TradeClient();
                                    mapParams.put("TRADERID", mAutoEditLoginAccount.getText().toString().trim());
                                    result = tradeClient.login(mapParams);
                                }

                                AppLog.debug(TAG, String.valueOf(result.get("result")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The reply, or the empty map after a failure, reaches handleMsg on
                            // the main thread as a LOGIN_SYSTEM message.
                            msg.obj = result;
                            msg.sendToTarget();
                        }
                    }).start();

                } else
                    showToast("账号或密码输入不完整！");
                break;

            case R.id.ibtnBack:
                hideWindowSoftInput(); // 隐藏键盘
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen, including when called from the back button or the bind
        // dialog.
        finish();
    }

    final void updateSignCode() {
        // Collects the device details for the upload: brand, model, OS version, resolution,
        // density, device id and build id. The screen size is fixed at "4.7", the OS at "Android"
        // and the type at "A".
        entyPhoneInfo = new EntyPhoneInfo();
        mTm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        entyPhoneInfo.setmBrand(Build.BRAND);
        entyPhoneInfo.setmModel(android.os.Build.MODEL);
        entyPhoneInfo.setmOs("Android");
        entyPhoneInfo.setmOsVersion(Build.VERSION.RELEASE);
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Written as width "x" height in pixels, for example "1080x1920".
        entyPhoneInfo.setmResolution(metric.widthPixels + "x"
                + metric.heightPixels);
        entyPhoneInfo.setmMidu(metric.density + "");
        // getDeviceId needs the READ_PHONE_STATE permission; without it the call throws
        // SecurityException.
        entyPhoneInfo.setmUqid(mTm.getDeviceId());
        entyPhoneInfo.setmOsid(android.os.Build.ID);
        entyPhoneInfo.setmScreen("4.7");
        entyPhoneInfo.setmTversion(appVersion);
        entyPhoneInfo.setmType("A");

        if (isNetworkAvailable(LoginActivity.this)) {
            // The upload runs on a worker thread, and its reply comes back as an UPDATE_SIGNATURE
            // message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler
                            .obtainMessage(UPDATE_SIGNATURE);
                    Map result = new HashMap();

                    try {
                        TradeClient tradeClient = new TradeClient();
                        // An exception leaves the empty map, which handleMsg then passes to
                        // ColorUtil.checkResult.
                        result = tradeClient.uploadPhoneInfo(entyPhoneInfo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg.obj = result;
                    msg.sendToTarget();
                }
            }).start();
        } else {
            showToast(R.string.network_except);
        }
    }

    private void getSmsCode() {
        // The account text is also used as the phone number for the SMS request, so it must not be
        // empty.
        if (StringUtil.isEmpty(mAutoEditLoginAccount.getText().toString().trim())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // When the SMS request needs a captcha, a dialog first asks for the image code. The
            // SMS is requested only after OK is tapped with a valid code.
            if (loginConfig.isSmsCaptchaEnable()) {
                CaptchaDialogBuilder builder = new CaptchaDialogBuilder(LoginActivity.this);
                View rootView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_get_captcha, null);
                // This reassigns the captcha fields to the dialog's views. From now on
                // GetCaptchaTokenTask, GetSmsTask and an image-code login all read and update the
                // dialog's views instead of those in the main layout.
                mEditCheckCode = (EditText) rootView.findViewById(R.id.trade_edit_login_check_code);
                mPbarRefreshCheckCode = (ProgressBar) rootView.findViewById(R.id.trade_pbar_refresh_check_code);
                mPbarRefreshCheckCode.setVisibility(View.VISIBLE);
                mBtnCheckCode = (ImageView) rootView.findViewById(R.id.trade_btn_check_code);
                //点击重新获取图形验证码
                mBtnCheckCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new GetCaptchaTokenTask().execute();
                    }
                });
                builder.setView(rootView);
                // Cancelling makes the get-SMS button clickable again, which undoes the lock set
                // at the end of this method.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        mBtnGetSms.setClickable(true);
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty code or one shorter than 4 characters only shows a toast; for
                        // example "ab3" is refused. Only a valid code starts GetSmsTask and
                        // dismisses the dialog.
                        String inputCheckCode = mEditCheckCode.getText().toString().trim();
                        if (StringUtil.isEmpty(inputCheckCode)) {
                            Toast.makeText(LoginActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                        } else if (inputCheckCode.length() < 4) {
                            Toast.makeText(LoginActivity.this, "请输入4位图形验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            //获取短信验证码
                            GetSmsTask smsTask = new GetSmsTask();
                            smsTask.execute();
                            dialogInterface.dismiss();
                        }
                    }
                });
                Dialog dialog = builder.create(false);
                // Covers cancellation by back press as well, so the button is never left locked
                // once the dialog is cancelled.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mBtnGetSms.setClickable(true);
                    }
                });
                dialog.show();
                //首次获取图形验证码
                new GetCaptchaTokenTask().execute();
            } else {
                //获取短信验证码
                new GetSmsTask().execute();
            }
            // Locks the button in both branches until GetSmsTask's reply or a cancel of the dialog
            // unlocks it.
            mBtnGetSms.setClickable(false);
        }
    }

    /**
     * Sends CD9000 with no parameters after a successful login; the reply is only logged.
     */
    private class LoginStorageTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {

            TradeRequest commonTask = new TradeRequest();
            Map<String, String> params = new HashMap<>();
            // When the request throws, the empty map is returned, so onPostExecute still gets a
            // map. Its null check covers a null reply from request itself.
            Map<String, Object> result = new HashMap<>();
            try {
                result = commonTask.request(params, "CD9000");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result != null) {//拿到消息
                AppLog.info("token_result", result.get("data") + "-------->");
            }
        }
    }

    /**
     * Asks the server with MT1002 for a new captcha token, stores it in captcha_token and loads
     * the matching image.
     */
    class GetCaptchaTokenTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            TradeRequest commonTask = new TradeRequest();
            Map<String, String> params = new HashMap<>();
            Map<String, Object> result = new HashMap<>();
            try {
                result = commonTask.request(params, "MT1002");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // A missing reply or missing data hides the spinner and shows the image view as it
            // was, with a toast.
            if (result != null && result.get("data") != null) {
                String data = (String) result.get("data");
                AppLog.info("token_result", data + "-------->");

                //解析获取CAPTCHA_TOKEN
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when CAPTCHA_TOKEN is absent. The catch then leaves the old
                    // token in place and the spinner and image visibility unchanged.
                    captcha_token = jsonObject.getString("CAPTCHA_TOKEN");
                    // The image URL is built from ATradeApp.serverUrlBackup and the new token, so
                    // the image shown always belongs to the token that will be sent.
                    mBitmapUtils.display(mBtnCheckCode, ATradeApp.serverUrlBackup + "/midservice/captcha?value=" + captcha_token);
                    mPbarRefreshCheckCode.setVisibility(View.GONE);
                    mBtnCheckCode.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                mPbarRefreshCheckCode.setVisibility(View.GONE);
                mBtnCheckCode.setVisibility(View.VISIBLE);
                showToast("获取验证码失败");
            }
        }
    }

    /**
     * 获取短信
     */
    class GetSmsTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            Map<String, String> params = new HashMap<>();
            Map<String, Object> result = new HashMap<>();
            String accountStr = mAutoEditLoginAccount.getText().toString().trim();
            String inputCheckCode = mEditCheckCode.getText().toString().trim();
            params.put("phoneNumber", accountStr);
            // The captcha fields are added only when the SMS request needs a captcha. They carry
            // the code typed in the dialog and the current captcha_token, with CAPTCHA_ACTION set
            // to "RANDOMCODE".
            if (loginConfig.isSmsCaptchaEnable()) {
                params.put("CAPTCHA", inputCheckCode);
                params.put("CAPTCHA_TOKEN", captcha_token);
                params.put("CAPTCHA_ACTION", "RANDOMCODE");
            }
            //模板类型登录--140001
            params.put("TPLID", "140001");
            try {
                result = mLoginAdapter.request(params, "MT1301");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success the button is handed to TimeoutCount with 60000 ms in total and a
                // 1000 ms tick, stays locked, and the SMS code field is enabled. On a server error
                // it is unlocked and the server's message is shown.
                if ("000000".equals(result.get("result"))) {
                    //60秒时间 每次间隔 1秒
                    timeoutCount = new TimeoutCount(60000, 1000, mBtnGetSms);
                    timeoutCount.start();
                    mBtnGetSms.setClickable(false);
                    mEdtSmsCode.setEnabled(true);
                } else {
                    mBtnGetSms.setClickable(true);
                    showToast(replyMessage(result));
                }
            } else {
                // A null reply changes the button text to "请重试" and unlocks it.
                mBtnGetSms.setText("请重试");
                mBtnGetSms.setClickable(true);
            }
        }
    }

    /**
     * Expects params[0] to be the push token and params[1] the account. It posts both to the push
     * service at ATradeApp.xgServerHost with type "ANDROID".
     */
    public class RegisterTokenAsyncTask extends AsyncTask<String, Void, Map<String, Object>> {
        @Override
        protected Map<String, Object> doInBackground(String... params) {
            Map<String, Object> result = new HashMap<>();
            Map<String, String> registerParams = new HashMap<>();
            registerParams.put("token", params[0]);
            registerParams.put("account", params[1]);
            registerParams.put("type", "ANDROID");
            NewsRequest newsRequest = new NewsRequest(ATradeApp.xgServerHost);
            try {
                result = newsRequest.postForm("/push/rest/xg/create?", registerParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //错误处理
            if (result == null) {
                result = new HashMap<>();
            }
            return result;
        }

        /**
         * can use UI thread here
         */
        @Override
        protected void onPostExecute(Map<String, Object> result) {
            try {

                // The result of checkResult is not used. Any exception it throws is only printed,
                // so a failed registration never interrupts the screen.
                ColorUtil.checkResult(result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


}

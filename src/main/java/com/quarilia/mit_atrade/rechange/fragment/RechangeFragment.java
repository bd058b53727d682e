/*
 * Shows a recharge screen with six preset amount buttons filled with random values, an amount
 * field, up to four payment-channel slots and a confirm button. onCreateView binds the views,
 * fills the presets and starts a QueryPayChannelsTask through loadPayChannels. The task posts a
 * request in the background, parses the JSON reply into channelList, copies the wanted channels
 * into filteredChannels and hands drawing to LoadPayTypesRunnable. Tapping a slot stores that
 * channel's REL_KEY and SHOW in relKey and showName. The confirm button checks the amount and
 * passes those two values to a PayOrderRunnable on a new thread. filteredChannels must exist
 * before any slot tap or loadData call, since both read its size.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMall;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechangeFragment extends BaseFragment {
    /**
     * SHOW value of the channel picked in a payment slot. It is null before any pick and after
     * picking a slot that has no channel, and the confirm button reads it together with relKey.
     */
    String showName;
    /**
     * Replaced with a new instance on every background query, so it holds only the most recent
     * one.
     */
    MidServiceApi payApi;// 查询支付方式请求对象
    /*
    * 存放充值类型列表
    * */
    List<ImageView> payIcons;
    /**
     * Together with payIcons, holds the four slot views in order 1 to 4, matching rl1 to rl4. Both
     * lists are filled in onCreateView after binding.
     */
    List<TextView> payLabels;
    /**
     * 加载对话框
     */
    LoadingDialog loadingDialog;
    /**
     * 支付方式列表
     */
    ArrayList<Map<String, String>> payChannels = new ArrayList<>();
    /**
     * Wanted channels in filter order, built from channelList; indexes 0 to 3 back slots rl1 to
     * rl4. It is created empty in onCreateView and refilled in place by each parsed reply, so a
     * size of zero means no channels are loaded.
     */
    ArrayList<Map<String, String>> filteredChannels;
    /**
     * REL_KEY of the channel selected by a slot tap; null until a slot with a channel is tapped.
     */
    String relKey;
    /**
     * Current channel query. loadPayChannels replaces it once it has finished, because an
     * AsyncTask can run only once.
     */
    QueryPayChannelsTask queryTask;
    /**
     * 过滤出需要的充值渠道的名称
     */
    private String[] channelNameFilters = {"快捷支付", "微信", "支付宝"};
    /**
     * Disabled while a recharge is being submitted. onViewClicked turns it back on only when
     * validation fails.
     */
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rladd)
    RelativeLayout rladd;
    @BindView(R.id.edcach)
    EditText edcach;
    @BindView(R.id.tv_num_2)
    Button tvNum2;
    @BindView(R.id.tv_num_3)
    Button tvNum3;
    @BindView(R.id.tv_num_4)
    Button tvNum4;

    @BindView(R.id.tv_num_5)
    Button tvNum5;

    @BindView(R.id.tv_num_6)
    Button tvNum6;

    @BindView(R.id.tv_num_1)
    Button tvNum1;

    @BindView(R.id.iv_pay1)
    ImageView ivPay1;  // 使用ivPay1-ivPay4用于显示充值类型列表

    @BindView(R.id.tv_pay1)
    TextView tvPay1; // 使用tvPay1-tvPay4用于显示充值类型列表

    @BindView(R.id.rl1)
    LinearLayout rl1;//快捷支付

    @BindView(R.id.iv_pay2)
    ImageView ivPay2;

    @BindView(R.id.tv_pay2)
    TextView tvPay2;
    @BindView(R.id.rl2)
    LinearLayout rl2;

    @BindView(R.id.llpayitem1)
    LinearLayout llpayitem1;
    @BindView(R.id.iv_pay3)
    ImageView ivPay3;

    @BindView(R.id.tv_pay3)
    TextView tvPay3;

    @BindView(R.id.rl3)
    LinearLayout rl3;

    @BindView(R.id.iv_pay4)
    ImageView ivPay4;

    @BindView(R.id.tv_pay4)
    TextView tvPay4;
    @BindView(R.id.rl4)
    LinearLayout rl4;
    @BindView(R.id.llpayitem2)
    LinearLayout llpayitem2;
    @BindView(R.id.tvpay)
    TextView tvpay;
    /**
     * Every channel parsed from the latest reply, before filtering; a new list is made for each
     * result.
     */
    private ArrayList<Map<String, String>> channelList;
    Unbinder unbinder;

    @OnClick({R.id.btn_ok, R.id.tv_num_2, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rladd,
            R.id.tv_num_1, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5,
            R.id.tv_num_6,R.id.tvpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: // 充值btn
                // Disabled first so repeated taps cannot start a second order. The invalid-input
                // branches re-enable it, while the submitting branch leaves it off.
                btnOk.setEnabled(false);
                // The selection as it stands at this tap is what the order thread receives; later
                // slot taps do not change it.
                String relKey = this.relKey;
                String showName = this.showName;
                // Blank or whitespace-only input is rejected before any number is parsed.
                if (TextUtils.isEmpty(edcach.getText().toString().trim())) {
                    showToast("请输入充值金额");
                    btnOk.setEnabled(true);
                } else if (Double.compare(NumberUtil.toDouble(edcach.getText()
                        .toString()), 10) < 0) {
                    // The minimum is inclusive: Double.compare(9.99, 10) is negative and rejected,
                    // while 10 gives 0 and passes.
                    showToast("充值金额不能小于10元");
                    btnOk.setEnabled(true);
                } else {
                    LoadingDialog.setTitle("正在充值");
                    LoadingDialog.setMessage("请稍候……");
                    // The dialog is shown before the thread starts, and this method does not
                    // dismiss it.
                    loadingDialog.show();
                    // 调用生成充值单线程
                    new Thread(new PayOrderRunnable(this, relKey, showName))
                            .start();
                }
                break;
            case R.id.rladd://银行卡绑定页
                Intent intent = new Intent();
                intent.setClass(getActivity(), AtyMall.class);
                // The bank-card page opens through a token login URL: the user's token goes in the
                // query, and the target page follows as mainUrl, where %23 is an encoded '#'.
                intent.putExtra("url", ATradeApp.scServerHostUrl
                        + "/h5/customer/all/0000/html/login-by-token.html?token="
                        + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken()
                        + "&mainUrl=index.html%23bank-account-list");
                intent.putExtra("title", "添加银行卡");
                startActivity(intent);
                break;
            case R.id.tv_num_1://充值号码1
                // Each preset copies its text into the amount field and becomes the only
                // highlighted preset; the other five are reset to the plain border.
                edcach.setText(tvNum1.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.btn_yellow);
                tvNum2.setBackgroundResource(R.drawable.border_black);
                tvNum3.setBackgroundResource(R.drawable.border_black);
                tvNum4.setBackgroundResource(R.drawable.border_black);
                tvNum5.setBackgroundResource(R.drawable.border_black);
                tvNum6.setBackgroundResource(R.drawable.border_black);
                break;
            case R.id.tv_num_2://充值号码2
                edcach.setText(tvNum2.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.border_black);
                tvNum2.setBackgroundResource(R.drawable.btn_yellow);
                tvNum3.setBackgroundResource(R.drawable.border_black);
                tvNum4.setBackgroundResource(R.drawable.border_black);
                tvNum5.setBackgroundResource(R.drawable.border_black);
                tvNum6.setBackgroundResource(R.drawable.border_black);
                break;
            case R.id.tv_num_3://充值号码3
                edcach.setText(tvNum3.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.border_black);
                tvNum2.setBackgroundResource(R.drawable.border_black);
                tvNum3.setBackgroundResource(R.drawable.btn_yellow);
                tvNum4.setBackgroundResource(R.drawable.border_black);
                tvNum5.setBackgroundResource(R.drawable.border_black);
                tvNum6.setBackgroundResource(R.drawable.border_black);
                break;
            case R.id.tv_num_4://充值号码4
                edcach.setText(tvNum4.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.border_black);
                tvNum2.setBackgroundResource(R.drawable.border_black);
                tvNum3.setBackgroundResource(R.drawable.border_black);
                tvNum4.setBackgroundResource(R.drawable.btn_yellow);
                tvNum5.setBackgroundResource(R.drawable.border_black);
                tvNum6.setBackgroundResource(R.drawable.border_black);
                break;
            case R.id.tv_num_5://充值号码5
                edcach.setText(tvNum5.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.border_black);
                tvNum2.setBackgroundResource(R.drawable.border_black);
                tvNum3.setBackgroundResource(R.drawable.border_black);
                tvNum4.setBackgroundResource(R.drawable.border_black);
                tvNum5.setBackgroundResource(R.drawable.btn_yellow);
                tvNum6.setBackgroundResource(R.drawable.border_black);
                break;
            case R.id.tv_num_6://充值号码6
                edcach.setText(tvNum6.getText().toString());
                tvNum1.setBackgroundResource(R.drawable.border_black);
                tvNum2.setBackgroundResource(R.drawable.border_black);
                tvNum3.setBackgroundResource(R.drawable.border_black);
                tvNum4.setBackgroundResource(R.drawable.border_black);
                tvNum5.setBackgroundResource(R.drawable.border_black);
                tvNum6.setBackgroundResource(R.drawable.btn_yellow);
                break;
            case R.id.tvpay://支付类型
                // Retry path for the channel list; loadPayChannels ignores the tap while a query
                // is still running.
                loadPayChannels();//重新请求充值类型列表
                break;
            case R.id.rl1:
                // Only warns about the amount. The slot is selected whether or not the warning
                // appears.
                validateAmount();
                rl1.setBackgroundResource(R.drawable.btn_yellow);//获取焦点时的背景效果
                rl2.setBackgroundResource(R.color.white);
                rl3.setBackgroundResource(R.color.white);
                rl4.setBackgroundResource(R.color.white);
                // A slot with no channel (none loaded yet, or fewer than four) selects none.
                this.relKey = filteredChannels.size() > 0 ? filteredChannels.get(0).get("REL_KEY") : null;
                this.showName = filteredChannels.size() > 0 ? filteredChannels.get(0).get("SHOW") : null;
                break;
            case R.id.rl2:
                validateAmount();
                rl2.setBackgroundResource(R.drawable.btn_yellow);//获取焦点时的背景效果
                rl1.setBackgroundResource(R.color.white);
                rl3.setBackgroundResource(R.color.white);
                rl4.setBackgroundResource(R.color.white);
                // Slot 2 reads index 1, slot 3 index 2, and so on. Indexes follow
                // filteredChannels, which is in filter order rather than the server's order.
                this.relKey = filteredChannels.size() > 1 ? filteredChannels.get(1).get("REL_KEY") : null;
                this.showName = filteredChannels.size() > 1 ? filteredChannels.get(1).get("SHOW") : null;
                break;
            case R.id.rl3:
                validateAmount();
                rl3.setBackgroundResource(R.drawable.btn_yellow);//获取焦点时的背景效果
                rl2.setBackgroundResource(R.color.white);
                rl1.setBackgroundResource(R.color.white);
                rl4.setBackgroundResource(R.color.white);
                this.relKey = filteredChannels.size() > 2 ? filteredChannels.get(2).get("REL_KEY") : null;
                this.showName = filteredChannels.size() > 2 ? filteredChannels.get(2).get("SHOW") : null;
                break;
            case R.id.rl4:
                validateAmount();
                rl4.setBackgroundResource(R.drawable.btn_yellow);//获取焦点时的背景效果
                rl2.setBackgroundResource(R.color.white);
                rl3.setBackgroundResource(R.color.white);
                rl1.setBackgroundResource(R.color.white);
                this.relKey = filteredChannels.size() > 3 ? filteredChannels.get(3).get("REL_KEY") : null;
                this.showName = filteredChannels.size() > 3 ? filteredChannels.get(3).get("SHOW") : null;
                break;
            default:
                break;
        }
    }

    /**
     * 延迟加载支付方式
     */
    @Override
    protected final void loadData() {
        // Runs only once the view is built and the fragment is visible. finished is set in
        // onCreateView, and visibleToUser is inherited.
        if (!finished || !visibleToUser)
            return;
        AppLog.log("RechangeFragment", "执行lazyLoadData");
        // Skips the query when channels are already loaded, so returning to this page does not
        // request them again.
        if (filteredChannels.size() == 0) {
            loadPayChannels();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.frag_rechange, null);
        // Binding must happen before any of the view fields below are used. The returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // 初始化支付方式加载对话框
        loadingDialog = LoadingDialog.create(getActivity());
        // Marks the view as ready, which loadData requires before it queries.
        finished = true;
        /*
        * 充值方式列表UI
        * */
        payIcons = new ArrayList<>();
        payIcons.add(ivPay1);
        payIcons.add(ivPay2);
        payIcons.add(ivPay3);
        payIcons.add(ivPay4);

        payLabels = new ArrayList<>();
        payLabels.add(tvPay1);
        payLabels.add(tvPay2);
        payLabels.add(tvPay3);
        payLabels.add(tvPay4);

        // Adjacent preset ranges share their end values, so two neighbouring presets can show the
        // same amount; for example, both the first and second can show 100.
        tvNum1.setText("" + randomInt(20, 100));
        tvNum2.setText("" + randomInt(100, 300));
        tvNum3.setText("" + randomInt(300, 500));
        tvNum4.setText("" + randomInt(500, 1000));
        tvNum5.setText("" + randomInt(1000, 3000));
        tvNum6.setText("" + randomInt(3000, 5000));

        // A fresh list is made on every view creation, so a recreated view drops loaded channels
        // and the check below starts a query.
        filteredChannels = new ArrayList<Map<String, String>>();

        // The amount field starts at the first preset, which is highlighted below.
        edcach.setText(tvNum1.getText().toString());
        if (filteredChannels.size() == 0) {
            loadPayChannels();
        }
        tvNum1.setBackgroundResource(R.drawable.btn_yellow);
        return view;
    }

    /**
     * Returns a value in numBegin..numEnd inclusive. nextInt(n) yields 0..n-1, so for (20, 100)
     * nextInt(81) gives 0..80, and adding 20 gives 20..100. A new Random is made on each call.
     */
    private static int randomInt(int numBegin, int numEnd) {
        Random random = new Random();
        return random.nextInt(numEnd - numBegin + 1) + numBegin;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 支付方式列表未初始化且界面可见时查询支付方式
        if (filteredChannels == null) {
            if (visibleToUser) {
                AppLog.log("RechangeFragment", "执行onViewCreated");
                loadPayChannels();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners through the generated
        // ViewBinding.
        unbinder.unbind();
    }

    /**
     * 说明:加载支持的充值渠道
     */
    private void loadPayChannels() {
        // Created lazily on the first call.
        if (queryTask == null) {
            queryTask = new QueryPayChannelsTask();
        }
        // Calling execute on a task that is running or finished throws IllegalStateException. A
        // pending task is started, a running one is left alone with only a log line, and a
        // finished one is replaced by a new task.
        if (queryTask.getStatus() == AsyncTask.Status.PENDING) {
            queryTask.execute();
        } else if (queryTask.getStatus() == AsyncTask.Status.RUNNING) {
            AppLog.log("RechangeFragment", "正在查询支付方式");
        } else if (queryTask.getStatus() == AsyncTask.Status.FINISHED) {
            queryTask = new QueryPayChannelsTask();
            queryTask.execute();
        }
    }

    /**
     * 说明: 查询充值方式
     *
     * 即充值类型列表
     *
     * 微信充值，支付宝支付等
     */
    final class QueryPayChannelsTask extends
            AsyncTask<Object, String, Map<String, String>> {
        final RechangeFragment fragment = RechangeFragment.this;

        @Override
        protected final Map<String, String> doInBackground(
                Object... params) {
            // Runs off the UI thread. The map returned by postDirective becomes the argument of
            // onPostExecute.
            payApi = new MidServiceApi();
            Map<String, String> p = new HashMap<String, String>();
            p.put("CHANGE_TYPE", "08");// 08查询充值方式
            p.put("SYS_CODE", "1008");
            p.put("MARKET_CODE", "1008");
            // The raw Map return is cast to a string map, and its data entry is read in
            // onPostExecute as a JSON string.
            Map<String, String> result = (Map) payApi.postDirective(p, "MT1600");
            AppLog.log("RechangeFragment", "支付方式结果是：" + result.toString());
            return result;
        }

        @Override
        protected final void onPostExecute(Map<String, String> result) {
            try {
                // Each reply resets the amount field to the first preset, replacing any amount the
                // user typed.
                edcach.setText(tvNum1.getText().toString());
                channelList = new ArrayList<Map<String, String>>();
                // A null reply, or one without data, leaves filteredChannels and the slots as they
                // were.
                if (result != null && result.get("data") != null) {
                    String data = result.get("data");
                    // data holds a JSON object whose values array lists the channels. Each entry's
                    // EXTEND is itself a JSON string, which is parsed again to read SHOW.
                    JSONObject jObj = new JSONObject(data);
                    JSONArray jArr = jObj.getJSONArray("values");
                    channelList.clear();
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jo = jArr.getJSONObject(i);
                        Map<String, String> channelInfo = new HashMap<String, String>();
                        channelInfo.put("REL_KEY", jo.getString("REL_KEY"));
                        channelInfo.put("CHANNEL_NAME",
                                jo.getString("CHANNEL_NAME"));
                        String extend = jo.getString("EXTEND");
                        JSONObject extendObj = new JSONObject(extend);
                        channelInfo.put("SHOW", extendObj.getString("SHOW"));
                        channelList.add(channelInfo);
                    }

                    // 从充值渠道列表中筛选出需要的渠道，如快捷，微信，支付宝
                    filteredChannels.clear();
                    // For each filter name in order, the first channel whose name contains it is
                    // taken, so the list has at most three entries, ordered like
                    // channelNameFilters. For example, a reply listing 支付宝扫码 and then 微信支付 yields
                    // 微信支付 at index 0 and 支付宝扫码 at index 1.
                    for (String nameTest : channelNameFilters) {
                        for (Map<String, String> channelInfo : channelList) {
                            String channelName = channelInfo.get("CHANNEL_NAME");
                            if (channelName.contains(nameTest)) {
                                filteredChannels.add(channelInfo);
                                break;
                            }
                        }
                    }
                    // 加载充值类型
                    runOnUiThread(
                            new LoadPayTypesRunnable(this));
                }
            } catch (Exception e) {
                // A missing key or malformed JSON ends up here. filteredChannels is cleared only
                // after every entry has parsed, so a parsing failure keeps the previous channels.
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }
    //验证数值输入框是否满足条件
    private void validateAmount(){
        // Same two checks as the confirm button, but nothing is blocked; a failing amount only
        // shows a toast.
        if (!TextUtils.isEmpty(edcach.getText().toString().trim())) {
            if (Double.compare(NumberUtil.toDouble(edcach.getText()
                    .toString()), 10) < 0) {
                showToast("充值金额不能小于10元");
            }
        } else {
            showToast("请输入充值金额");
        }
    }
}

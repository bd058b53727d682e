/*
 * Withdrawal screen showing the balance, an image captcha, a bank card list and SMS-code entry.
 * CaptchaTask requests a captcha token (MT1002) and displays its image. On its background thread
 * it also resets bankCards and starts loadBankCards, whose BankCardListTask (MT1605) fills the
 * list. Clicks reload the captcha or cards, open the add-card page, or check inputs before
 * starting WithdrawRequestTask or ConfirmSmsTask threads. State such as captchaToken, smsCode,
 * bankCards and tradeClient is shared by the fragment, its tasks and those runnables.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.quarilia.mit_atrade.rechange.fragment.adapter.CardListAdapter;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutMoneyFragment extends BaseFragment {
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    Button tvCode;

    @BindView(R.id.tv_cach)
    TextView tvcash;
    @BindView(R.id.listview)
    ListViewForScrollView mListView;
    @BindView(R.id.tv_card)
    TextView tvcard;
    @BindView(R.id.ed_cash)
    EditText edCash;
    @BindView(R.id.edimag)
    EditText edimag;
    @BindView(R.id.btn_ok)
    Button btnok;
    @BindView(R.id.edsmscode)
    EditText edsmscode;
    @BindView(R.id.rladd)
    RelativeLayout rladd;

    @BindView(R.id.tvlist)
    TextView tvList;

    /**
     * Loads the captcha image into ivCode in onPostExecute of CaptchaTask.
     */
    private BitmapUtils bitmapLoader;
    /**
     * Assigned only in fetchCaptchaData, and BankCardListTask calls it. A captcha request must
     * therefore run before the card list can be queried.
     */
    TradeRequest tradeClient;

    @Override
    protected final void loadData() {
        if ((visibleToUser || finished) || captchaHidden) {
            captchaHidden = false;
            new CaptchaTask().execute(new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开界面时始终隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_out_menoy, null);
        unbinder = ButterKnife.bind(this, view);
        bitmapLoader = new BitmapUtils(getActivity());

        final UserAccount account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
        tvcash.setText(NumberUtil.format(account.getBalance(), 2));
        // Marks the view as built, which lets loadData fetch a captcha.
        finished = true;
        // Reuses an existing list when the view is recreated, so the new adapter shows the cards
        // already loaded.
        if (bankCards == null) {
            bankCards = new ArrayList<>();
        }
        bankCardAdapter = new CardListAdapter(getActivity(), bankCards);
        mListView.setAdapter(bankCardAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set up by OutMoneyFragment_ViewBinding.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if ((bankCards == null) && visibleToUser) {
            captchaHidden = false;
            new CaptchaTask().execute(new Void[0]);
        }
    }

    @OnClick({R.id.tv_code, R.id.iv_code, R.id.btn_ok,R.id.rladd,R.id.tvlist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:// 获取验证码
                // Disabled first so repeated taps cannot start a second request while this one is
                // checked. Each failed check turns it back on.
                tvCode.setEnabled(false);
                if (TextUtils.isEmpty(edimag.getText().toString())) {
                    showToast("请输入图形验证码！");
                    tvCode.setEnabled(true);
                } else if (TextUtils.isEmpty(edCash.getText().toString())) {
                    showToast("请输入提现金额！");
                    tvCode.setEnabled(true);
                } else {
                    // The request runs on a plain thread, with this fragment passed in.
                    Thread thread = new Thread(new WithdrawRequestTask(this));
                    thread.start();
                }
                break;
            case R.id.iv_code: // 刷新验证码
                new CaptchaTask().execute(new Void[0]);
                break;
            case R.id.btn_ok://确认提现
                btnok.setEnabled(false);
                // Kept in a field so the confirm runnable, which gets this fragment, can read the
                // code.
                smsCode = edsmscode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码！");
                    btnok.setEnabled(true);
                } else if (Double.compare(NumberUtil.toDouble(edCash.getText().toString()), 10)<0){
                    showToast("提现金额不能小于10元");
                    btnok.setEnabled(true);
                }else {
                    new Thread(new ConfirmSmsTask(this)).start();
                }
                break;
            case R.id.rladd:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AtyMall.class);
                // The add-card page opens in AtyMall through a login-by-token page carrying the
                // user's token. In the mainUrl argument, "%23" is the encoded "#", so the hash
                // route stays inside that parameter.
                intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/login-by-token.html?token="
                        + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken()+"&mainUrl=index.html%23bank-account-list");
                intent.putExtra("title", "添加银行卡");
                startActivity(intent);
                break;
            case R.id.tvlist:
                loadBankCards();
                break;
        }
    }

    /**
     * An AsyncTask can execute only once. A pending task is started, a running one is left alone
     * and only logged, and a finished one is replaced by a new task. As a result, at most one card
     * query runs at a time.
     */
    private void loadBankCards() {
        if (bankCardTask == null) {
            bankCardTask = new BankCardListTask();
        }
        if(bankCardTask.getStatus()== AsyncTask.Status.PENDING){
            bankCardTask.execute();
        }else if(bankCardTask.getStatus()== AsyncTask.Status.RUNNING){
            Log.e("OutMoneyFragment", "正在查询银行卡列表");
        }else if(bankCardTask.getStatus()== AsyncTask.Status.FINISHED){
            bankCardTask = new BankCardListTask();
            bankCardTask.execute();
        }
    }

    /**
     * Shared with bankCardAdapter and refilled by BankCardListTask. fetchCaptchaData replaces it
     * with a new list before each card query.
     */
    ArrayList<Map<String, String>> bankCards;


    String smsCode;
    private BankCardListTask bankCardTask;


    CardListAdapter bankCardAdapter;
    /**
     * When true, a captcha reply still stores captchaToken but does not display the image.
     * loadData clears it before fetching.
     */
    public boolean captchaHidden = false;
    String captchaToken;
    String bindKey;
    String captchaCode;
    String orderId;

    /**
     * Raw AsyncTask: doInBackground returns the MT1605 reply map from tradeClient, and
     * onPostExecute parses it on the UI thread.
     */
    final class BankCardListTask extends AsyncTask {
        final OutMoneyFragment fragment = OutMoneyFragment.this;

        protected final Object doInBackground(Object[] params) {
            return tradeClient.request(new HashMap(), "MT1605");
        }

        protected final void onPostExecute(Object obj) {
            Map map = (Map) obj;
            try {
                Log.e("OutMoneyFragment", map.get("data")+"-------->");
                if (map != null && map.get("data") != null) {
                    String data = (String)map.get("data");
                    // "data" must be a JSON object string with a "values" array. Each element
                    // needs all four keys, or getString throws. That aborts the loop, leaves
                    // bankCards partly filled and skips the list refresh.
                    JSONArray jArr = new JSONObject(data).getJSONArray("values");
                    // Cleared only after the reply has parsed, so a malformed reply keeps the
                    // previous cards.
                    bankCards.clear();
                    for (int i = 0; i < jArr.length(); ++i) {
                        JSONObject jsonObject = jArr.getJSONObject(i);
                        Map<String, String> card = new HashMap();
                        card.put("ACCOUNT_NO", jsonObject.getString("ACCOUNT_NO"));
                        card.put("ACCOUNT_NAME", jsonObject.getString("ACCOUNT_NAME"));
                        card.put("OPEN_BANK_NAME", jsonObject.getString("OPEN_BANK_NAME"));
                        card.put("BIND_KEY", jsonObject.getString("BIND_KEY"));

                        bankCards.add(card);
                    }
                    runOnUiThread(new ShowBankListTask(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("OutMoneyFragment", "银行卡列表：" + ex.getMessage());
            }
            super.onPostExecute(map);
        }
    }



    /**
     * Fetches a new captcha token, shows its image, and as a side effect starts the bank card
     * query.
     */
    private final class CaptchaTask extends AsyncTask<Void, Void, Map<String, Object>> {


        @Override
        protected final Map<String, Object> doInBackground(Void... voids) {
            return fetchCaptchaData();
        }


        protected final void onPostExecute(Map<String, Object> data) {
            super.onPostExecute(data);
            // A missing reply or "data" shows a failure toast. A reply without CAPTCHA_TOKEN only
            // prints the exception.
            if ((data != null) && (data.get("data") != null)) {
                String ret = (String) data.get("data");
                AppLog.log("token_result", ret + "-------->");
                try {
                    JSONObject obj = new JSONObject(ret);
                    captchaToken = obj.getString("CAPTCHA_TOKEN");
                    if (!captchaHidden) {
                        // The image URL is the backup server's captcha endpoint with the token as
                        // its value.
                        bitmapLoader.display(ivCode, ATradeApp.serverUrlBackup + "/midservice/captcha?value=" + captchaToken);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                showToast("获取验证码失败");
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
        private Map<String, Object> fetchCaptchaData() {
            // A fresh client is created for each captcha fetch, and later card queries reuse this
            // instance.
            tradeClient = new TradeRequest();
            HashMap paramMap = new HashMap();
            Map result = new HashMap();
            try {
                result = tradeClient.request(paramMap, "MT1002");
                bankCards = new ArrayList<>();
                // Runs from this background thread, right after the captcha request. If the
                // request throws, the card load is skipped and the empty map makes onPostExecute
                // report failure.
                loadBankCards();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
    }
}

/*
 * Shows the top-up and withdrawal entry screen, whose two buttons stay disabled until the
 * funds-state query succeeds. onCreate binds the views, disables both buttons, shows a
 * non-cancelable loading dialog and starts LoadModeTask. The task calls TradeApi.queryFundsState
 * off the UI thread; on the UI thread it enables the buttons for result "000000" or toasts the
 * "msg" value otherwise, then hides the dialog. btn_top_up opens AtyMall on the cash page, and
 * btn_quick_top_up opens AtyFragmentFunds on the funds detail query.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择出金入金流程
 */
public class AtyChoseFundsMode extends AtyBase {
    private LoadingDialog progressDialog;
    private ImageButton backButton;
    @BindView(R.id.btn_top_up)
    Button btnTopUp;
    @BindView(R.id.btn_quick_top_up)
    Button btnQuickTopUp;
    @BindView(R.id.trade_tv_title)
    TextView trade_tv_title;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_chose_mode);
        ButterKnife.bind(this);
        setTopBarTransparent();
        trade_tv_title.setText("充值提现");
        // Disabled until LoadModeTask reports result "000000", so neither flow can start before
        // the state is known.
        btnTopUp.setEnabled(false);
        btnQuickTopUp.setEnabled(false);
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        // The back button is wired by hand here rather than through the binding class.
        backButton.setOnClickListener(new ChoseFundsBackListener(this));
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        new LoadModeTask().execute();
    }

    @OnClick({R.id.btn_top_up, R.id.btn_quick_top_up})
    public void topUp(View view) {

        switch (view.getId()) {
            case R.id.btn_top_up:
                Intent intent = new Intent();
                intent.setClass(this, AtyMall.class);
                intent.putExtra("title", getResources().getString(R.string.txt_reward_point));
                // The page address is built from the app's server host plus a fixed H5 path.
                intent.putExtra("url",ATradeApp.scServerHostUrl+"/h5/customer/all/0000/html/#PM_my-cash");
                startActivity(intent);
                break;
            case R.id.btn_quick_top_up :
                Intent fundsIntent = new Intent();
                fundsIntent.setClass(this, AtyFragmentFunds.class);
                // Tells AtyFragmentFunds which menu item to open, here the funds detail query.
                fundsIntent.putExtra("intent_key_which", R.id.sd_menu_item_funds_detail_query);//跳转至资金明细
                fundsIntent.putExtra("intent_key_title", "资金明细");
                startActivity(fundsIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 查询充值提现状态，成功后启用按钮
     */
    private final class LoadModeTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected final Map<String, Object> doInBackground(final Void... params) {
            Map<String, String> form = new HashMap<String, String>();
            // The form is sent empty, so the query carries no parameters from this screen.
            return TradeApi.queryFundsState(form);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> map) {

            // The literal goes first, so a missing "result" key compares false and falls to the
            // toast branch rather than failing.
            if ("000000".equals(map.get("result"))) {
                btnTopUp.setEnabled(true);
                btnQuickTopUp.setEnabled(true);
            } else {
                ToastUtil.show(AtyChoseFundsMode.this, (String) map.get("msg"), Toast.LENGTH_SHORT);
            }
            // The dialog is dismissed in both branches, after the buttons or the toast are
            // handled.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}

/*
 * Lets a user change the account password through an async request, then ends the session on
 * success. onCreate looks up the views, the user account for the current pattern type and a
 * non-cancelable loading dialog. submitChange starts ChangePwdTask, which shows the dialog and
 * sends the current and new passwords as request MT1103 off the UI thread. Back on the UI thread
 * it dismisses the dialog, then either clears the session and closes the screen, or empties all
 * three fields and shows the server's reply. Only one task runs at a time.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.funds.FundsPage;
import com.quarilia.mit_atrade.trapattern.ATradePattern;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class AtyChangePwd extends AtyBase {

    private static final String logTag = AppLogger.AppLog.makeTag(FundsPage.class, true);
    EditText currentPwdEdit;
    EditText newPwdEdit;
    EditText repeatPwdEdit;
    private Button submitButton;
    ChangePwdTask changeTask;
    private LoadingDialog progressDialog;
    private UserAccount userSession;
    @BindView(R.id.trade_ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.trade_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_pwd);
        ButterKnife.bind(this);
        setTopBarTransparent();
        mTvTitle.setText("修改密码");
        currentPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_current);
        newPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_new);
        repeatPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_repeat);

        submitButton = (Button) findViewById(R.id.trade_funds_change_pwd_btn_submit);
        submitButton.setOnClickListener(submitListener);
        // A task instance is made up front so that submitChange can check its status; it is
        // replaced once it has finished.
        changeTask = new ChangePwdTask();

        // Kept for onPostExecute, which clears this session after a successful change.
        userSession = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);

        progressDialog = LoadingDialog.create(this);
        progressDialog.setTitle("操作已经提交");
        LoadingDialog.setMessage("请稍候……");
        // Not cancelable, so the user cannot dismiss it while the request is still in flight.
        progressDialog.setCancelable(false);

    }

    @OnClick(R.id.trade_ibtn_back)
    void clicked() {
        finish();
    }

    /**
     * A plain substring test for a single ASCII space, so tabs and other whitespace do not count:
     * "ab c" gives true, while "ab\tc" gives false.
     */
    static boolean containsSpace(String text) {
        return text.indexOf(" ") != -1;
    }

    /**
     * 提交修改密码请求，已在请求中时只提示等待
     */
    void submitChange() {
        if (isNetworkAvailable(this)) {
            // An AsyncTask can be executed only once, so a FINISHED task is replaced by a new
            // instance, while a RUNNING one is left alone and the user is told to wait.
            if (changeTask.getStatus() == AsyncTask.Status.PENDING) {
                changeTask.execute();
            } else if (changeTask.getStatus() == AsyncTask.Status.RUNNING) {
                showToast("请稍后，正在请求...");
            } else if (changeTask.getStatus() == AsyncTask.Status.FINISHED) {
                changeTask = new ChangePwdTask();
                changeTask.execute();
            }
        } else {
            showToast(R.string.network_except);
        }
    }


    View.OnClickListener submitListener = new ChangePwdSubmitListener(this);

    private final class ChangePwdTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        @Override
        protected final Map<String, Object> doInBackground(final Void... params) {

            // Only "pwd" and "newPwd" go into the form; the repeat field is not part of the
            // request.
            Map<String, String> form = new HashMap<String, String>();

            Map<String, Object> map = new HashMap<String, Object>();

            // For any pattern other than OTC no request is made and the empty map is returned,
            // which onPostExecute treats as a failure.
            if (ATradePattern.EnumPattern.OTC == ATradeApp.patternType) {

                form.put("pwd", currentPwdEdit.getText().toString());

                form.put("newPwd", newPwdEdit.getText().toString());
                map = TradeRequest.request(form, "MT1103");
            }


            return map;
        }

        @Override
        protected final void onPostExecute(Map<String, Object> msg) {
            super.onPostExecute(msg);

            AppLogger.AppLog.debug(logTag, JsonFormatter.format(msg.toString(), "  "));


            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Success needs the "result" key to be present and its string form to equal "000000";
            // an empty map, as returned outside OTC, falls to the else branch.
            if (msg.containsKey("result") && "000000".equals(msg.get("result").toString())) {


                showToast("修改密码成功,请重新登录");
                AppLogger.AppLog.log(logTag, msg + "**************************");

                // Clearing the stored session means the user must log in again with the new
                // password, as the toast says.
                userSession.clearSession();
                finish();
            } else {
                // On failure all three inputs are emptied so the user re-enters them from scratch.
                currentPwdEdit.setText("");
                newPwdEdit.setText("");
                repeatPwdEdit.setText("");
                showToast(replyMessage(msg));
            }


        }


    }
}

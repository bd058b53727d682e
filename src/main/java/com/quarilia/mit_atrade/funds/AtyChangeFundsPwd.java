/*
 * Checks the three password fields on the UI thread, then sends the current and new passwords as
 * the form fields pwd and newPwd to MT2208 on a background thread. A reply whose result is
 * "000000" shows a success toast and closes the screen. Any other reply clears all three fields
 * and shows the server's msg.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资金密码: current, new and repeated funds password (the layout of AtyChangePwd).
 */
public class AtyChangeFundsPwd extends AtyBase implements View.OnClickListener {
    /**
     * Set in onCreate; read by onClick and by the task's result handler.
     */
    EditText currentPwdEdit;
    EditText newPwdEdit;
    EditText repeatPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_pwd);
        setTopBarTransparent();
        ((TextView) findViewById(R.id.trade_tv_title)).setText("修改资金密码");
        currentPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_current);
        newPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_new);
        repeatPwdEdit = (EditText) findViewById(R.id.trade_funds_change_pwd_edit_repeat);
        findViewById(R.id.trade_ibtn_back).setOnClickListener(this);
        findViewById(R.id.trade_funds_change_pwd_btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both texts are read before the clicked button is checked, even for the back button.
        String current = currentPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        if (v.getId() == R.id.trade_ibtn_back) {
            finish();
        } else if (current.length() == 0 || newPwd.length() == 0) {
            // Only the current and new fields are checked here. An empty repeat field paired with
            // a non-empty new password is caught by the mismatch check instead.
            showToast("密码不能为空");
        } else if (!newPwd.equals(repeatPwdEdit.getText().toString())) {
            showToast("两次输入的新密码不一致");
        } else {
            new ChangeFundsPwdTask().execute(current, newPwd);
        }
    }

    private final class ChangeFundsPwdTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(String... pwds) {
            Map<String, String> form = new HashMap<String, String>();
            form.put("pwd", pwds[0]);
            form.put("newPwd", pwds[1]);
            // Runs off the UI thread; the returned map is handled in onPostExecute on the UI
            // thread.
            return TradeRequest.request(form, "MT2208");
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Comparing the constant against the value means a reply with no result key counts as
            // a failure.
            if ("000000".equals(result.get("result"))) {
                showToast("修改资金密码成功");
                finish();
            } else {
                // After any failure the user has to enter all three passwords again.
                currentPwdEdit.setText("");
                newPwdEdit.setText("");
                repeatPwdEdit.setText("");
                showToast((String) result.get("msg"));
            }
        }
    }
}

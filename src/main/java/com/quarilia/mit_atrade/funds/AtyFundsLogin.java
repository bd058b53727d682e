/*
 * Sends the typed funds password to MT2207 on a background thread. On a "000000" result it opens
 * AtyChangeFundsPwd, but only when the forward extra is exactly that text, and then closes itself
 * in every success case. On failure it clears the field and shows the server's msg.
 */
package com.quarilia.mit_atrade.funds;

import android.content.Intent;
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
 * 资金登录: checks the funds password, then opens the screen named by the "forward" extra.
 */
public class AtyFundsLogin extends AtyBase implements View.OnClickListener {
    EditText pwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_funds_login);
        setTopBarTransparent();
        ((TextView) findViewById(R.id.trade_tv_title)).setText("资金登录");
        pwdEdit = (EditText) findViewById(R.id.et_funds_pwd);
        findViewById(R.id.trade_ibtn_back).setOnClickListener(this);
        findViewById(R.id.btn_funds_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trade_ibtn_back) {
            finish();
        } else if (pwdEdit.getText().toString().length() == 0) {
            showToast("请输入资金密码");
        } else {
            // An empty field never reaches the server; the length check above stops it first.
            new FundsLoginTask().execute(pwdEdit.getText().toString());
        }
    }

    private final class FundsLoginTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(String... pwd) {
            Map<String, String> form = new HashMap<String, String>();
            form.put("pwd", pwd[0]);
            return TradeRequest.request(form, "MT2207");
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            if ("000000".equals(result.get("result"))) {
                // A null or unknown forward value simply closes the screen after a successful
                // login.
                if ("AtyChangeFundsPwd".equals(getIntent().getStringExtra("forward"))) {
                    startActivity(new Intent(AtyFundsLogin.this, AtyChangeFundsPwd.class));
                }
                // Finishing after startActivity removes the login screen, so pressing back from
                // the password change screen does not return to it.
                finish();
            } else {
                // The password field is cleared so the user types it again.
                pwdEdit.setText("");
                showToast((String) result.get("msg"));
            }
        }
    }
}

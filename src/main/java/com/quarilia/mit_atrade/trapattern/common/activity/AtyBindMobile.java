/*
 * Builds its form in code and routes both buttons through one onClick, which checks the input and
 * runs a new BindRequestTask off the main thread. onPostExecute shows a Toast on failure, starts a
 * countdown on the SMS button after MT1301, or forwards to AtyMain after MT1302.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.config.TimeoutCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机: the trade account and password from the login (extras "tradeid", "tradepwd") are bound
 * to a mobile number checked by an SMS code (MT1301, then MT1302); done, AtyMain opens.
 */
public class AtyBindMobile extends AtyBase implements View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    Button smsButton;
    Button bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, truncated by the cast: 32 px at density 2.0 and 24 px at density 1.5.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        // A missing extra prints as "null" through string concatenation.
        title.setText("绑定手机  账号：" + getIntent().getStringExtra("tradeid"));
        root.addView(title);
        phoneEdit = new EditText(this);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);
        codeEdit = new EditText(this);
        codeEdit.setHint("请输入短信验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEdit);
        smsButton = new Button(this);
        smsButton.setText("获取验证码");
        smsButton.setOnClickListener(this);
        root.addView(smsButton);
        bindButton = new Button(this);
        bindButton.setText("绑定");
        bindButton.setOnClickListener(this);
        root.addView(bindButton);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // trim runs first, so a phone of only spaces is rejected too, and neither request is sent.
        if (phone.length() == 0) {
            showToast("手机号不能为空");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        // Any view other than smsButton is taken as the bind button; only these two buttons use
        // this listener.
        if (v == smsButton) {
            params.put("TPLID", "140001");
            // Disabled before sending, so repeated taps cannot start several MT1301 requests at
            // once.
            smsButton.setClickable(false);
            new BindRequestTask("MT1301").execute(params);
        } else {
            String code = codeEdit.getText().toString().trim();
            if (code.length() == 0) {
                showToast("请输入验证码！");
                return;
            }
            params.put("VERIFYCODE", code);
            params.put("TRADERID", getIntent().getStringExtra("tradeid"));
            params.put("pwd", getIntent().getStringExtra("tradepwd"));
            new BindRequestTask("MT1302").execute(params);
        }
    }

    /**
     * An AsyncTask instance can run only once, so onClick builds a new task, named by its API
     * code, for each request.
     */
    final class BindRequestTask extends AsyncTask<Map<String, String>, Object, Map<String, Object>> {
        final String api;

        BindRequestTask(String api) {
            this.api = api;
        }

        @Override
        protected Map<String, Object> doInBackground(Map<String, String>... params) {
            return TradeRequest.request(params[0], api);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Success only when the value under result equals the String "000000"; a missing key
            // or any other value counts as failure.
            boolean ok = "000000".equals(result.get("result"));
            if (!ok) {
                // Re-enabled after any failure, a failed bind included, so another code can be
                // requested.
                smsButton.setClickable(true);
                showToast(String.valueOf(result.get("msg")));
            } else if ("MT1301".equals(api)) {
                // TimeoutCount receives 60000, 1000 and the button; nothing in this class
                // re-enables the button after a successful MT1301.
                new TimeoutCount(60000, 1000, smsButton).start();
            } else {
                showToast("绑定成功");
                forward(AtyMain.class, true);
            }
        }
    }
}

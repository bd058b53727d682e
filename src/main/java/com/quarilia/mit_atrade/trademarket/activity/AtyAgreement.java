/*
 * Agreement screen: loads the caller's url in a WebView and takes its title from the extra, or a
 * default. Back and accept clicks share one AgreementClickListener. The checkbox listener and the
 * WebView client both get this activity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * Shows an agreement page (extras "url", "title"); accepting is possible once the box is checked
 * and answers RESULT_OK to the caller.
 */
public class AtyAgreement extends AtyBase {

    Button mBtnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTopBarTransparent();
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.txtTitle)).setText(title == null ? "协议" : title);
        findViewById(R.id.tv_set).setVisibility(View.INVISIBLE);
        AgreementClickListener clickListener = new AgreementClickListener(this);
        findViewById(R.id.ibtnBack).setOnClickListener(clickListener);
        mBtnAccept = (Button) findViewById(R.id.btn_accept);
        mBtnAccept.setOnClickListener(clickListener);
        ((CheckBox) findViewById(R.id.cb_agree)).setOnCheckedChangeListener(new AgreementCheckListener(this));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new AgreementWebClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * setResult has to come before finish for RESULT_OK to reach the caller; leaving by back keeps
     * the default result.
     */
    void accept() {
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Shows an HTML page passed in the launching intent inside a WebView, under a title bar whose back
 * button and visible close button send clicks to OrderPayBackClickListener and
 * OrderPayFinishClickListener. onCreate binds views, makes the top bar transparent through
 * AtyBase, configures the WebView, loads the page, then hands navigation events to
 * OrderPayWebViewClient.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class AtyOrderPay extends AtyBase {

    private WebView webView;
    private ImageButton backButton;
    private TextView closeButton;
    private TextView titleView;
    private String url = "";
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    private String placeholder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mall);
        ButterKnife.bind(this);
        super.setTopBarTransparent();
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        closeButton = (TextView) this.findViewById(R.id.trade_tv_close);
        backButton.setOnClickListener(new OrderPayBackClickListener(this));
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new OrderPayFinishClickListener(this));
        titleView = (TextView) this.findViewById(R.id.trade_tv_title);
        titleView.setText("");
        // the "url" extra carries the HTML page itself
        url = this.getIntent().getStringExtra("url");
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport plus overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes any resources the page requests come from the network every time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The extra is rendered as markup, not fetched; with a null base URL and null history URL,
        // relative links in it have no base to resolve against.
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        webView.setWebViewClient(new OrderPayWebViewClient(this));
    }

}

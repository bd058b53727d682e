/*
 * Shows one news article by loading its server page into a WebView. onCreate sets the title, back
 * button and WebView settings. onResume reads the news map from the "newsDetailIntentBundle" extra
 * and loads the admin server's viewApp page for its "id". Because loading happens in onResume,
 * returning to the screen reloads the page.
 */
package com.quarilia.mit_atrade.news;

import android.annotation.SuppressLint;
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

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.text.SimpleDateFormat;
import java.util.Map;

public class AtyNewsDetails extends AtyBase implements View.OnClickListener{
    static final String TAG = AppLog.makeTag(AtyNewsDetails.class, true);
    private ImageButton backButton;
    private TextView titleView;
    private WebView webView;//咨询详情内容
    /**
     * Filled from the intent on each resume; only its "id" entry is used.
     */
    private Map<String,String> newsMap;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // Binds only mLlEmpty and mLlTitleBar; the title and back button are looked up by id
        // below.
        ButterKnife.bind(this);
        setTopBarTransparent();

        titleView = (TextView) findViewById(R.id.trade_tv_title);
        titleView.setText("\u8d44\u8baf\u8be6\u60c5");

        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);

        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages may run scripts, and the DOM storage, database and app cache settings below let
        // them keep data in the WebView.
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        settings.setSupportZoom(false);//用于设置是否支持变焦，如果支持变焦，则为true，否则为false。默认值是true。
        // 默认编码
        settings.setDefaultTextEncodingName("utf-8");
        //缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        webView.setWebViewClient(new NewsDetailWebViewClient(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        // Without an intent or extras nothing is loaded, and the WebView keeps whatever it showed
        // before.
        if(getIntent()==null) return;
        if(getIntent().getExtras()==null) return;
        newsMap = (Map<String, String>) ((SerializableMap) getIntent().getExtras().get("newsDetailIntentBundle")).getMap();
        AppLog.log(TAG, "----------"+ATradeApp.adminServerUrl+"/admin/controller/news/viewApp?id="+newsMap.get("id"));
        // For an id of "7", the URL is adminServerUrl followed by
        // "/admin/controller/news/viewApp?id=7"; the id is appended as is.
        webView.loadUrl(ATradeApp.adminServerUrl+"/admin/controller/news/viewApp?id="+newsMap.get("id"));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.trade_ibtn_back:
                AtyNewsDetails.this.onBackPressed();
                break;
        }

    }
}

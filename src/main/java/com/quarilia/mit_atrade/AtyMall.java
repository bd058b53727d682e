/*
 * Shows a web page in a WebView, taking its address and heading from the starting Intent's "url"
 * and "title" extras, with JavaScript, DOM storage, database and app-cache storage turned on. The
 * back key walks back through the page history until the page is the starting url again, and then
 * leaves the activity. When a page asks for a file, the chrome client stores the page's callback
 * in a field and opens a system picker for images. onActivityResult passes the picked Uri back
 * through that field and then clears it, so each request gets one answer. openAlipay launches an
 * intent URI that the caller passes in.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

public class AtyMall extends AtyBase {

    /**
     * Bound by AtyMall_ViewBinding to the same view that onCreate looks up again into webView; the
     * rest of the class uses webView.
     */
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    /**
     * WebView
     */
    private WebView webView;
    /**
     * URL
     */
    private String url = "";
    private String title = "";
    /**
     * 返回 按钮
     */
    private ImageButton backButton;
    /**
     * 关闭按钮
     */
    private TextView closeButton;
    /**
     * 不带参数 选择功能回调
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * 带参数选择功能回调
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Only onShowFileChooser reads or writes this field, and it keeps the value at 1 or more.
     */
    private int chooserMode = 1;
    private int retryCount = 0;

    private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mall);
        ButterKnife.bind(this);
        setTopBarTransparent();

        // Same view as the bound webview field; every later call in the class goes through this
        // field.
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        closeButton = (TextView) findViewById(R.id.trade_tv_close);
        // Both click listeners are given this activity.
        backButton.setOnClickListener(new AtyMallBackClickListener(this));
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new MallCloseClickListener(this));
        titleView = (TextView) findViewById(R.id.trade_tv_title);
        // 默认URL
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        Log.e("AtyMall",  url.split("\\?")[0] + "--->");
        Log.e("AtyMall", "------" + url.split("\\?")[0]);
        WebSettings settings = webView.getSettings();
        // 允许webview对文件的操作
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        // 不支持缩放
        settings.setSupportZoom(false);
        // 设置默认编码，方便中文显示
        settings.setDefaultTextEncodingName("utf-8");

        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and then zooms out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT lets the cache be used or skipped according to the page's HTTP headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        // HTML5 database 本地存储
        settings.setDatabaseEnabled(true);
        String dir = getCacheDir().getAbsolutePath() + "APP_DB_DIRNAME";
        settings.setDatabasePath(dir);

        // HTML5 applicationcache 本地存储
        settings.setAppCachePath(dir);
        settings.setAppCacheEnabled(true);

        // 设置WebView的客户端
        webView.setWebViewClient(new AtyMallWebViewClient(this));
        // 设置WebView的客户端
        webView.setWebChromeClient(new FileChooserChromeClient());
        // 加载链接URL
        webView.loadUrl(url);
        // 被JS掉用的交互接口
        webView.addJavascriptInterface(new JsBridge(), "quariliaApp");
    }

    /**
     * While there is history and the current page differs from the url it was opened with, back
     * goes one page back in the WebView. On the starting url, or with no history, back is handled
     * as usual and closes the activity; e.g. open A and follow a link to B: the first back returns
     * to A and the second leaves.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            // 判断当前页面URL是否为指定URL
            if (!webView.getUrl().equals(url)) {
                webView.goBack();
            }else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // 以 intent URI 打开外部应用（如支付宝），失败时提示安装
    static void openAlipay(AtyMall mall, String uri) {
        // Parsing with URI_INTENT_SCHEME turns an "intent:" string into a full Intent; any parse
        // or launch failure ends in the same toast.
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // Adding CATEGORY_BROWSABLE and clearing the component and selector stops the parsed
            // string from naming a class to start, so the system resolves it the way it resolves a
            // link opened from a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            mall.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            mall.showToast("请先安装支付宝APP");
        } catch (Exception e) {
            e.printStackTrace();
            mall.showToast("请先安装支付宝APP");
        }
    }

    /**
     * 处理文件选择的WebChromeClient。
     */
    private final class FileChooserChromeClient extends WebChromeClient {
        /**
         * 标题
         */
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * 进度条
         */
        @Override
        public final void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadCallbackArray = filePathCallback;
            // A value above 1 stays as it is; 0 or less becomes 1.
            chooserMode = (chooserMode > 1 ? chooserMode : 1);
            Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooserIntent.setType("image/*");
            // This request code is the one onActivityResult checks, so the picked file comes back
            // to the callback fields of this activity.
            startActivityForResult(Intent.createChooser(chooserIntent, "选择照片"), AtyAli.FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    public final class JsBridge {
    }


    // 处理文件选择回调（startActivityForResult）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored. Only one of the two callback fields is answered, and
        // uploadCallback wins when both are set.
        if (AtyAli.FILECHOOSER_RESULTCODE == requestCode) {
            Uri result;
            if (null != uploadCallback) {
                if (null != intent && Activity.RESULT_OK == resultCode) {
                    result = intent.getData();
                } else {
                    result = null;
                }
                // Nulling the callback after answering it keeps a later result from reaching the
                // same WebView callback a second time.
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else if (null != uploadCallbackArray) {
                if (null != intent && Activity.RESULT_OK == resultCode) {
                    result = intent.getData();
                } else {
                    result = null;
                }
                // A cancelled pick, or a result without a data Uri, is reported as null rather
                // than as an array holding null; the WebView reads null as no file chosen.
                Uri[] datas = {result};
                if (null != datas[0]) {
                    uploadCallbackArray.onReceiveValue(datas);
                } else {
                    uploadCallbackArray.onReceiveValue(null);
                }
                // Cleared so that the next onShowFileChooser starts with no pending answer.
                uploadCallbackArray = null;
            }
        }
    }

}

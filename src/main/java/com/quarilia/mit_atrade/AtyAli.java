/*
 * Shows a web page, given by the "url" intent extra, in a WebView under a title bar sized to sit
 * below a transparent status bar. Page loading is handed to AliPayWebViewClient, while
 * FileChooserChromeClient answers the page's file inputs by opening an image picker whose result
 * onActivityResult passes back to the stored callback. jumpToAlipay opens intent-scheme URLs in an
 * external app and shows a toast when none can be started, and the back key walks WebView history
 * before leaving.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;

/**
 * 支付宝web界面
 *
 *
 */
public class AtyAli extends AtyBase{

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;

    WebView webView;
    private ImageButton backButton;
    private TextView closeButton;
    private TextView titleView;

    /**请求参数**/
    private String currentUrl = "";
    private String homeUrl = "";

    /**文件上传参数**/
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackLollipop;// 5.0+
    private int chooserRequests = 1;
    /**
     * Request code that ties the picker started in onShowFileChooser to its result in
     * onActivityResult.
     */
    static final int FILECHOOSER_RESULTCODE = 5173;

    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mall);
        ButterKnife.bind(this);
        // The empty view gets exactly the status-bar height and the title bar that height plus
        // R.dimen.title_bar_height, e.g. 24 px and 48 px give a 72 px bar, so the content starts
        // below the transparent status bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams emptyParams = mLlEmpty.getLayoutParams();
        emptyParams.height = statusBarHeight;
        mLlEmpty.setLayoutParams(emptyParams);
        ViewGroup.LayoutParams params = mLlTitleBar.getLayoutParams();
        params.height  =   statusBarHeight + (int) getResources().getDimension(R.dimen.title_bar_height);
        mLlTitleBar.setLayoutParams(params);
        setTopBarTransparent();
        webView = ((WebView) findViewById(R.id.webview));
        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
        closeButton =   (TextView) findViewById(R.id.trade_tv_close);
        backButton.setOnClickListener(new AliBackClickListener(this));
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new AliFinishClickListener(this));
        titleView = (TextView) findViewById(R.id.trade_tv_title);
        currentUrl = getIntent().getStringExtra("url");
        titleView.setText("");
        Log.e("AtyMall", currentUrl + "--->");
        Log.e("AtyMall","------"+currentUrl);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript, DOM storage and the database API are enabled for the page's scripts, and
        // LOAD_NO_CACHE makes each load go to the network instead of using cached copies.
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");// 设置文本编码
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.setWebViewClient(new AliPayWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onBackPressed() {
        // getUrl is compared by exact string with the URL the activity was opened with, so a start
        // page reached through a redirect counts as a different page and back still moves through
        // history.
        if (webView.canGoBack() && (!webView.getUrl().equals(currentUrl)))// 当前页面是否为根页面
            webView.goBack();// 返回上一页面
        else
            super.onBackPressed();// 调用系统的返回按钮
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Results for other request codes are ignored. Only one callback is answered: the
        // single-Uri one if set, otherwise the array one. A cancel or empty result sends null,
        // which ends the page's pending request, and the callback is cleared so the next chooser
        // stores a fresh one.
        if(requestCode != FILECHOOSER_RESULTCODE){
            return;
        } else if (null != uploadCallback) {
            Uri result = null;
            if (null != intent && Activity.RESULT_OK == resultCode) {
                result = intent.getData();
            }
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        } else if (null != uploadCallbackLollipop) {
            Uri[] result = null;
            if (null != intent && Activity.RESULT_OK == resultCode) {
                result = new Uri[]{intent.getData()};
            }
            if (null != result && null != result[0]) {
                uploadCallbackLollipop.onReceiveValue(result);
            } else {
                uploadCallbackLollipop.onReceiveValue(null);
            }
            uploadCallbackLollipop = null;
        }
    }

    /**通过intent scheme地址打开支付宝，未安装时提示**/
    void jumpToAlipay(String url) {
        try {
            // Adding the browsable category and clearing the component and selector lets the system
            // pick the target, instead of a component named inside the URL.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast("请先安装支付宝APP");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请先安装支付宝APP");
        }
    }

    private final class FileChooserChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> callback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            uploadCallbackLollipop = callback;
            chooserRequests = chooserRequests>1?chooserRequests:1;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            startActivityForResult(Intent.createChooser(i, "选择照片"),FILECHOOSER_RESULTCODE);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

}

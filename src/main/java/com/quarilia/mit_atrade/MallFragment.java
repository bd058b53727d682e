/*
 * Shows a mall web page inside a WebView tab and lets that page pick images from the device.
 * onCreateView binds the views through ButterKnife, sets up the title bar and marks the fragment
 * ready. loadData is driven by the base fragment's visibility flags; it builds the page URL and
 * hands it to loadWebPage, which configures the WebView, installs the clients and loads the URL.
 * When the page asks for a file, MallChromeClient stores the WebView callback in filePathCallback
 * and starts a system chooser, and onActivityResult later answers that callback once and clears
 * it.
 */
package com.quarilia.mit_atrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;

public class MallFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MallFragment.class.getSimpleName();
    /**
     * Bound views must not be private because MallFragment_ViewBinding assigns them directly from
     * the same package.
     */
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.iv_service_hotline)
    ImageView tvServiceHotline;
    @BindView(R.id.trade_tv_title)
    TextView tvTitle;
    @BindView(R.id.trade_ibtn_back)
    ImageButton tradeIbtnBack;
    @BindView(R.id.trade_tv_close)
    TextView tradeTvClose;

    /**
     * Pending WebView file-chooser callback; it is non-null only between onShowFileChooser and the
     * matching onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private int chooseCount = 1;
    private int retryCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall, null);
        ButterKnife.bind(this, rootView);
        tradeTvClose.setVisibility(View.GONE);
        // Set only after binding, so loadData, which checks this flag together with visibleToUser,
        // never reaches the WebView before it is bound.
        finished = true;
        tvTitle.setText("商城");
        // The back button goes to a MallBackClickListener holding this fragment; the hotline icon
        // is handled by onClick below.
        tradeIbtnBack.setOnClickListener(new MallBackClickListener(this));
        tvServiceHotline.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 懒加载
     */
    @Override
    protected final void loadData() {
        // Lazy load: the page is fetched only when the tab is visible and the view is ready;
        // otherwise the call does nothing.
        if (visibleToUser && finished) {
            AppLogger.AppLog.log(TAG, "lazyLoadData is called .");
            // A user with no id gets the plain index page; otherwise the account token is
            // appended, so a token abc gives scServerUrl + "/index.html?TOKEN=abc".
            if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString()).getUserId() == null){
                loadWebPage(webView, ATradeApp.scServerUrl+"/index.html");
            }else{
                loadWebPage(webView, ATradeApp.scServerUrl + "/index.html?TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the hotline icon is handled here; any other id falls to default and the empty
        // intent is dropped.
        switch (v.getId()) {
            case R.id.iv_service_hotline:
                intent.setClass(getActivity(), AtyHotLine.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result that arrives with no pending callback, get only the
        // base handling.
        if (requestCode == AtyAli.FILECHOOSER_RESULTCODE && filePathCallback != null) {
            // A cancelled pick or missing data yields null, which tells the WebView that no file
            // was chosen; only the single Uri from getData is passed on.
            Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
            filePathCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
            // Cleared so the callback is answered only once; WebView expects one reply per chooser
            // request.
            filePathCallback = null;
        }
    }

    private final class MallChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Overwrites any earlier pending callback, so only the latest request is answered in
            // onActivityResult.
            MallFragment.this.filePathCallback = filePathCallback;
            chooseCount = (chooseCount > 1 ? chooseCount : 1);
            // Asks for openable content of any image MIME type, offered through a system chooser.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The pick returns to this fragment's onActivityResult under request code FILECHOOSER_RESULTCODE, which
            // the handler must match.
            startActivityForResult(Intent.createChooser(intent, "选择照片"), AtyAli.FILECHOOSER_RESULTCODE);

            // Returning true tells the WebView that this client owns the request and will reply
            // through filePathCallback.
            return true;
        }
    }

    /**
     * Settings are reapplied on every call, then new client objects replace any earlier ones
     * before the URL loads; JavaScript, DOM storage and database storage are enabled for the page.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void loadWebPage(WebView webView, String loadUrl) {
        // 不记录带令牌的查询参数
        Log.e(TAG,"------"+loadUrl.split("\\?")[0]);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus();
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport plus overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置 cache 的模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 除了使用 setAppCacheEnabled 来启用 Application Cache API 外，还必须要设置 setAppCachePath，否则 Cache API 和会报安全错误的异常
        // 设置 Application Caches 缓存目录（数据库存储路径）
        // “APP_DB_DIRNAME” 这个是 Application Caches 缓存目录的文件名称，这个名称可以任意定义的，
        // 但不能为空。
        String dbPath = getActivity().getCacheDir().getAbsolutePath() + "APP_DB_DIRNAME";
        // Database and app-cache storage share one path under the activity cache directory;
        // getActivity must be non-null here, so this runs only while the fragment is attached.
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCachePath(dbPath);
        webSettings.setAppCacheEnabled(true);
        // Network images are not blocked, so page images load along with the page.
        webSettings.setBlockNetworkImage(false);
        // 以兼容模式允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // MallWebViewClient receives this fragment; MallChromeClient is an inner class and so
        // reaches filePathCallback directly.
        webView.setWebViewClient(new MallWebViewClient(this));
        webView.setWebChromeClient(new MallChromeClient());
        webView.loadUrl(loadUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}

/*
 * Keeps the news detail WebView's navigation inside the view, shows a loading dialog from page
 * start until page finish, and sends newtab: links to another app.
 */
package com.quarilia.mit_atrade.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.LoadingDialog;

final class NewsDetailWebViewClient extends WebViewClient {

    NewsDetailWebViewClient(AtyNewsDetails details) {
        this.details = details;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.log(AtyNewsDetails.TAG, "------------onPageStarted IS CALLED .");
        // The dialog is tied to the details activity and dismissed in onPageFinished.
        LoadingDialog.show(details);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismiss();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {// newtab: 开头的链接用手机其它程序打开
        System.out.println(url);
        if (url.startsWith("newtab:")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The prefix is stripped, so newtab: followed by an address becomes that address for
            // the ACTION_VIEW intent.
            intent.setData(Uri.parse(url.substring("newtab:".length())));
            details.startActivity(intent);

        } else {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL on its own; ordinary links are
        // loaded explicitly above.
        return true;
    }

    private final AtyNewsDetails details;
}

/*
 * Handles link loads in the mall web view: "newtab:" links open the rest of the URL in an outside
 * app, "tel:" links go to the system through ACTION_VIEW, and all others load in the same view;
 * true is always returned so the WebView never loads a link on its own.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MallWebViewClient extends WebViewClient {
    final MallFragment owner;

    MallWebViewClient(MallFragment owner) {
        this.owner = owner;
    }

    /**
     * Page start and finish only call the base class.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 不输出链接参数，避免泄露TOKEN
        String logUrl = url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
        Log.e(MallFragment.TAG, "---" + logUrl);

        if (url.startsWith("newtab:")) {

            String pageUrl = url.substring(7, url.length());
            //这里我们使用隐式意图来调用其他的应用将这个链接做为参数传过去，让系统选择浏览器打开
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pageUrl));
            owner.startActivity(intent);

        } else if (url.startsWith("tel:")) {// 打电话

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

}

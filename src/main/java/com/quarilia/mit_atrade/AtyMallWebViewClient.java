/*
 * Steers the links of AtyMall's WebView. Each URL is sorted by its form, in the order of the
 * checks, and goes to another app, to the login screen, or back into the same WebView.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.config.LoginActivity;

final class AtyMallWebViewClient extends WebViewClient {
    final AtyMall mall;

    AtyMallWebViewClient(AtyMall mall) {
        this.mall = mall;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The query may carry the session token, so only the page before it is logged.
        Log.e("AtyMall", "---" + url.split("\\?")[0]);
        boolean handled = false;

        // The checks run in order, so a URL that matches two forms takes the first branch. Every
        // branch sets handled, so this method always returns true and the WebView never loads a
        // URL on its own.
        if (url.startsWith("newtab:")) {
            // Index 7 is the length of "newtab:", so only the address after that prefix is opened,
            // by whatever app handles ACTION_VIEW.
            String mUrl = url.substring(7, url.length());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mUrl));
            this.mall.startActivity(intent);
            handled = true;
        }
        else if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.mall.startActivity(intent);
            handled = true;
        }
        else if (url.contains("alipays://platformapi")) {
            AtyMall.openAlipay(this.mall, url);
            handled = true;
        }
        else if (url.endsWith(".apk")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.mall.startActivity(intent);
            handled = true;
        } else if (url.equals(ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/index.html")) {
            // The customer H5 home page is never loaded here; the mall closes and LoginActivity
            // opens instead.
            this.mall.finish();
            final Intent intent = new Intent();
            intent.setClass(this.mall, LoginActivity.class);
            this.mall.startActivity(intent);
            handled = true;
        } else {
            view.loadUrl(url);
            handled = true;
        }

        return handled;
    }
}

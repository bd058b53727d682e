/*
 * Routes links clicked in the payment web view: Alipay launch links go to the owner's
 * jumpToAlipay, all others load in the owner's web view, and returning true stops the WebView's
 * own handling.
 */
package com.quarilia.mit_atrade;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开支付宝客户端
 */
final class AliPayWebViewClient extends WebViewClient {
    final AtyAli owner;

    AliPayWebViewClient(AtyAli owner) {
        this.owner = owner;
    }

    //在webview中处理对应事件
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //确定是否需要启动支付宝
        if (url.contains("platformapi/startapp")) {
            owner.jumpToAlipay(url);
        } else {
            // Above API level M, a URL holding "platformapi" and "startapp" anywhere, not only as
            // the joined path, also opens Alipay.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (url.contains("platformapi") && url.contains("startapp")) {
                    owner.jumpToAlipay(url);
                } else {
                    owner.webView.loadUrl(url);
                }
            } else {
                owner.webView.loadUrl(url);
            }
        }
        return true;
    }
}

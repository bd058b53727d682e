/*
 * WebViewClient for the AtyOrderPay page that keeps every link inside the same WebView; the
 * page-start and page-finish callbacks only defer to the default behaviour.
 */
package com.quarilia.mit_atrade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OrderPayWebViewClient extends WebViewClient {
	final AtyOrderPay activity;

	OrderPayWebViewClient(AtyOrderPay activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView webView,
									String url,
									Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
	}

	@Override
	public final void onPageFinished(WebView webView,
									 String url) {
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView,
												  String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing the link to another app.
		webView.loadUrl(url);
		return true;
	}
}

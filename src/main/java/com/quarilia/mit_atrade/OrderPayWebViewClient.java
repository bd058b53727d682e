package com.quarilia.mit_atrade;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every navigation inside this WebView. The page start and finish callbacks only defer to
 * the superclass.
 */
final class OrderPayWebViewClient extends WebViewClient {
	final AtyOrderPay activity;

	OrderPayWebViewClient(AtyOrderPay activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView webView,
									String str,
									Bitmap bitmap) {
		super.onPageStarted(webView, str, bitmap);
	}

	@Override
	public final void onPageFinished(WebView webView,
									 String str) {
		super.onPageFinished(webView, str);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView,
												  String str) {
		// Returning true after loading here stops the system from handing the URL to another app.
		webView.loadUrl(str);
		return true;
	}
}

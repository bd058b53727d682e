/*
 * Ties a WebView's page loading to the shared loading dialog: the dialog is shown for the
 * agreement activity when a page starts and dismissed when it finishes, while link navigation is
 * only logged.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.commons.util.LoadingDialog;

final class AgreementWebClient extends WebViewClient {
	 final AtyAgreement agreement;

	 AgreementWebClient(AtyAgreement agreement) {
		this.agreement = agreement;
	}

	 @Override
	 public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LoadingDialog.show(this.agreement);
	}

	@Override
	public final void onPageFinished(WebView view,
			String url) {
		super.onPageFinished(view, url);
		LoadingDialog.dismiss();
	}

	 @Override
	 public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		Log.e("AtyAgreement", "---" + url);
		// Returning true tells the WebView the URL was handled, so a clicked link never loads
		// inside it.
		return true;
	}
}

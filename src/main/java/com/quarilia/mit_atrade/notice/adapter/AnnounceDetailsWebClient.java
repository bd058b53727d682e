package com.quarilia.mit_atrade.notice.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarilia.mit_atrade.commons.util.LoadingDialog;

final class AnnounceDetailsWebClient
  extends WebViewClient
{
  final AtyAnnounceDetails announceDetails;
  
  AnnounceDetailsWebClient(AtyAnnounceDetails paramAtyAnnounceDetails)
  {
    announceDetails = paramAtyAnnounceDetails;
  }
  
  /**
   * Shows the loading dialog for each page load; onPageFinished dismisses it.
   */
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    LoadingDialog.show(announceDetails);
  }
  
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    LoadingDialog.dismiss();
  }
  
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    System.out.println(paramString);
    // "newtab:" links are handed to whichever app handles a VIEW intent, not this WebView.
    if (paramString.startsWith("newtab:"))
    {
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.setData(Uri.parse(paramString.substring("newtab:".length())));
      announceDetails.startActivity(localIntent);
      return true;
    }
    // Every other URL loads in this same WebView; returning true stops the WebView from also
    // loading it itself.
    paramWebView.loadUrl(paramString);
    return true;
  }
}

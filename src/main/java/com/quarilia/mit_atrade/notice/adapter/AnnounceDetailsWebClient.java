/*
 * Drives the announcement details WebView. A loading dialog is shown on the details activity while
 * each page loads and dismissed when the page finishes. Link navigation stays inside this view,
 * except for URLs prefixed "newtab:". For those, the prefix is stripped and the rest is handed to
 * an external viewer through an ACTION_VIEW intent.
 */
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
  
  AnnounceDetailsWebClient(AtyAnnounceDetails announceDetails)
  {
    this.announceDetails = announceDetails;
  }
  
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    LoadingDialog.show(announceDetails);
  }
  
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    LoadingDialog.dismiss();
  }
  
  /**
   * Both branches return true, so the WebView never navigates on its own. Ordinary links are
   * reloaded here by loadUrl. For a "newtab:" link, everything after the seven-character prefix is
   * parsed as the Uri to open.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    System.out.println(url);
    if (url.startsWith("newtab:"))
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url.substring("newtab:".length())));
      announceDetails.startActivity(intent);
      return true;
    }
    view.loadUrl(url);
    return true;
  }
}

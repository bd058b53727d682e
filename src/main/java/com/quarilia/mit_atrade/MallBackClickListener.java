/*
 * Back button for the mall tab: goes back inside the web view, but switches the main activity to
 * its home tab when there is no history or the page is the mall index, with or without the current
 * token.
 */
package com.quarilia.mit_atrade;

import android.view.View;

/**
 * 商城tab
 */
final class MallBackClickListener implements View.OnClickListener {
    final MallFragment owner;

    MallBackClickListener(MallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.webView.canGoBack()) {
            if (owner.webView.getUrl().equals(ATradeApp.scServerUrl + "/index.html")
                    || owner.webView.getUrl().equals(ATradeApp.scServerUrl + "/index.html?TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken())) {
                ((AtyMain) owner.getActivity()).showHomeTab();
            } else {
                owner.webView.goBack();
            }
        } else {
            ((AtyMain) owner.getActivity()).showHomeTab();
        }
    }
}

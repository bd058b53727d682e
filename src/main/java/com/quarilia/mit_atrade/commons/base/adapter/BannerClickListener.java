/*
 * Click handler for one banner page. It looks up that banner's map through its adapter and, when
 * the banner has a click address, starts AtyMall with the address and the title as extras.
 */
package com.quarilia.mit_atrade.commons.base.adapter;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMall;

import java.util.Map;

/**
 * Opens a banner's click_url in AtyMall under its title; a relative url is on the H5 host.
 */
final class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener keeps the pager position, and adapter.toRealPosition turns it into the
        // index used on banners.
        Map<String, String> banner = adapter.banners.get(adapter.toRealPosition(position));
        String url = banner.get("click_url");
        // A click_url that is missing, empty or all blanks makes the banner do nothing.
        if (url == null || url.trim().length() == 0) {
            return;
        }
        // The prefix test also lets https addresses through. Anything else, such as "/act/1", is
        // appended to scServerHostUrl as it stands, and no slash is added.
        if (!url.startsWith("http")) {
            url = ATradeApp.scServerHostUrl + url;
        }
        Intent intent = new Intent(adapter.context, AtyMall.class);
        intent.putExtra("url", url);
        intent.putExtra("title", banner.get("title"));
        adapter.context.startActivity(intent);
    }
}

/*
 * Turns a banner tap into a web screen. The position indexes AtyMain's entries, so the order of
 * the banners must match that list.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.text.TextUtils;

import com.jude.rollviewpager.OnItemClickListener;

import java.util.Map;

/**
 * A tapped banner opens its click_url, if it has one, in the web screen.
 */
final class BannerItemClickListener implements OnItemClickListener {
    final TradeMarketFragment fragment;

    BannerItemClickListener(TradeMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        Map<String, String> banner = ((AtyMain) fragment.getActivity()).entries.get(position);
        // TextUtils.isEmpty is true for a missing or empty click_url, so such a banner ignores the
        // tap. The banner's title goes along as the screen's title.
        if (!TextUtils.isEmpty(banner.get("click_url"))) {
            Intent intent = new Intent(fragment.getActivity(), AtyMall.class);
            intent.putExtra("url", banner.get("click_url"));
            intent.putExtra("title", banner.get("title"));
            fragment.startActivity(intent);
        }
    }
}

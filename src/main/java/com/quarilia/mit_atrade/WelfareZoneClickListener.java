/*
 * Opens AtyMall on scServerHostUrl plus /h5/customer/all/0000/html/help/flzq.html with the title
 * 福利专区, making no login check. Only the page and title differ from the newbie school button.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

final class WelfareZoneClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    WelfareZoneClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AtyMall.class);
        intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/flzq.html");
        intent.putExtra("title", "福利专区");
        fragment.startActivity(intent);
    }
}

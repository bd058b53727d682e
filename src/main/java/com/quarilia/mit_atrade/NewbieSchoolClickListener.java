/*
 * Opens AtyMall on scServerHostUrl plus /h5/customer/all/0000/html/help/xsxt.html with the title
 * 新手学堂. Unlike the mall button, it opens the same page whether or not a user is logged in.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

final class NewbieSchoolClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    NewbieSchoolClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AtyMall.class);
        intent.putExtra("url", ATradeApp.scServerHostUrl + "/h5/customer/all/0000/html/help/xsxt.html");
        intent.putExtra("title", "新手学堂");
        fragment.startActivity(intent);
    }
}

/*
 * Opens AtyMall on scServerHostUrl plus /html/xsxt/index.html with the title 教学课堂. It is the same
 * screen as the newbie school button but loads a different page, with no login check.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

final class TeachingCourseClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    TeachingCourseClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AtyMall.class);
        intent.putExtra("url", ATradeApp.scServerHostUrl + "/html/xsxt/index.html");
        intent.putExtra("title", "教学课堂");
        fragment.startActivity(intent);
    }
}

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
        Intent intent3 = new Intent();
        intent3.setClass(fragment.getActivity(), AtyMall.class);
        // Unlike the sibling listeners, this url is fixed and is not built from scServerHostUrl.
        intent3.putExtra("url", ATradeApp.scServerHostUrl + "/html/xsxt/index.html");
        intent3.putExtra("title", "教学课堂");
        fragment.startActivity(intent3);
    }
}

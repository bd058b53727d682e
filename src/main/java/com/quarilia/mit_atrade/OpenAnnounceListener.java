/*
 * Opens the AtyAnnounce screen from the fragment whenever the view is clicked, passing no extras
 * and making no login check.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.notice.adapter.AtyAnnounce;

final class OpenAnnounceListener implements View.OnClickListener {
    final BusinessFragment fragment;

    OpenAnnounceListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AtyAnnounce.class);
        fragment.startActivity(intent);
    }
}

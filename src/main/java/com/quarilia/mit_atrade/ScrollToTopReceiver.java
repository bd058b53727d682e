/*
 * Broadcast receiver that scrolls the home fragment's custom scroll view back to the top on any
 * intent it receives, ignoring the intent's action and extras.
 */
package com.quarilia.mit_atrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScrollToTopReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    ScrollToTopReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.customScrollView.scrollTo(0, 0);
    }
}

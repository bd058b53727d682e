/*
 * Reacts to bottom-tab selection in the main activity.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;

import com.quarilia.mit_atrade.commons.base.activity.BottomTabView;

final class TabRefreshListener implements BottomTabView.OnTabSelectedListener {
    final AtyMain mainActivity;

    TabRefreshListener(AtyMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onTabSelected(int pos) {
        // Only tab 0 sends the "Refrsh" broadcast, which reaches receivers registered for that
        // exact action string; selecting any other tab does nothing.
        switch(pos) {
        case 0:
            Intent intent = new Intent("Refrsh");
            mainActivity.sendBroadcast(intent);
            break;
        }
    }
}

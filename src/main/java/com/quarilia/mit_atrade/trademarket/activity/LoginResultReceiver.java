/*
 * Switches TabLoginReg to its second tab (index 1) and restyles the tabs when a broadcast carries
 * the extra "data" equal to "yes".
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginResultReceiver extends BroadcastReceiver {
    final TabLoginReg reg;

    LoginResultReceiver(TabLoginReg reg) {
        this.reg = reg;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getExtras() must not be null. Any other value of data, including a missing one, leaves
        // the tabs unchanged.
        String data = intent.getExtras().getString("data");
        if("yes".equals(data)) {
            this.reg.tabHost.setCurrentTab(1);
            this.reg.updateTabStyles(this.reg.tabHost);
        }

    }
}

/*
 * Chooses the first filtered pay channel as the default, storing its REL_KEY and SHOW values on
 * the fragment, then posts UpdateChannelViewsTask to the UI thread to render the channels.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;


final class LoadPayTypesRunnable implements Runnable {
    final RechangeFragment.QueryPayChannelsTask callback;

    LoadPayTypesRunnable(RechangeFragment.QueryPayChannelsTask callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppLog.log("RechangeFragment", "开始显示支付方式");
        // With no channels, relKey and showName keep their earlier values, but the views are still
        // refreshed.
        if (callback.fragment.filteredChannels.size() > 0) {
            callback.fragment.relKey = callback.fragment.filteredChannels.get(0).get("REL_KEY");
            callback.fragment.showName = callback.fragment.filteredChannels.get(0).get("SHOW");
        }

        callback.fragment.runOnUiThread(new UpdateChannelViewsTask(this));
    }
}

package com.quarilia.mit_atrade.trademarket.activity;

final class RevokedHistoryUpdater implements Runnable {
    final AtyRevokedHistory history;

    RevokedHistoryUpdater(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        // emptyView is passed only when there are no items. The adapter is notified either way.
        if(this.history.items.isEmpty()) {
            this.history.mLvContent.setEmptyView(this.history.emptyView);
        }

        this.history.adapter.notifyDataSetChanged();
    }
}

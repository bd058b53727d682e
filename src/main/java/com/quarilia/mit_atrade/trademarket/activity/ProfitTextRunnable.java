/*
 * Shows the text built in builder on the owner's tvProfitBroadcast. The builder is read only when
 * run() executes, so changes made before that appear.
 */
package com.quarilia.mit_atrade.trademarket.activity;

final class ProfitTextRunnable implements Runnable {
    final StringBuilder builder;
    final AtyPlaceOrder.ProfitBroadcastTask broadcaster;

    ProfitTextRunnable(AtyPlaceOrder.ProfitBroadcastTask broadcaster, StringBuilder builder) {
        this.broadcaster = broadcaster;
        this.builder = builder;
    }

    @Override
    public final void run() {
        this.broadcaster.owner.tvProfitBroadcast.setText(this.builder.toString());
    }
}

/*
 * Runs on the UI thread. It scrolls the home scroll view back to the top, then shows the joined
 * marquee text in tvProfitBroadcast.
 */
package com.quarilia.mit_atrade;

final class LampTextUpdateTask implements Runnable {
    final LampListLoadTask task;
    final StringBuilder builder;

    LampTextUpdateTask(LampListLoadTask task, StringBuilder builder) {
        this.task = task;
        this.builder = builder;
    }

    @Override
    public final void run() {
        task.fragment.customScrollView.scrollTo(0, 0);
        task.fragment.tvProfitBroadcast.setText(builder.toString());
    }
}

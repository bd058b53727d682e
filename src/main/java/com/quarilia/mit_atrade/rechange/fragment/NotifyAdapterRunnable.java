/*
 * Applies a fetched record page on the UI thread. The first page replaces the list, later pages
 * are appended, and clearing loading lets the next pull start a load.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class NotifyAdapterRunnable implements Runnable {
    final LoadRecordsRunnable task;

    NotifyAdapterRunnable(LoadRecordsRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.loading = false;
        if (task.firstPage) {
            task.fragment.records.clear();
        }
        task.fragment.records.addAll(task.page);
        task.fragment.adapter.notifyDataSetChanged();
    }
}

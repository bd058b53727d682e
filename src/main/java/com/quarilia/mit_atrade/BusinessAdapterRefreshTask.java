/*
 * Shows the fragment's newsList in its list view. On the first run it creates and attaches a
 * HotNewsAdapter wired to a BusinessItemActionCallback, and on later runs it refreshes that same
 * adapter.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.hotnews.HotNewsAdapter;

final class BusinessAdapterRefreshTask implements Runnable {
    final BusinessFragment.ListTask task;

    BusinessAdapterRefreshTask(BusinessFragment.ListTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.adapter == null) {
            task.fragment.adapter = new HotNewsAdapter(task.fragment.getActivity(),
                    task.fragment.newsList, new BusinessItemActionCallback(this));
            task.fragment.listview.setAdapter(task.fragment.adapter);
        } else {
            // Reuses the attached adapter: the items are swapped in first so that
            // notifyDataSetChanged redraws from the new list.
            task.fragment.adapter.setItems(task.fragment.newsList);
            task.fragment.adapter.notifyDataSetChanged();
        }
    }
}

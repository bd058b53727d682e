/*
 * Main-thread step that swaps freshly queried unfilled orders into the fragment's data list and
 * redraws it.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import java.util.List;
import java.util.Map;

final class UnfilledOrderRefresher implements Runnable {
    private final FragmentUnfilledOrderList fragment;
    final List<Map<String, String>> rows;

    UnfilledOrderRefresher(final FragmentUnfilledOrderList f, List<Map<String, String>> rows) {
        fragment = f;
        this.rows = rows;
    }

    @Override
    public final void run() {
        // Clearing and refilling keeps the same list instance the adapter reads from.
        fragment.data.clear();
        fragment.data.addAll(rows);
        if (fragment.data.isEmpty()) { // 如果返回为空, 则显示listview为空提示
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        // Checked marks are cleared before the redraw because they are keyed by positions in the
        // old rows.
        fragment.adapter.clearChecked();
        fragment.adapter.notifyDataSetChanged();
    }
}

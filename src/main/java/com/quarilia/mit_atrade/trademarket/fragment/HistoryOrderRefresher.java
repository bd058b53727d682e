/*
 * Main-thread step that swaps freshly queried rows into the fragment's list and redraws it.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import java.util.List;
import java.util.Map;

final class HistoryOrderRefresher implements Runnable {
    private final HistoryOrderList fragment;
    final List<Map<String, String>> rows;

    HistoryOrderRefresher(final HistoryOrderList f, List<Map<String, String>> rows) {
        fragment = f;
        this.rows = rows;
    }

    @Override
    public final void run() {
        // Clearing and refilling keeps the same list instance the adapter was built with.
        fragment.orderList.clear();
        fragment.orderList.addAll(rows);
        if (fragment.orderList.isEmpty()) { // 如果返回为空, 则显示listview为空提示
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        // Checked marks are cleared before the redraw because they are keyed by positions in the
        // old rows.
        fragment.adapter.clearChecked();
        fragment.adapter.notifyDataSetChanged();
    }
}

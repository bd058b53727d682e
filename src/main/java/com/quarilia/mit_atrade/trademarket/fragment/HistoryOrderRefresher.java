package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Posted from the query thread; it changes views, so it has to run on the main thread.
 */
final class HistoryOrderRefresher implements Runnable {
    private final HistoryOrderList fragment;

    HistoryOrderRefresher(final HistoryOrderList f) {
        fragment = f;
    }

    @Override
    public final void run() {
        if (fragment.orderList.isEmpty()) { // 如果返回为空, 则显示listview为空提示
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        // Selections are cleared because their positions now point at the new rows.
        fragment.adapter.clearChecked();
        fragment.adapter.notifyDataSetChanged();
    }
}

package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * This runs on the main thread after a query: it shows the empty view when there is no data, then
 * redraws.
 */
final class UnfilledOrderRefresher implements Runnable {
    private final FragmentUnfilledOrderList fragment;

    UnfilledOrderRefresher(final FragmentUnfilledOrderList f) {
        fragment = f;
    }

    @Override
    public final void run() {
        if (fragment.data.isEmpty()) { // 如果返回为空, 则显示listview为空提示
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        // Selections are cleared because their positions now point at the new rows.
        fragment.adapter.clearChecked();
        fragment.adapter.notifyDataSetChanged();
    }
}

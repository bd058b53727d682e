package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Redraws the list after new rows arrived; an empty list shows the empty view.
 */
final class ContractDetailRefresher implements Runnable {
    final FragmentContractDetailList fragment;

    ContractDetailRefresher(FragmentContractDetailList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.data.isEmpty()) {
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Puts the contract-detail list into its refreshing state; it is a view call for the main thread
 * and is undone by ContractDetailLoadingFinisher.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Shows the list's refreshing header while a query runs.
 */
final class ContractDetailLoadingStarter implements Runnable {
    final FragmentContractDetailList fragment;

    ContractDetailLoadingStarter(FragmentContractDetailList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setRefreshing();
    }
}

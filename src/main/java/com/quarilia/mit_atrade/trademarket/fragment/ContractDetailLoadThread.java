/*
 * Calls the static getData with its fragment off the main thread; each load needs a new instance,
 * because a Thread can be started only once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Runs FragmentContractDetailList.getData on its own thread, since the query blocks.
 */
final class ContractDetailLoadThread extends Thread {
    final FragmentContractDetailList fragment;

    ContractDetailLoadThread(FragmentContractDetailList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentContractDetailList.getData(fragment);
    }
}

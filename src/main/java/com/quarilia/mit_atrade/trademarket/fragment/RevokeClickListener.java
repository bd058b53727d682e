/*
 * Only target is called on a click. The ButterKnife debounce ignores clicks until the main loop
 * has run after the last one, so a double tap calls doRevoke once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls FragmentUnfilledOrderList.doRevoke().
 */
final class RevokeClickListener extends DebouncingOnClickListener {
    final FragmentUnfilledOrderList_ViewBinding binding;
    final FragmentUnfilledOrderList target;

    RevokeClickListener(FragmentUnfilledOrderList_ViewBinding binding, FragmentUnfilledOrderList target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.doRevoke();
    }
}

/*
 * Debounced click handler from a ButterKnife binding; each accepted click calls the mine
 * fragment's onViewClicked, and the clicked view is not passed on.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点击
 */

final class MineBindClickAction extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment mineFragment;

    MineBindClickAction(MineFragment_ViewBinding binding, MineFragment mineFragment) {
        this.binding = binding;
        this.mineFragment = mineFragment;
    }

    @Override
    public void doClick(View view) {
        mineFragment.onViewClicked();
    }
}

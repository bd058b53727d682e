/*
 * The tapped view is passed on so topUp can tell the two buttons apart. The debouncing base drops
 * a second tap that comes before clicks are re-enabled.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay of both top-up buttons to AtyChoseFundsMode.topUp.
 */
final class TopUpClickListener extends DebouncingOnClickListener {
    final AtyChoseFundsMode_ViewBinding binding;
    final AtyChoseFundsMode target;

    TopUpClickListener(AtyChoseFundsMode_ViewBinding binding, AtyChoseFundsMode target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.topUp(view);
    }
}

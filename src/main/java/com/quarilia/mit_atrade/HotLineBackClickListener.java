/*
 * The debouncing base ignores a tap that comes before the main thread re-enables clicks after an
 * accepted one, so a fast double tap closes the screen only once.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay of the hotline back button to AtyHotLine.clicked.
 */
final class HotLineBackClickListener extends DebouncingOnClickListener {
    final AtyHotLine_ViewBinding binding;
    final AtyHotLine target;

    HotLineBackClickListener(AtyHotLine_ViewBinding binding, AtyHotLine target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.clicked();
    }
}

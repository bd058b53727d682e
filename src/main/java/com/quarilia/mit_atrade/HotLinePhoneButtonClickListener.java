/*
 * One listener type serves both the button and the number text. Debouncing keeps a quick double
 * tap from opening the dialer twice.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay of the phone button and number to AtyHotLine.call.
 */
final class HotLinePhoneButtonClickListener extends DebouncingOnClickListener {
    final AtyHotLine_ViewBinding binding;
    final AtyHotLine target;

    HotLinePhoneButtonClickListener(AtyHotLine_ViewBinding binding, AtyHotLine target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.call();
    }
}

/*
 * Sends clicks on a bound view to AtyMyStock.clicked. The debouncing base class drops repeated
 * taps that come in quick succession.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyStockClickListener extends DebouncingOnClickListener {
    final AtyMyStock_ViewBinding binding;
    final AtyMyStock myStock;

    MyStockClickListener(AtyMyStock_ViewBinding binding, AtyMyStock myStock) {
        this.binding = binding;
        this.myStock = myStock;
    }
    @Override
    public final void doClick(View view) {
        myStock.clicked();
    }
}

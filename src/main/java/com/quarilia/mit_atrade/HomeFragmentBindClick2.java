package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for a view bound by HomeFragment_ViewBinding; onViewClicked receives the view to
 * switch on.
 */
final class HomeFragmentBindClick2 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment homeFragment;

    HomeFragmentBindClick2(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.homeFragment = homeFragment;
    }

    @Override
    public void doClick(View view) {
        homeFragment.onViewClicked(view);
    }
}

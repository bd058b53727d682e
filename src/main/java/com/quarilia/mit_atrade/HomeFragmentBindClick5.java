package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for a view bound by HomeFragment_ViewBinding; onViewClicked gets the clicked
 * view to branch on.
 */
final class HomeFragmentBindClick5 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment homeFragment;

    HomeFragmentBindClick5(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.homeFragment = homeFragment;
    }

    @Override
    public void doClick(View view) {
        homeFragment.onViewClicked(view);
    }
}

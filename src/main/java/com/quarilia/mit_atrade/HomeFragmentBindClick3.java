package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for a view bound by HomeFragment_ViewBinding; onViewClicked receives the clicked
 * view.
 */
final class HomeFragmentBindClick3 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment homeFragment;

    HomeFragmentBindClick3(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.homeFragment = homeFragment;
    }

    @Override
    public void doClick(View view) {
        homeFragment.onViewClicked(view);
    }
}

package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for a view bound by HomeFragment_ViewBinding; the clicked view goes to
 * onViewClicked.
 */
final class HomeFragmentBindClick4 extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment homeFragment;

    HomeFragmentBindClick4(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.homeFragment = homeFragment;
    }

    @Override
    public void doClick(View view) {
        homeFragment.onViewClicked(view);
    }
}

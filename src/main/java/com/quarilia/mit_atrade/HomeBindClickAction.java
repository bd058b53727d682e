/*
 * Sits between HomeFragment_ViewBinding and HomeFragment. The debouncing base drops a tap that
 * comes before the main thread re-enables clicks after an accepted one, so onViewClicked runs once
 * for a quick double tap.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for a view bound by HomeFragment_ViewBinding; passes the clicked view so
 * onViewClicked can tell views apart.
 */
final class HomeBindClickAction extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment homeFragment;

    HomeBindClickAction(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.homeFragment = homeFragment;
    }

    @Override
    public void doClick(View view) {
        homeFragment.onViewClicked(view);
    }
}

/*
 * Forwards clicks to the fragment's onClick through Butter Knife's DebouncingOnClickListener,
 * which ignores clicks arriving before it re-enables itself, so a rapid double tap reaches the
 * fragment once.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BusinessFragmentDebounceClickListener extends DebouncingOnClickListener {
    final BusinessFragment_ViewBinding binding;
    final BusinessFragment fragment;

    BusinessFragmentDebounceClickListener(BusinessFragment_ViewBinding binding, BusinessFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onClick(v);
    }
}

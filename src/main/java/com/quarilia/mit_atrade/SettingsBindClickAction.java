/*
 * Debounced click handler from a ButterKnife binding that forwards each accepted click, with its
 * view, to the settings screen's onViewClicked.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingsBindClickAction extends DebouncingOnClickListener {
    final NewAtySet_ViewBinding binding;
    final NewAtySet set;

    SettingsBindClickAction(NewAtySet_ViewBinding binding, NewAtySet set) {
        this.binding = binding;
        this.set = set;
    }

    @Override
    public void doClick(View view) {
        set.onViewClicked(view);
    }
}

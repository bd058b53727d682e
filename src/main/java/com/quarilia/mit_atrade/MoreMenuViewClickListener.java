/*
 * Passes each debounced click to AtyMoreMenu.onViewClicked together with the clicked view, so one
 * handler there can tell the bound views apart.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreMenuViewClickListener extends DebouncingOnClickListener {
    final AtyMoreMenu_ViewBinding binding;
    final AtyMoreMenu moreMenu;

    MoreMenuViewClickListener(AtyMoreMenu_ViewBinding binding, AtyMoreMenu moreMenu) {
        this.binding = binding;
        this.moreMenu = moreMenu;
    }

    @Override
    public void doClick(View v) {
        moreMenu.onViewClicked(v);
    }
}

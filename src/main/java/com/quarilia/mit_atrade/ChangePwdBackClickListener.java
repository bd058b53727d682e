/*
 * DebouncingOnClickListener drops any tap that arrives before the main thread runs the re-enable
 * it posts after an accepted tap, so a quick double tap reaches clicked only once.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay of the back button to AtyChangePwd.clicked.
 */
final class ChangePwdBackClickListener extends DebouncingOnClickListener {
    final AtyChangePwd_ViewBinding binding;
    final AtyChangePwd target;

    ChangePwdBackClickListener(AtyChangePwd_ViewBinding binding, AtyChangePwd target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.clicked();
    }
}

/*
 * Toggles whether RegActivity's login password field shows its characters. A checked box installs
 * HideReturnsTransformationMethod, which leaves the text readable, and an unchecked box restores
 * PasswordTransformationMethod masking.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegActivity activity;

    PasswordVisibilityListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both transformation methods come from the shared instances returned by getInstance.
        if(isChecked) {
            this.activity.tradeEditLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.tradeEditLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}

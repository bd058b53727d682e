/*
 * Validates the change-password form in a fixed order and calls submitChange only when every check
 * passes. Each failure shows one toast and stops.
 */
package com.quarilia.mit_atrade;

import android.view.View;

/**
 * Checks the three password fields, then submits the change.
 */
final class ChangePwdSubmitListener implements View.OnClickListener {
    final AtyChangePwd activity;

    ChangePwdSubmitListener(AtyChangePwd activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String current = activity.currentPwdEdit.getText().toString();
        String newPwd = activity.newPwdEdit.getText().toString();
        String repeat = activity.repeatPwdEdit.getText().toString();
        // Order matters: with new "ab" and repeat "a b", the mismatch toast shows, not the space
        // toast. Spaces are checked on newPwd only, which by then equals repeat.
        if (current.length() == 0 || newPwd.length() == 0 || repeat.length() == 0) {
            activity.showToast("密码不能为空");
        } else if (!newPwd.equals(repeat)) {
            activity.showToast("两次输入的新密码不一致");
        } else if (AtyChangePwd.containsSpace(newPwd)) {
            activity.showToast("密码不能包含空格");
        } else {
            activity.submitChange();
        }
    }
}

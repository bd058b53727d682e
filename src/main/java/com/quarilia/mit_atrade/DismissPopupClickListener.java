/*
 * Click listener that closes MineFragment's shared static logout popup, acting only when that
 * popup exists and is showing, so repeated or late clicks do nothing.
 */
package com.quarilia.mit_atrade;

import android.view.View;

/**
 * 关闭展示
 */
final class DismissPopupClickListener implements View.OnClickListener {
    final MineFragment owner;

    DismissPopupClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 取消注销
        if (MineFragment.logoutPopup != null && MineFragment.logoutPopup.isShowing()) {
            MineFragment.logoutPopup.dismiss();
        }
    }
}

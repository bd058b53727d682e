/*
 * Logout confirm button: only while MineFragment's static logout popup is showing, it clears the
 * current pattern's user and account data, blanks the saved token, closes the popup and has the
 * fragment refresh its login display.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

/**
 * 注销确定
 */
final class LogoutConfirmClickListener implements View.OnClickListener {
    final MineFragment owner;

    LogoutConfirmClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 确定注销
        if (MineFragment.logoutPopup != null && MineFragment.logoutPopup.isShowing()) {
            UserAccount account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
            account.clearUserInfo();// 清除用户信息
            account.clearAccountInfo();
            PreferenceHelper.putString(owner.context, "token", "");
            MineFragment.logoutPopup.dismiss();
            // Refresh comes last so the fragment sees the cleared account.
            owner.refreshLoginState();
        }
    }
}

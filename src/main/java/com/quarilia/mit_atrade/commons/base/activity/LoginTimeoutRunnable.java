/*
 * Logs the user out once the session check finds an empty token. It shows a long toast, clears the
 * account's session and stored user info, then opens TabLoginReg from the fragment's activity.
 * SessionTimeoutHandler posts it through BaseFragment.runOnUiThread, which runs it only while the
 * fragment still has an activity.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Intent;
import android.widget.Toast;

import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

final class LoginTimeoutRunnable implements Runnable {
    final SessionTimeoutHandler handler;
    final UserAccount session;

    LoginTimeoutRunnable(SessionTimeoutHandler handler, UserAccount session) {
        this.handler = handler;
        this.session = session;
    }

    @Override
    public final void run() {
        Toast.makeText(this.handler.fragment.getActivity(), "登录超时，请重新登录",
                Toast.LENGTH_LONG).show();
        // 清除Session
        this.session.clearSession();
        this.session.clearUserInfo();
        // 跳转至登录界面
        Intent intent = new Intent();
        intent.setClass(
                this.handler.fragment.getActivity(),
                TabLoginReg.class);
        this.handler.fragment.startActivity(intent);
    }
}

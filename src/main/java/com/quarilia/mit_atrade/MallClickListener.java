/*
 * Opens the mall page when a user is logged in and the login and register screen otherwise. Login
 * is judged by whether the current pattern's account has a non-null login id.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.trademarket.activity.TabLoginReg;

final class MallClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    MallClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getLoginId() != null) {// 已登录
            // 商城签到
            intent.setClass(fragment.getActivity(), AtyMall.class);
            intent.putExtra("title", "商城");
            // The page URL is scServerUrl plus /my-sign.html, with the account token as the TOKEN
            // query value. The token is read again from appConfig at click time.
            intent.putExtra(
                    "url",
                    ATradeApp.scServerUrl
                            + "/my-sign.html?TOKEN="
                            + ATradeApp.appConfig.getUserAccount(
                            ATradeApp.patternType).getToken());
            fragment.startActivity(intent);
        } else {
            // 注册登录
            intent.setClass(fragment.getActivity(), TabLoginReg.class);
            fragment.startActivity(intent);
        }
    }
}

/*
 * When BaseFragment's session timer sends message 90001, asks the server whether the user is still
 * logged in. It runs on the timer thread and sends an MT1000 request through the fragment's
 * TradeRequest. If the reply's TOKEN is empty, it hands logout to LoginTimeoutRunnable on the UI
 * thread. Other message codes are ignored.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装处理session过期处理类
 */
final  class SessionTimeoutHandler extends Handler {
    final BaseFragment fragment;

    SessionTimeoutHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called on the Timer thread (SessionTimeoutTask), so the MT1000 request stays off the UI thread.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 90001:
                // Activity为null时不处理
                if (this.fragment.getActivity() != null) {
                    final UserAccount session = ATradeApp.appConfig
                            .getUserAccount(ATradeApp.patternType.toString());
                    // Only an account with a user id or a login id is checked; when both are null,
                    // no request is sent.
                    if (session.getUserId() != null || session.getLoginId() != null) {
                        try {
                            // 发一个MT1000判断是否登录超时
                            HashMap<String, String> params = new HashMap<>();
                            // request returns its result directly, so this thread waits for the
                            // MT1000 reply.
                            Map<String, Object> resultMap = this.fragment.requestHelper.request(params,
                                    "MT1000");
                            // The reply's data entry must be a JSON string with a TOKEN key. A
                            // missing entry, unparsable text or absent key throws into the catch
                            // below, so a failed check logs no one out.
                            JSONObject respJson = new JSONObject((String) resultMap.get("data"));
                            final String token = respJson.getString("TOKEN");
                            // Token为空则登录超时
                            if (TextUtils.isEmpty(token)) {
                                // Session过期时
                                this.fragment.runOnUiThread(new LoginTimeoutRunnable(this,session));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }
}

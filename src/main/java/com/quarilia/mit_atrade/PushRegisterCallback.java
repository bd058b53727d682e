/*
 * Receives the result of registering the main activity with the Tencent push service and logs both
 * outcomes. On success it hands the token to AtyMain.startRegisterTask together with the session's
 * user id.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;

final class PushRegisterCallback implements XGIOperateCallback {
    final AtyMain mainActivity;

    PushRegisterCallback(AtyMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onSuccess(Object o, int flag) {
        AppLog.info("TPush", "注册信鸽推送成功token:" + o);
        CacheManager.getRegisterInfo(mainActivity.getApplicationContext());
        // When the session has no user id, the token is still registered, with an empty string as
        // the id.
        if(mainActivity.session.getUserId()!=null) {
            mainActivity.startRegisterTask(o.toString(), mainActivity.session.getUserId());
        }
        else {
            mainActivity.startRegisterTask(o.toString(), "");
        }
    }

    @Override
    public final void onFail(Object o, int errCode, String msg) {
        AppLog.info("TPush", "注册信鸽推送失败token:" + o + ", errCode:" + errCode + ",msg:" + msg);
    }
}

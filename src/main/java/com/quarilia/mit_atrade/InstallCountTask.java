/*
 * Reports an install to the server. It builds a request map from the device id passed in, the
 * channel id from the open_account_channel string resource and fixed APP_TYPE and STATUS values,
 * then posts it as directive BD0405.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.rechange.fragment.MidServiceApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装数量统计任务
 */
final class InstallCountTask implements Runnable {
    final AtyWelcome welcome;
    final String deviceId;

    InstallCountTask(AtyWelcome welcome, String deviceId) {
        this.welcome = welcome;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        String firmId = welcome.getResources().getString(R.string.open_account_channel);
        Map<String, String> userData = new HashMap<String, String>();
        userData.put("DEVICEID", deviceId);
        userData.put("TJFIRMID", firmId);
        // APP_TYPE and STATUS are the fixed strings "2" and "1"; only DEVICEID and TJFIRMID vary
        // per call.
        userData.put("APP_TYPE", "2");
        userData.put("STATUS", "1");
        // Posted once per install; its data entry is logged.
        Map map = MidServiceApi.postDirective(userData, "BD0405");
        AppLog.log(AtyWelcome.TAG, "安装数量：" + map.get("data"));
    }
}

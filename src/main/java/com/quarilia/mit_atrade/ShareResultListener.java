/*
 * ShareSDK result callback that only logs the outcome under the "kid" tag: success on complete,
 * failure on error and cancel on cancel; platform, action, result data and the error itself are
 * not logged.
 */
package com.quarilia.mit_atrade;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quarilia.mit_atrade.commons.base.AppLogger;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    final MineFragment owner;

    ShareResultListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        AppLogger.log("kid", "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        AppLogger.log("kid", "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppLogger.log("kid", "分享取消");
    }

}

/*
 * Background thread that polls every 200 ms until ATradeApp.activeTabIndex is non-zero and equals
 * the size of ATradeApp.bankInfo. It then sends message 11111 with an empty params map to
 * AtyWelcome's handler.
 */
package com.quarilia.mit_atrade;

import android.os.Message;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;

import java.util.HashMap;
import java.util.Map;

final class InitWaitThread extends Thread {
    final AtyWelcome welcome;

    InitWaitThread(AtyWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void run() {
        Message msg = welcome.handler.obtainMessage(11111);
        Map<String, Object> params = new HashMap<>();
        for (int i =0;i<6;i++){
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The limit test runs before the condition, so at most five checks happen. In the
            // worst case there are six sleeps, about 1.2 s, and then a log; the message is still
            // sent.
            if(i==5){
                AppLog.log(AtyWelcome.TAG, "######@@@@@@初始化页面未完成初始化工作@@@@@@######"+ATradeApp.activeTabIndex+""+ATradeApp.bankInfo.size());
                break;
            }
            if(ATradeApp.activeTabIndex!=0&&ATradeApp.bankInfo.size() != 0&&ATradeApp.activeTabIndex==ATradeApp.bankInfo.size()){
                break;
            }
        }
        msg.obj = params;
        msg.sendToTarget();
    }
}

/*
 * On click, works out the payment still owed on one order row and asks the user to confirm it in a
 * dialog. The amount uses the order's NUM, PRICE and BAIL fields and the POINT of the matching
 * quote in ATradeApp.quoteCache. It is compared with the balance of the current account. If the
 * amount is larger, confirm leads to InsufficientFundsListener; otherwise it leads to
 * ApplyDeliveryClickListener, and cancel only dismisses.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.alert.CaptchaDialogBuilder;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.Map;

final class MarginShortageClickListener implements View.OnClickListener {
    final AdapterMyOrderList list;
    final int position;

    MarginShortageClickListener(AdapterMyOrderList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Map<String,String> map = (Map)this.list.getItem(this.position);
        UserAccount info = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
        Map<String,String> warMap = ATradeApp.quoteCache.get(map.get("WARE_ID"));
        // Owed = NUM × PRICE × POINT − BAIL; for example NUM 10, PRICE 5, POINT 2 and BAIL 60 give
        // 100 − 60 = 40.
        double price = NumberUtil.toDouble(map.get("NUM"))* NumberUtil.toDouble(map.get("PRICE"))*NumberUtil.toDouble(warMap.get("POINT"))- NumberUtil.toDouble(map.get("BAIL"));
        double money = NumberUtil.toDouble(info.getBalance());

        CaptchaDialogBuilder dialog = new CaptchaDialogBuilder(this.list.context);
        dialog.setNegativeButton("取消", new DismissDialogListener(this));
        // Equal amounts count as enough: with 40 owed and a balance of 40, the delivery path runs.
        if(price>money){
            dialog.setPositiveButton("确定", new InsufficientFundsListener(this,price));
            dialog.setMessage("您的余额不足");
            dialog.create(true).show();
        }else{
            dialog.setPositiveButton("确定", new ApplyDeliveryClickListener(this));
            dialog.setMessage("提货需要补缴货款"+ NumberUtil.format(String.valueOf(price),2));
            dialog.create(true).show();
        }
    }
}

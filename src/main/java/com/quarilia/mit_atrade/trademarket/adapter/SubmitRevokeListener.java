/*
 * Builds the request for the other row dialog. It is identical to the purchase request except that
 * BS is "S" and NUM is the row's own NUM passed through NumberUtil.format with 2, so the user
 * cannot change the amount. The adapter's RevokeTask sends it.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;
import android.widget.Button;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.HashMap;
import java.util.Map;

final class SubmitRevokeListener implements View.OnClickListener {
    final Button submitButton;
    final OrderButtonClickListener parent;
    SubmitRevokeListener(OrderButtonClickListener orderButtonClickListener, Button btnSubmit) {
        parent = orderButtonClickListener;
        submitButton = btnSubmit;
    }
    public final void onClick(View v) {
        Map<String, String> params = (Map<String, String>) parent.orderList
                .getItem(parent.position);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("TYPE", "C");
        requestParams.put("FLAG", "0");
        // "S" here versus "B" in SubmitPurchaseListener is the only fixed field that differs
        // between the two requests.
        requestParams.put("BS", "S");
        requestParams.put("FDATE", params.get("FDATE"));
        requestParams.put("CONTNO", params.get("HOLDNO"));
        requestParams.put("WAREID", params.get("WARE_ID"));

        Map currentSuspension = ATradeApp.holdingsByCode
                .get(params.get("WARE_ID"));
        // As in the purchase path, a WARE_ID with no holding entry, or a KEY with no quotation,
        // makes the next get throw.
        Map currentQuotation = ATradeApp.marketQuotes
                .get(currentSuspension.get("KEY"));

        requestParams.put("PRICE", (String) currentQuotation.get("NEWPRICE"));
        requestParams.put("NUM", NumberUtil.format((String) params.get("NUM"), 2));

        submitButton.setEnabled(false);
        parent.orderList.new RevokeTask(submitButton).execute(requestParams);
    }
}

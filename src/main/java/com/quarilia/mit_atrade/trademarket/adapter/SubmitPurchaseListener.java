/*
 * Builds a buy request for the row behind the sale dialog and runs it through the adapter's
 * PurchaseTask. The price is the latest NEWPRICE, found by two lookups in app-wide maps: from the
 * row's WARE_ID to a holding entry, then from that entry's KEY to a quotation. The quantity is
 * whatever text the dialog's field holds at the tap.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;

import java.util.HashMap;
import java.util.Map;

final class SubmitPurchaseListener implements View.OnClickListener {
    final Button submitButton;
    final EditText numberInput;
    final OrderButtonClickListener parent;
    SubmitPurchaseListener(OrderButtonClickListener orderButtonClickListener, EditText saleCount, Button btnSubmit) {
        parent = orderButtonClickListener;
        numberInput = saleCount;
        submitButton = btnSubmit;
    }
    public final void onClick(View v) {
        Map<String, String> params = (Map<String, String>) parent.orderList
                .getItem(parent.position);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("TYPE", "C");
        requestParams.put("FLAG", "0");
        requestParams.put("BS", "B");
        requestParams.put("FDATE", params.get("FDATE"));
        requestParams.put("CONTNO", params.get("HOLDNO"));
        requestParams.put("WAREID", params.get("WARE_ID"));

        // Both lookups must succeed, because a missing holding or quotation leaves a null map and
        // the next get throws.
        Map currentSuspension = ATradeApp.holdingsByCode
                .get(params.get("WARE_ID"));
        Map currentQuotation = ATradeApp.marketQuotes
                .get(currentSuspension.get("KEY"));

        requestParams.put("PRICE", (String) currentQuotation.get("NEWPRICE"));
        // The quantity is sent as typed, with no parsing here.
        requestParams.put("NUM", numberInput.getText().toString());

        submitButton.setEnabled(false);
        parent.orderList.new PurchaseTask(submitButton).execute(requestParams);
    }
}

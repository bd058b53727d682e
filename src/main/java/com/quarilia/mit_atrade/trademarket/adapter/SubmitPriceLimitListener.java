/*
 * Sends the price-limit settings for one row. It reads the contract date and hold number from the
 * adapter's row map, and the operations and percentages from the parent's item map, then starts
 * the adapter's PriceLimitTask.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

final class SubmitPriceLimitListener implements View.OnClickListener {
    final PriceLimitClickListener parent;
    final Button submitButton;

    SubmitPriceLimitListener(PriceLimitClickListener priceLimitClickListener, Button btnSubmit) {
        parent = priceLimitClickListener;
        submitButton = btnSubmit;
    }

    public final void onClick(View v) {
        Map params = (Map) parent.orderList.getItem(parent.position);
        Map requestParams = new HashMap<>();
        requestParams.put("FDATE", params.get("FDATE"));
        // The request's CONTNO carries the row's HOLDNO value.
        requestParams.put("CONTNO", params.get("HOLDNO"));
        requestParams.put("UPOPER", parent.item.get("UPOPER"));
        requestParams.put("DOPER", parent.item.get("DOPER"));
        requestParams.put("UPRICE", parent.item.get("up"));
        requestParams.put("DPRICE", parent.item.get("down"));
        requestParams.put("TYPE", "B");

        // Disabling the button first stops a second tap from starting another task for the same
        // request; the task is given the button.
        submitButton.setEnabled(false);
        parent.orderList.new PriceLimitTask(submitButton).execute(requestParams);
    }
}

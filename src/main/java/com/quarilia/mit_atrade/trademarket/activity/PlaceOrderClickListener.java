/*
 * Validates and submits a buy order when the dialog's order button is clicked. It reads the price
 * from the activity's priceView and the quantity from the dialog's input. It then checks the
 * account balance against the total shown in amountView. It either opens the recharge screen, or
 * builds the order map and hands it to an OrderSubmitTask on TradeConstants.TaskExecutor. The
 * submit button is disabled here and re-enabled by OrderSubmitResultTask once the result arrives.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trademarket.TradeConstants;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单按钮点击事件
 */
final class PlaceOrderClickListener implements View.OnClickListener {

    final Dialog dialog;

    final EditText amountInput;

    final Button submitButton;

    final AtyPlaceOrder order;

    final Map param;


    PlaceOrderClickListener(AtyPlaceOrder order, Map param, EditText amountInput, Dialog dialog, Button submitButton) {
        this.order = order;
        this.param = param;
        this.amountInput = amountInput;
        this.dialog = dialog;
        this.submitButton = submitButton;
    }

    @Override
    public final void onClick(View v) {
        // Price entries for the chosen kind, looked up by the KINDID in param; the list is indexed
        // with the activity's selectedIndex further down.
        List warehouses = (List) order.kindPrices.get(param.get("KINDID"));
        String price = order.priceView.getText().toString();
        String amount = amountInput.getText().toString();
        // An empty price aborts silently, with no toast, before the quantity is even checked.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            order.showToast("请输入采购数量");
        } else {
            // amountView holds the total with a trailing 元 unit; stripping it leaves a plain
            // number for Double.valueOf, e.g. "120.50元" becomes 120.50.
            double money = Double.valueOf(order.amountView.getText().toString().replace("元", ""));
            // 获取当前账户
            UserAccount userAccount = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
            // The balance check only applies when no ticket is chosen (ticketId null or empty). A
            // balance equal to the total also counts as too low: balance 120.50 minus total 120.50
            // gives 0, and 0 compared with 0.0 is not above zero, so the user is sent to recharge.
            if (TextUtils.isEmpty(order.ticketId) && Double.compare(Double.valueOf(userAccount.getBalance()) - money, 0.0) <= 0) {
                // 跳转到充值界面
                Intent intent = new Intent();
                intent.setClass(order, ActMyOrderRechange.class);
                intent.putExtra("postion", 0);
                order.startActivity(intent);
                order.showToast("余额不足");
                dialog.dismiss();
            } else {
                // Disabled before the asynchronous submit so further taps do nothing until
                // OrderSubmitResultTask re-enables the button.
                submitButton.setEnabled(false);
                if (!order.progressDialog.isShowing()) {
                    order.progressDialog.show();
                }
                InputMethodManager imm = (InputMethodManager) order.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                // 买为B
                String bs = "B";
                String lmt = "A";
                // selectedIndex must fall within the list stored in kindPrices for this
                // KINDID.
                String warehouse = ((PriceEntry) warehouses.get(order.selectedIndex)).code;
                // These keys form the request passed to tradeApi.submitOrder; TICKET carries the
                // activity's ticketId, which may be empty when no ticket is chosen.
                Map<String, String> map = new HashMap<String, String>();
                map.put("TYPE", lmt);
                map.put("FLAG", order.orderFlag);
                map.put("BS", bs);
                map.put("WAREID", warehouse);
                map.put("PRICE", price);
                map.put("NUM", amount);
                map.put("TICKET", order.ticketId);
                TradeConstants.TaskExecutor.execute(new OrderSubmitTask(this, map));
            }
        }
    }

}

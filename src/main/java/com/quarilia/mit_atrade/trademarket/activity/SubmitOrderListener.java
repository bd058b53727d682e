/*
 * Click handler that checks a sell order and sends it. It reads the price, from etPrice or nmprice
 * depending on the checkbox, and requires a quantity. It parses the displayed amount and, when no
 * ticket is selected, makes sure the account balance covers it. On a shortfall it opens the
 * recharge screen and closes the dialog. Otherwise it shows progress and disables the submit
 * button. It then builds the order parameters with the selected tier's code and hands them to
 * SubmitOrderTask on TradeConstants.TaskExecutor, whose result is processed by SubmitResultTask.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.content.Context;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trademarket.TradeConstants;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;
import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SubmitOrderListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Map kindIdEntry;
    final CheckBox checkbox;
    final EditText nmprice;
    final EditText nmquantity;
    final Dialog sellDialog;
    final Button submitOrder;

    @Override
    public final void onClick(View view)
    {
        // The selected tier's code is taken from this list when the parameters are built, so
        // selectedIndex must be within its range.
        List list = (List)activity.kindPrices.get(kindIdEntry.get("KINDID"));
        String price;
        // With the checkbox checked, the price comes from activity.etPrice; otherwise it
        // comes from nmprice.
        if(checkbox.isChecked())
            price = activity.etPrice.getText().toString();
        else
            price = nmprice.getText().toString();
        // Quantity is passed on as raw text. The only check is that it is not empty.
        String quantity = nmquantity.getText().toString();
        // An empty price is sent as "0" instead of blocking the order.
        if(TextUtils.isEmpty(price))
            price = "0";
        if(TextUtils.isEmpty(quantity))
        {
            activity.showToast("\u8BF7\u8F93\u5165\u91C7\u8D2D\u6570\u91CF");
            return;
        }
        // The amount is parsed from the display text after one fixed character is removed.
        // Double.valueOf throws NumberFormatException if anything else is not numeric.
        double amount = Double.valueOf(activity.amountView.getText().toString().replace("\u5143", ""));
        // The balance check runs only when ticketId is empty. For example, balance 100 and amount
        // 120 give -20, which leads to the recharge screen. With a ticket the check is skipped.
        UserAccount account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType);
        // Without a ticket the balance has to cover the amount, otherwise go to the recharge screen
        if(TextUtils.isEmpty(activity.ticketId) && Double.compare(Double.valueOf(account.getBalance()) - amount, 0D) < 0)
        {
            Intent intent = new Intent();
            intent.setClass(activity, ActMyOrderRechange.class);
            intent.putExtra("postion", 0);
            activity.startActivity(intent);
            activity.showToast("\u4F59\u989D\u4E0D\u8DB3");
            sellDialog.dismiss();
            return;
        } else
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nmquantity.getWindowToken(), 0);
            activity.showProgress();
            // Disabled until SubmitResultTask re-enables it, so repeated taps cannot queue
            // duplicate orders.
            submitOrder.setEnabled(false);
            HashMap params = new HashMap();
            params.put("TYPE", "A");
            params.put("FLAG", "0");
            params.put("BS", "S");
            // The ware sent is the code of the tier at selectedIndex.
            params.put("WAREID", ((PriceEntry)list.get(activity.selectedIndex)).code);
            params.put("PRICE", price);
            params.put("NUM", quantity);
            params.put("PTYPE", activity.priceType);
            // ticketId goes in as it is, empty or null if none was chosen.
            params.put("TICKET", activity.ticketId);
            TradeConstants.TaskExecutor.execute(new SubmitOrderTask(this, params));
        }
    }

    SubmitOrderListener(AtyPlaceOrder activity, Map kindIdEntry, CheckBox checkbox, EditText nmprice, EditText nmquantity, Dialog sellDialog, Button submitOrder)
    {
        this.activity = activity;
        this.kindIdEntry = kindIdEntry;
        this.checkbox = checkbox;
        this.nmprice = nmprice;
        this.nmquantity = nmquantity;
        this.sellDialog = sellDialog;
        this.submitOrder = submitOrder;
    }
}

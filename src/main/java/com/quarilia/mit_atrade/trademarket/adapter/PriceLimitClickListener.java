/*
 * Builds and shows the price-limit dialog for one row of AdapterMyOrderList. It fills the order
 * name, price and count from the row's ViewHolder, preselects one of five rise and one of five
 * fall percentages from the row's GPRICE and LPRICE values, and wires the check boxes, radio
 * groups and submit button. The row's item map is the shared state: this listener seeds "up",
 * "down", "UPOPER" and "DOPER" on each opening, the check listeners it creates update the
 * operation keys through their parent reference, and SubmitPriceLimitListener reads all four when
 * submit is tapped. The dialog and its view live on the adapter and are reused across rows.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.Map;

final class PriceLimitClickListener implements View.OnClickListener {
    final AdapterMyOrderList<?> orderList;
    /**
     * Row views whose current text fills the dialog's name, order price and order count.
     */
    final AdapterMyOrderList.ViewHolder holder;
    /**
     * Row data map, changed in place: this class adds "up", "down", "UPOPER" and "DOPER" to it.
     */
    final Map<String, String> item;
    /**
     * Index that the submit listener passes to orderList.getItem to fetch FDATE and HOLDNO.
     */
    final int position;

    PriceLimitClickListener(AdapterMyOrderList orderList, AdapterMyOrderList.ViewHolder holder, Map<String, String> item, int position) {
        this.orderList = orderList;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public final void onClick(View v) {
        // Because creation is lazy and stored on the adapter, every row's click shows the same
        // Dialog; only its contents change.
        if (orderList.cancelDialog == null) {
            orderList.cancelDialog = new Dialog(orderList.context, R.style.Dialog);
        }
        if (orderList.cancelDialogView == null) {
            LayoutInflater mInflater = LayoutInflater.from(orderList.context);
            orderList.cancelDialogView = mInflater.inflate(R.layout.dlg_set_price_limit, null);
        }
        ImageView imgDismiss = (ImageView) orderList.cancelDialogView.findViewById(R.id.iv_quit);
        // Replacing the quit listener on each opening binds it to this row's listener.
        imgDismiss.setOnClickListener(new DismissPriceLimitListener(this));

        ((TextView) orderList.cancelDialogView.findViewById(R.id.tv_goods_name)).setText(holder.tvName.getText());

        // 下单价格
        ((TextView) orderList.cancelDialogView.findViewById(R.id.tv_buy_price)).setText(holder.tvBuyPrice.getText());
        // 下单数量
        ((TextView) orderList.cancelDialogView.findViewById(R.id.tv_order_count)).setText(holder.tvCount.getText());

        Button btnSubmit = (Button) orderList.cancelDialogView.findViewById(R.id.btn_submit);

        RadioGroup priceGroup1 = (RadioGroup) orderList.cancelDialogView.findViewById(R.id.rg_price1);
        // prepareItem runs on the map before GPRICE and LPRICE are read.
        AdapterMyOrderList.prepareItem(item);
        // Both default to 0, which matches no case in the switches below, so a row without a value
        // gets no preselected button.
        int j = 0;
        int k = 0;
        // Parsing keeps the digits before the last dot, so "40.00" becomes "40" and then 40. The
        // value must contain a dot with an integer before it, or substring or Integer.valueOf
        // throws.
        if (MapUtil.hasValue(item, "GPRICE")) {
            String gprie = item.get("GPRICE");
            j = Integer.valueOf(gprie.substring(0, gprie.lastIndexOf(".")));
        }
        // 止损
        if (MapUtil.hasValue(item, "LPRICE")) {
            String lprie = item.get("LPRICE");
            // The stop-loss value follows the same rule: "28.50" gives 28, which checks the 28%
            // button below.
            k = Integer.valueOf(lprie.substring(0, lprie.lastIndexOf(".")));
        }

        // 只取百分比，不显示价格，价格舍去
        RadioButton rbPrice1 = (RadioButton) priceGroup1.findViewById(R.id.rb_up1);// 20%
        RadioButton rbPrice2 = (RadioButton) priceGroup1.findViewById(R.id.rb_up2);// 40%
        RadioButton rdPrice3 = (RadioButton) priceGroup1.findViewById(R.id.rb_up3);// 60%
        RadioButton rdPrice4 = (RadioButton) priceGroup1.findViewById(R.id.rb_up4);// 80%
        RadioButton rdPrice5 = (RadioButton) priceGroup1.findViewById(R.id.rb_up5);// 100%


        // The rise buttons show these fixed percentages on every opening; the stored value only
        // decides which one is checked.
        rbPrice1.setText("20%");
        rbPrice2.setText("40%");
        rdPrice3.setText("60%");
        rdPrice4.setText("80%");
        rdPrice5.setText("100%");
        // Only 20, 40, 60, 80 and 100 check a button; any other value clears the checks the
        // previous row left, matching the 0 stored for it.
        switch (j) {
            case 20:
                // Each case checks one button and clears the other four explicitly, because the
                // shared view may still hold another row's choice.
                rbPrice1.setChecked(true);
                rbPrice2.setChecked(false);
                rdPrice3.setChecked(false);
                rdPrice4.setChecked(false);
                rdPrice5.setChecked(false);
                rbPrice1.setText("20%");
                break;

            case 40:
                rbPrice1.setChecked(false);
                rbPrice2.setChecked(true);
                rdPrice3.setChecked(false);
                rdPrice4.setChecked(false);
                rdPrice5.setChecked(false);
                rbPrice2.setText("40%");
                break;

            case 60:
                rbPrice1.setChecked(false);
                rbPrice2.setChecked(false);
                rdPrice3.setChecked(true);
                rdPrice4.setChecked(false);
                rdPrice5.setChecked(false);
                rdPrice3.setText("60%");
                break;

            case 80:
                rbPrice1.setChecked(false);
                rbPrice2.setChecked(false);
                rdPrice3.setChecked(false);
                rdPrice4.setChecked(true);
                rdPrice5.setChecked(false);
                rdPrice4.setText("80%");
                break;

            case 100:
                rbPrice1.setChecked(false);
                rbPrice2.setChecked(false);
                rdPrice3.setChecked(false);
                rdPrice4.setChecked(false);
                rdPrice5.setChecked(true);
                rdPrice5.setText("100%");
                break;

            default:
                priceGroup1.clearCheck();
                break;
        }

        // The boxes pair up as rise options cbtuiding/cball0 and fall options cbxia/cball, the
        // same ids UpOperCheckListener and DownOperCheckListener switch on.
        CheckBox cbUpOper1 = (CheckBox) orderList.cancelDialogView.findViewById(R.id.cbtuiding);
        CheckBox cbUpOper2 = (CheckBox) orderList.cancelDialogView.findViewById(R.id.cball0);
        CheckBox cbDowOper1 = (CheckBox) orderList.cancelDialogView.findViewById(R.id.cbxia);
        CheckBox cbDowOper2 = (CheckBox) orderList.cancelDialogView.findViewById(R.id.cball);


        // 上涨
        item.put("up", String.valueOf(j));
        // item "up" already holds j as text, for example "40" for a GPRICE of "40.00" or "0" when
        // none was parsed. SubmitPriceLimitListener sends it as UPRICE.
        RadioGroup.OnCheckedChangeListener priceListener1 = new UpPriceChangeListener(this, rbPrice1, rbPrice2, rdPrice3, rdPrice4,rdPrice5);
        priceGroup1.setOnCheckedChangeListener(priceListener1);

        // 下跌
        RadioGroup priceGroup2 = (RadioGroup) orderList.cancelDialogView.findViewById(R.id.rg_price2);
        // The fall buttons stand for 14, 28, 42, 56 and 70. As in the rise group, only an exact
        // match checks a button.
        RadioButton rbPrice21 = (RadioButton) priceGroup2.findViewById(R.id.rb_1);//14
        RadioButton rbPrice22 = (RadioButton) priceGroup2.findViewById(R.id.rb_2);//28
        RadioButton rbPrice23 = (RadioButton) priceGroup2.findViewById(R.id.rb_3);//42
        RadioButton rbPrice24 = (RadioButton) priceGroup2.findViewById(R.id.rb_4);//56
        RadioButton rbPrice25= (RadioButton) priceGroup2.findViewById(R.id.rb_5);//70
        // Only 14, 28, 42, 56 and 70 check a button; other values clear the previous row's checks.
        switch (k) {
            case 14:
                rbPrice21.setChecked(true);
                rbPrice22.setChecked(false);
                rbPrice23.setChecked(false);
                rbPrice24.setChecked(false);
                rbPrice25.setChecked(false);
                rbPrice21.setText("14%");
                break;

            case 28:
                rbPrice21.setChecked(false);
                rbPrice22.setChecked(true);
                rbPrice23.setChecked(false);
                rbPrice24.setChecked(false);
                rbPrice25.setChecked(false);
                rbPrice22.setText("28%");
                break;

            case 42:
                rbPrice21.setChecked(false);
                rbPrice22.setChecked(false);
                rbPrice23.setChecked(true);
                rbPrice24.setChecked(false);
                rbPrice25.setChecked(false);
                rbPrice23.setText("42%");
                break;

            case 56:
                rbPrice21.setChecked(false);
                rbPrice22.setChecked(false);
                rbPrice23.setChecked(false);
                rbPrice24.setChecked(true);
                rbPrice25.setChecked(false);
                rbPrice24.setText("56%");
                break;

            case 70:
                rbPrice21.setChecked(false);
                rbPrice22.setChecked(false);
                rbPrice23.setChecked(false);
                rbPrice24.setChecked(false);
                rbPrice25.setChecked(true);
                rbPrice25.setText("70%");
                break;

            default:
                priceGroup2.clearCheck();
                break;
        }

        // Seeded like "up": k is stored as text, so an LPRICE of "56.00" leaves "56" here for
        // DPRICE.
        item.put("down", String.valueOf(k));
        // The fall buttons show these fixed labels whatever k is.
        rbPrice21.setText("14%");
        rbPrice22.setText("28%");
        rbPrice23.setText("42%");
        rbPrice24.setText("56%");
        rbPrice25.setText("70%");

        // The listener receives this object and all five fall buttons, so it can reach item
        // through its parent.
        RadioGroup.OnCheckedChangeListener priceListener2 = new DownPriceChangeListener(
                this, rbPrice21, rbPrice22, rbPrice23, rbPrice24, rbPrice25);
        priceGroup2.setOnCheckedChangeListener(priceListener2);

        // Bottom gravity with FILL_PARENT width and height makes this dialog cover the screen, as
        // the order dialogs do.
        Window window = orderList.cancelDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        // Both operations reset to "A" on every opening. A tap on cball0 or cball changes them to
        // "B" before submit.
        item.put("UPOPER", "A");
        item.put("DOPER", "A");

        // One listener instance serves both boxes of a pair and tells them apart by view id.
        View.OnClickListener cbCheckListener1 = new UpOperCheckListener(this, cbUpOper1, cbUpOper2);
        View.OnClickListener cbCheckListener2 = new DownOperCheckListener(this, cbDowOper1, cbDowOper2);

        cbUpOper1.setOnClickListener(cbCheckListener1);
        cbUpOper2.setOnClickListener(cbCheckListener1);
        cbDowOper1.setOnClickListener(cbCheckListener2);
        cbDowOper2.setOnClickListener(cbCheckListener2);
        // The submit listener receives the button so it can disable it while the request is in
        // flight.
        btnSubmit.setOnClickListener(new SubmitPriceLimitListener(this, btnSubmit));

        // The content is set before show(), so the first display already has the filled layout.
        orderList.cancelDialog.setContentView(orderList.cancelDialogView);
        orderList.cancelDialog.show();
    }
}

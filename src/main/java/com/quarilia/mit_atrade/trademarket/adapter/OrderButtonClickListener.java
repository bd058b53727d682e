/*
 * Opens one of two bottom-anchored, full-screen dialogs for a row of AdapterMyOrderList, chosen by
 * the text on the row's button. The literal "代售" opens a dialog with an editable sale quantity;
 * any other text opens a dialog whose submit sends the row's own NUM. Both Dialog objects and
 * their inflated views are stored on the adapter and created only on first use, so every row
 * shares them. Each click refills their texts from this row's ViewHolder and installs fresh
 * dismiss and submit listeners built around this listener, which is how those listeners reach the
 * row's position.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;

final class OrderButtonClickListener implements View.OnClickListener {
    /**
     * Row views whose current text and colours are copied into the dialog on each click.
     */
    final AdapterMyOrderList.ViewHolder holder;
    /**
     * Row index that the submit listeners pass to orderList.getItem to fetch the row's data map.
     */
    final int position;
    final AdapterMyOrderList<?> orderList;

    OrderButtonClickListener(AdapterMyOrderList orderList, int position, AdapterMyOrderList.ViewHolder holder) {
        this.orderList = orderList;
        this.position = position;
        this.holder = holder;
    }

    public final void onClick(View v) {
        orderList.selectedPosition = position;
        // The branch rests only on the visible label text, so any other text, including an empty
        // label, falls to the else branch.
        if (holder.btnCancelOrder.getText().toString().equals("代售")) {
            // Created once with the app's Dialog style and kept on the adapter, so later clicks
            // from any row reuse the same window.
            if (orderList.priceLimitDialog == null) {
                orderList.priceLimitDialog = new Dialog(orderList.context,
                        R.style.Dialog);
            }
            orderList.priceLimitDialog.show();
            // Inflated once with a null parent and then reused, so findViewById below returns the
            // same widgets each time and their previous row's text is overwritten here.
            if (orderList.priceLimitDialogView == null) {
                LayoutInflater mInflater = LayoutInflater
                        .from(orderList.context);
                orderList.priceLimitDialogView = mInflater.inflate(
                        R.layout.dlg_order_purchase, null);
            }

            ImageView imgDismiss = (ImageView) orderList.priceLimitDialogView
                    .findViewById(R.id.iv_quit);
            // A new listener is built on each click and replaces the old one, tying the quit icon
            // to the dialog opened for this row.
            imgDismiss.setOnClickListener(new DismissPurchaseListener(this));
            ((TextView) orderList.priceLimitDialogView
                    .findViewById(R.id.tv_goods_name)).setText(holder.tvName
                    .getText());
            ((TextView) orderList.priceLimitDialogView
                    .findViewById(R.id.tv_sale_price))
                    .setText(holder.tvBuyPrice.getText());
            ((TextView) orderList.priceLimitDialogView
                    .findViewById(R.id.tv_order_count))
                    .setText(holder.tvCount.getText());
            TextView tvNewPrice = (TextView) orderList.priceLimitDialogView
                    .findViewById(R.id.tv_new_price);
            tvNewPrice.setText(holder.tvNewPrice.getText());
            // The text colours are copied too, so the price keeps whatever colour the row shows it
            // in.
            tvNewPrice.setTextColor(holder.tvNewPrice.getTextColors());
            TextView tvNewBalance = (TextView) orderList.priceLimitDialogView
                    .findViewById(R.id.tv_new_balance);
            tvNewBalance.setText(holder.tvNewBalance.getText());
            tvNewBalance.setTextColor(holder.tvNewBalance.getTextColors());

            EditText edtSaleCount = (EditText) orderList.priceLimitDialogView
                    .findViewById(R.id.edt_sale_count);
            // The quantity field starts at the row's full count and can be edited before
            // submitting.
            edtSaleCount.setText(holder.tvCount.getText());
            edtSaleCount.requestFocus();
            Button btnSubmit = (Button) orderList.priceLimitDialogView
                    .findViewById(R.id.btn_submit);

            // The window is pinned to the bottom and filled in both directions. FILL_PARENT is the
            // older name of MATCH_PARENT.
            Window window = orderList.priceLimitDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.FILL_PARENT;
            wl.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(wl);

            // The submit listener reads edtSaleCount when it is tapped, not now, so the number
            // sent is whatever is typed at that moment.
            btnSubmit.setOnClickListener(new SubmitPurchaseListener(this, edtSaleCount, btnSubmit));
            orderList.priceLimitDialog.setContentView(orderList.priceLimitDialogView);
        } else {
            // Uses the same lazy creation as the sale dialog, but stores the result in separate
            // deliveryDialog fields so the two dialogs keep their own views.
            if (orderList.deliveryDialog == null) {
                orderList.deliveryDialog = new Dialog(orderList.context,
                        R.style.Dialog);
            }
            if (orderList.deliveryDialogView == null) {
                LayoutInflater mInflater = LayoutInflater
                        .from(orderList.context);
                orderList.deliveryDialogView = mInflater.inflate(
                        R.layout.dlg_place_order_revoke, null);
            }

            ImageView imgDismiss = (ImageView) orderList.deliveryDialogView
                    .findViewById(R.id.iv_quit);
            // The dismiss and submit listeners are rebound on every click, so they refer to the
            // row that opened the dialog.
            imgDismiss.setOnClickListener(new DismissRevokeListener(this));
            // 商品名
            ((TextView) orderList.deliveryDialogView
                    .findViewById(R.id.tv_goods_name)).setText(holder.tvName
                    .getText());
            // 下单价格
            ((TextView) orderList.deliveryDialogView
                    .findViewById(R.id.tv_buy_price))
                    .setText(holder.tvBuyPrice.getText());
            // 下单数量
            ((TextView) orderList.deliveryDialogView
                    .findViewById(R.id.tv_order_count))
                    .setText(holder.tvCount.getText());

            // 现价
            TextView tvNewPrice = (TextView) orderList.deliveryDialogView
                    .findViewById(R.id.tv_new_price);
            tvNewPrice.setText(holder.tvNewPrice.getText());
            tvNewPrice.setTextColor(holder.tvNewPrice.getTextColors());

            // 可用资金
            TextView tvNewBalance = (TextView) orderList.deliveryDialogView
                    .findViewById(R.id.tv_new_balance);
            tvNewBalance.setText(holder.tvNewBalance.getText());
            tvNewBalance.setTextColor(holder.tvNewBalance.getTextColors());
            Button btnSubmit = (Button) orderList.deliveryDialogView
                    .findViewById(R.id.btn_submit);
            Window window = orderList.deliveryDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.FILL_PARENT;
            wl.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(wl);

            // This dialog has no quantity field; SubmitRevokeListener takes the amount from the
            // row's NUM value instead of from user input.
            btnSubmit.setOnClickListener(new SubmitRevokeListener(this, btnSubmit));

            orderList.deliveryDialog.setContentView(orderList.deliveryDialogView);
            // The content is set before show(), so the dialog first appears with the filled-in
            // layout.
            orderList.deliveryDialog.show();
        }
    }
}

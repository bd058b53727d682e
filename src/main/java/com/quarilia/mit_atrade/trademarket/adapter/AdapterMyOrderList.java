/*
 * Feeds the "my orders" list: getView turns each order map into a row, filling text from the map
 * and computing the latest price and running balance from the app-wide quote caches. Row buttons
 * get listener objects that carry this adapter, the holder and the position. The AsyncTask
 * subclasses send requests through TradeApi on a background thread, show one shared loading
 * dialog, and on success dismiss a dialog and send a message to the handler given at construction.
 * selectedPosition ties an open dialog to one row, so that getView can copy fresh quote figures
 * into that dialog.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.ArrayList;
import java.util.Map;

/**
 * "我的订单"列表适配器
 */
public final class AdapterMyOrderList<T> extends BaseListAdapter<T> {

    /** The 退订 (revoke) dialog. */
    View deliveryDialogView;
    /**
     * While deliveryDialog is showing, deliveryDialogView must contain tv_new_price and
     * tv_new_balance, because getView writes into them. DeliveryTask and RevokeTask dismiss this
     * dialog on success.
     */
    Dialog deliveryDialog;
    /** The 代售 (purchase) dialog. */
    View priceLimitDialogView;
    /**
     * PurchaseTask reads priceLimitDialog when it is built, and getView mirrors quote figures into
     * priceLimitDialogView while the dialog shows.
     */
    Dialog priceLimitDialog;
    /** The price-limit dialog. */
    View cancelDialogView;
    /**
     * PriceLimitTask and CancelOrderTask dismiss cancelDialog on success.
     */
    Dialog cancelDialog;
    /**
     * -1 matches no row, so getView mirrors into no dialog until a real position is stored here.
     */
    int selectedPosition = -1;
    private int pendingPosition = -1;

    TradeApi tradeApi = new TradeApi();
    /**
     * Each task sends empty message 100 here after a successful request.
     */
    private Handler messageHandler;

    /*  加载圈 */
    private LoadingDialog loadingDialog;

    /**
     * 根据品种的保证金参数计算保证金
     */
    static double calculateBail(Map map) {
        // The ware's parameters come from ATradeApp.quoteCache by WARE_ID. BS "B" selects the buy
        // rate BBAIL, and any other BS value selects the sell rate SBAIL.
        String wareId = (String) map.get("WARE_ID");
        Map<String, String> wareInfo = ATradeApp.quoteCache.get(wareId);
        double bail;
        // With BAILFLAG "A" the margin is POINT times the rate regardless of price; for example
        // POINT 10 and BBAIL 5 give 50.
        if (wareInfo != null && "A".equals(wareInfo.get("BAILFLAG"))) {
            // 按固定金额计算
            if ("B".equals(map.get("BS"))) {
                double bailRate = NumberUtil.toDouble(wareInfo.get("BBAIL"));
                bail = NumberUtil.toDouble(wareInfo.get("POINT")) * bailRate;
            } else {
                double bailRate = NumberUtil.toDouble(wareInfo.get("SBAIL"));
                bail = NumberUtil.toDouble(wareInfo.get("POINT")) * bailRate;
            }
        } else {
            // A ware missing from the cache yields 0.0, because the fixed branch above runs only
            // when the entry exists.
            if (wareInfo == null) {
                return 0.0;
            }
            // 按价格百分比计算
            if ("B".equals(map.get("BS"))) {
                double bailAmount = NumberUtil.toDouble(wareInfo.get("BBAIL"))
                        * NumberUtil.toDouble((String) map.get("PRICE"));
                // Percent mode: POINT 10, BBAIL 5 and PRICE 200 give 10 × (5 × 200) / 100 = 100.
                bail = NumberUtil.toDouble(wareInfo.get("POINT")) * bailAmount / 100.0;
            } else {
                double bailAmount = NumberUtil.toDouble(wareInfo.get("SBAIL"))
                        * NumberUtil.toDouble((String) map.get("PRICE"));
                bail = NumberUtil.toDouble(wareInfo.get("POINT")) * bailAmount / 100.0;
            }
        }
        return NumberUtil.toDouble(String.valueOf(bail));
    }

    /**
     * GPRICE and LPRICE as percents with two decimals ("40.00"), the form the price-limit dialog parses.
     */
    static void prepareItem(Map<String, String> item) {
        // Rewrites the map in place, so later readers of the same item see the formatted strings;
        // keys without a value are left untouched.
        if (MapUtil.hasValue(item, "GPRICE")) {
            item.put("GPRICE", NumberUtil.format(item.get("GPRICE"), 2));
        }
        if (MapUtil.hasValue(item, "LPRICE")) {
            item.put("LPRICE", NumberUtil.format(item.get("LPRICE"), 2));
        }
    }

    public AdapterMyOrderList(Context context, ArrayList<T> list, Handler messageHandler) {
        super(context, list);
        this.messageHandler = messageHandler;
        // One loading dialog is built per adapter and shared by every task below. Making it
        // non-cancelable keeps it up until a task's onPostExecute dismisses it.
        this.loadingDialog = LoadingDialog.create(this.context);
        this.loadingDialog.setCancelable(false);
    }

    @Override
    public final long getItemId(int position) {
        // Because the id is the position, ids shift whenever rows are inserted or removed.
        return position;//每个item对应的id
    }

    @SuppressWarnings("all")
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The cast assumes the list holds Map<String,String> items.
        final Map<String, String> map = (Map<String, String>) this.getItem(position);

        final AdapterMyOrderList.ViewHolder holder;
        // The holder must be attached as the tag at inflation, because the else branch reads it
        // back from recycled rows.
        if (view == null) {
            //--提高listview效率关键性的一步，创建静态类，将控件实例化过一次之后，就可以一直重复使用。
            view = LayoutInflater.from(context).inflate(R.layout.my_order_list_item, parent, false);
            holder = new AdapterMyOrderList.ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row may now show a different position, so every listener, text and
            // visibility below is set again on each call.
            holder = (AdapterMyOrderList.ViewHolder) view.getTag();
        }

        // 展开与收起
        holder.tvViewMore.setOnClickListener(new MyOrderExpandListener(this, holder));

        // 申请发货
        holder.btnApplyForDelivery.setOnClickListener(new MarginShortageClickListener(this, position));
        // 退订/代售
        holder.btnCancelOrder.setOnClickListener(new OrderButtonClickListener(this, position, holder));

        // 设置限价
        holder.btnSetPriceLimit.setOnClickListener(new PriceLimitClickListener(this, holder, map, position));

        // 品种名称
        if (MapUtil.hasValue(map, "WARE_NAME")) {
            // A missing value shows "--" here and in the fields that follow.
            holder.tvName.setText(map.get("WARE_NAME"));
        } else {
            holder.tvName.setText("--");
        }
        // 买入量
        if (MapUtil.hasValue(map, "NUM")) {
            holder.tvCount.setText(NumberUtil.format(map.get("NUM"), 2));
        } else {
            holder.tvCount.setText("--");
        }
        // 买入时间
        if (MapUtil.hasValue(map, "TIME")) {
            holder.tvOrderTime.setText(map.get("TIME"));
        } else {
            holder.tvOrderTime.setText("--");
        }
        // 订单号
        if (MapUtil.hasValue(map, "HOLDNO")) {
            holder.tvOrderNo.setText(map.get("HOLDNO"));
        } else {
            holder.tvOrderNo.setText("--");
        }
        // 保证金
        if (MapUtil.hasValue(map, "BAIL")) {
            holder.tvAdvanceMoney.setText(NumberUtil.format(map.get("BAIL"), 2));
        } else {
            holder.tvAdvanceMoney.setText("--");
        }
        // 买入价
        // A ware without a quote yet shows "--" like one missing from the holdings.
        if (MapUtil.hasValue(map, "PRICE") && ATradeApp.holdingsByCode.get(map.get("WARE_ID")) != null
                && ATradeApp.marketQuotes.get(ATradeApp.holdingsByCode.get(map.get("WARE_ID")).get("KEY")) != null) {
            // This branch runs only when the row has PRICE, its WARE_ID maps to a holdings entry,
            // and that entry's KEY finds a quote in ATradeApp.marketQuotes. The lookups below
            // repeat that chain.
            holder.tvBuyPrice.setText(NumberUtil.format(map.get("PRICE"), 2));
            Map<String, String> marketQuotesMap1 = ATradeApp.holdingsByCode.get(map.get("WARE_ID"));
            // 从行情缓存中获取到最新价
            Map<String,String> marketQuotesMap = ATradeApp.marketQuotes.get(marketQuotesMap1.get("KEY"));
            String newPriceString = marketQuotesMap.get("NEWPRICE");
            //最新价
            int newPriceColor = ColorUtil.getCompareColor(newPriceString,map.get("PRICE"));
            holder.tvNewPrice.setTextColor(newPriceColor);
            holder.tvNewPrice.setText(NumberUtil.format(newPriceString,2));
            // 品种参数（POINT）; a ware missing from the cache counts POINT as 0, as calculateBail does
            Map<String,String> wareInfo = ATradeApp.quoteCache.get(map.get("WARE_ID"));
            // 最新结存
            double newBalance = (NumberUtil.toDouble(newPriceString) - NumberUtil.toDouble(map.get("PRICE"))) * NumberUtil.toDouble(wareInfo != null ? wareInfo.get("POINT") : null) * NumberUtil.toDouble(map.get("NUM"));
            // newBalance is (latest − order price) × POINT × NUM; for example (105 − 100) × 10 × 2
            // = 100. A sell row flips the sign to −100. The zero test keeps a flat sell row from
            // becoming −0.0, which String.valueOf would print as "-0.0".
            if ("S".equals(map.get("BS")) && newBalance != 0) {
                newBalance = -newBalance;
            }
            // The colour compares the balance with "0", so after the flip it follows the sign of
            // the gain or loss.
            int newBalanceColor = ColorUtil.getCompareColor(String.valueOf(newBalance),"0");

            holder.tvNewBalance.setTextColor(newBalanceColor);
            holder.tvNewBalance.setText(NumberUtil.format(String.valueOf(newBalance),2));

            // While the delivery dialog is open for this row, each redraw copies the row's
            // just-set price and balance text and colours into it. This keeps the dialog in step
            // with live quotes.
            if (this.deliveryDialog != null && this.deliveryDialog.isShowing() && this.selectedPosition == position) {
                TextView newPrice = (TextView) this.deliveryDialogView.findViewById(R.id.tv_new_price);
                newPrice.setText(holder.tvNewPrice.getText());
                newPrice.setTextColor(holder.tvNewPrice.getTextColors());
                TextView dialogNewBalance = (TextView) this.deliveryDialogView.findViewById(R.id.tv_new_balance);
                dialogNewBalance.setText(holder.tvNewBalance.getText());
                dialogNewBalance.setTextColor(holder.tvNewBalance.getTextColors());
            }
            if (this.cancelDialog != null && this.cancelDialog.isShowing() && this.selectedPosition == position) {
            }
            // The price-limit dialog gets the same mirroring, matched by selectedPosition.
            if (this.priceLimitDialog != null && this.priceLimitDialog.isShowing() && this.selectedPosition == position) {
                TextView newPrice = (TextView) this.priceLimitDialogView.findViewById(R.id.tv_new_price);
                newPrice.setText(holder.tvNewPrice.getText());
                newPrice.setTextColor(holder.tvNewPrice.getTextColors());
                TextView dialogNewBalance = (TextView) this.priceLimitDialogView.findViewById(R.id.tv_new_balance);
                dialogNewBalance.setText(holder.tvNewBalance.getText());
                dialogNewBalance.setTextColor(holder.tvNewBalance.getTextColors());
            }
        } else {
            // Without a quote, only the latest price is reset to "--" and the default colour.
            holder.tvNewPrice.setText("--");
            holder.tvNewPrice.setTextColor(ColorUtil.defaultColor);
        }
        // 已设置
        if (!MapUtil.hasValue(map, "SETNUM") || NumberUtil.toInt(map.get("SETNUM"))<=0) {
            // A missing SETNUM or one of 0 or less shows the action buttons. A positive SETNUM
            // hides both buttons and shows tvSetNum instead.
            holder.btnApplyForDelivery.setVisibility(View.VISIBLE);
            holder.btnCancelOrder.setVisibility(View.VISIBLE);
            holder.tvSetNum.setVisibility(View.GONE);

            // BS "B" shows both buttons, labelled 退订 and 申请发货, with the buy icon. Any other BS
            // hides the delivery button and turns the second button into 代售 with the sell icon.
            if ("B".equals(map.get("BS"))) {
                holder.tvBuyPriceName.setText("采购价: ");
                holder.btnCancelOrder.setVisibility(View.VISIBLE);
                holder.btnCancelOrder.setText("退订");
                holder.btnApplyForDelivery.setText("申请发货");
                holder.btnApplyForDelivery.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.btnApplyForDelivery.setTextColor(Color.BLACK);

                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_buy);
                // setCompoundDrawables draws nothing until bounds are set, so the bounds are taken
                // from the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvName.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.btnApplyForDelivery.setVisibility(View.GONE);
                holder.tvBuyPriceName.setText("销售价: ");
                holder.btnCancelOrder.setVisibility(View.VISIBLE);
                holder.btnCancelOrder.setText("代售");
                holder.btnCancelOrder.setBackground(context.getResources().getDrawable(R.drawable.my_order_apply_for_delivery_bg));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvName.setCompoundDrawables(drawable, null, null, null);
            }
        }else{
            holder.btnApplyForDelivery.setVisibility(View.GONE);
            holder.btnCancelOrder.setVisibility(View.GONE);
            holder.tvSetNum.setVisibility(View.VISIBLE);
        }

        // 限价上
        if (MapUtil.hasValue(map, "GPRICE")) {
            // GPRICE and LPRICE are shown with two decimals, the same form prepareItem writes into
            // the map.
            holder.tvPriceLimitUp.setText(NumberUtil.format(map.get("GPRICE"), 2));
        } else {
            holder.tvPriceLimitUp.setText("--");
        }
        // 限价下
        if (MapUtil.hasValue(map, "LPRICE")) {
            holder.tvPriceLimitDown.setText(NumberUtil.format(map.get("LPRICE"), 2));
        } else {
            holder.tvPriceLimitDown.setText("--");
        }
        // 延期费
        if (MapUtil.hasValue(map, "DELAYMN")) {
            holder.tvDelay.setText("延期费:" + NumberUtil.format(map.get("DELAYMN"), 2));
        } else {
            // A row without DELAYMN shows a fee of 0 rather than "--".
            holder.tvDelay.setText("延期费:" + "0");
        }
        // 展开/收缩
        holder.tvViewMore.setOnClickListener(new ToggleViewListener(this, view, position));

        // tvViewMore now carries the ToggleViewListener set just above. A view keeps a single
        // click listener, so that call replaced the MyOrderExpandListener set earlier.
        return view;
    }

    /**
     * Caches one row's widgets so getView avoids repeated findViewById calls on recycled rows.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_view_more)
        TextView tvViewMore;
        @BindView(R.id.tv_new_balance)
        TextView tvNewBalance;

        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_advance_money)
        TextView tvAdvanceMoney;
        @BindView(R.id.tv_buy_price_name)
        TextView tvBuyPriceName;
        @BindView(R.id.tv_buy_price)
        TextView tvBuyPrice;
        @BindView(R.id.tv_new_price)
        TextView tvNewPrice;

        @BindView(R.id.btn_apply_for_delivery)
        Button btnApplyForDelivery;
        @BindView(R.id.btn_cancel)
        Button btnCancelOrder;
        @BindView(R.id.tv_order_setnum)
        TextView tvSetNum;

        @BindView(R.id.tv_price_limit_up)
        TextView tvPriceLimitUp;
        @BindView(R.id.tv_price_limit_down)
        TextView tvPriceLimitDown;
        @BindView(R.id.btn_set_price_limit)
        Button btnSetPriceLimit;
        @BindView(R.id.tv_delay)
        TextView tvDelay;
        @BindView(R.id.expandable)
        LinearLayout expandable;

        public ViewHolder(View view) {
            // ButterKnife.bind fills each @BindView field through
            // AdapterMyOrderList$ViewHolder_ViewBinding, which throws if the row layout lacks any
            // of the ids.
            ButterKnife.bind(this, view);
        }
    }

    public final void toggleExpandable(View view) {
        // The panel and toggle are looked up by id in the given view rather than through a holder,
        // so view must be an inflated my_order_list_item row.
        LinearLayout expandable = (LinearLayout) view.findViewById(R.id.expandable);
        TextView expandButton = (TextView) view.findViewById(R.id.tv_view_more);

        // Each call flips the panel. VISIBLE becomes GONE with the unfold icon; any other state
        // becomes VISIBLE with the fold icon, drawn on the toggle's right.
        if (expandable.getVisibility() == View.VISIBLE) {
            expandable.setVisibility(View.GONE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_unfold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            expandable.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_fold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandButton.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Sends an apply request through TradeApi.submitApply off the UI thread. onPreExecute and
     * onPostExecute run on the UI thread, so the dialogs and toasts are touched only there.
     */
    final class DeliveryTask extends AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

        View triggerView;

        public DeliveryTask(View triggerView) {
            this.triggerView = triggerView;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The showing check lets tasks overlap without showing the shared dialog twice; the
            // first task to finish dismisses it for all of them.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected final Map<String, Object> doInBackground(Map<String, Object>... query) {
            // Only the first map passed to execute is sent.
            return TradeApi.submitApply(query[0]);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> object) {
            Map<String, Object> map = object;
            Object return_code = map.get("result");
            // The response must be non-null, and a result of "000000" takes the success path.
            if ("000000".equals(return_code)) {
                ToastUtil.show(context, "申请成功", Toast.LENGTH_SHORT);
                deliveryDialog.dismiss();
                // On success deliveryDialog closes and empty message 100 goes to the constructor's
                // handler. On failure the response's msg is toasted and the dialog stays open.
                messageHandler.sendEmptyMessage(100);
            } else {
                ToastUtil.show(context, (String)map.get("msg"), Toast.LENGTH_SHORT);
            }
            if (this.triggerView != null) {
                // The trigger view is re-enabled on both paths, so the user can retry after a
                // failure.
                this.triggerView.setEnabled(true);
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Uses the same submitApply call and flow as DeliveryTask, but dismisses cancelDialog on
     * success.
     */
    final class PriceLimitTask extends AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

        View triggerView;

        public PriceLimitTask(View triggerView) {
            this.triggerView = triggerView;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected final Map<String, Object> doInBackground(Map<String, Object>... query) {
            return TradeApi.submitApply(query[0]);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> object) {
            Map<String, Object> map = object;
            Object return_code = map.get("result");
            if ("000000".equals(return_code)) {
                ToastUtil.show(context, "申请成功", Toast.LENGTH_SHORT);
                // cancelDialog must be set by the time this runs, or the success path fails on
                // null.
                cancelDialog.dismiss();
                messageHandler.sendEmptyMessage(100);
            } else {
                ToastUtil.show(context, (String)map.get("msg"), Toast.LENGTH_SHORT);
            }
            if (this.triggerView != null) {
                this.triggerView.setEnabled(true);
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Uses the same flow as the tasks above, but sends through TradeApi.submitCancelApply and
     * dismisses cancelDialog on success.
     */
    final class CancelOrderTask extends AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

        View triggerView;

        public CancelOrderTask(View triggerView) {
            this.triggerView = triggerView;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected final Map<String, Object> doInBackground(Map<String, Object>... query) {
            return TradeApi.submitCancelApply(query[0]);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> object) {
            Map<String, Object> map = object;
            Object return_code = map.get("result");
            if ("000000".equals(return_code)) {
                ToastUtil.show(context, "申请成功", Toast.LENGTH_SHORT);
                cancelDialog.dismiss();
                messageHandler.sendEmptyMessage(100);
            } else {
                ToastUtil.show(context, (String)map.get("msg"), Toast.LENGTH_SHORT);
            }
            if (this.triggerView != null) {
                this.triggerView.setEnabled(true);
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Closes a holding at the latest price (TYPE "C"); on success closes its dialog and reloads the list.
     */
    abstract class CloseHoldingTask extends AsyncTask<Map<String, String>, Void, Map<String, Object>> {

        View triggerView;
        /**
         * Subclasses differ only in which dialog they pass. This field keeps the dialog assigned
         * when the task was built, so that dialog must already exist then.
         */
        Dialog dialog;

        CloseHoldingTask(View triggerView, Dialog dialog) {
            this.triggerView = triggerView;
            this.dialog = dialog;
        }

        @Override
        protected final void onPreExecute() {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        protected final Map<String, Object> doInBackground(Map<String, String>... query) {
            // Sends the first map through TradeApi.submitOrder. Its values are Strings, unlike the
            // Object-valued maps the other tasks send.
            return TradeApi.submitOrder(query[0]);
        }

        @Override
        protected final void onPostExecute(Map<String, Object> map) {
            if ("000000".equals(map.get("result"))) {
                ToastUtil.show(context, "申请成功", Toast.LENGTH_SHORT);
                dialog.dismiss();
                messageHandler.sendEmptyMessage(100);
            } else {
                ToastUtil.show(context, (String) map.get("msg"), Toast.LENGTH_SHORT);
            }
            // triggerView is re-enabled without a null check, so it must be non-null when the task
            // is built.
            triggerView.setEnabled(true);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /** 代售: sells back a sell holding. */
    final class PurchaseTask extends CloseHoldingTask {
        PurchaseTask(View triggerView) {
            // priceLimitDialog is read now, at construction, not when the request finishes.
            super(triggerView, priceLimitDialog);
        }
    }

    /** 退订: gives back a buy holding. */
    final class RevokeTask extends CloseHoldingTask {
        RevokeTask(View triggerView) {
            // deliveryDialog is read now, so it must be assigned before a RevokeTask is created.
            super(triggerView, deliveryDialog);
        }
    }
}

/*
 * Renders one row per unfilled order, where each row is a map of string fields, and tracks which
 * rows the user has checked. getView reuses a recycled row's holder from its tag and fills the
 * text views only for keys that carry a value. It also picks a buy or sell icon and price label,
 * colors the price difference by sign, and finally marks the row activated from checkedStates.
 * While checking is enabled, toggleChecked flips a position's flag and redraws the list.
 * clearChecked empties the flags, and getCheckedStates hands the live array to callers.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 未成交订单适配器
 */
public final class AdapterUnfilledOrderList<T> extends BaseListAdapter<T> {

    /**
     * Used for the color lookups in getView; the other resource lookups go through the inherited
     * context.
     */
    private Context mContext;
    /**
     * Gates toggleChecked; disableChecked clears it, and nothing in this class sets it back to
     * true.
     */
    boolean enabled = true;

    /**
     * Checked flags keyed by list position. Entries stay until clearChecked() runs, so they refer
     * to positions, not to orders.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();

    public AdapterUnfilledOrderList(Context context, ArrayList<T> objects) {
        super(context, objects);
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item must be a Map; any other item type fails this cast with ClassCastException.
        @SuppressWarnings("unchecked") Map<String, String> map = (Map<String, String>) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // A row is inflated only when no recycled view is passed in; false keeps the inflater
            // from attaching it to the parent, which the adapter view does itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.unfilled_order_list_item, parent, false);

            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets later calls with this view skip the view lookups.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //商品名
        viewHolder.tvName.setText("袋鼠红茶");
        // A fixed name is written first so that a row without WARE_NAME still shows text;
        // WARE_NAME replaces it when present.
        if (MapUtil.hasValue(map, "WARE_NAME")) {
            viewHolder.tvName.setText(map.get("WARE_NAME"));
        }
        //委托编号
        if (MapUtil.hasValue(map, "BUILD_NO")) {
            // An empty BUILD_NO falls back to TRANS_NO as the order number.
            if (TextUtils.isEmpty(map.get("BUILD_NO"))) {
                viewHolder.tvorder.setText(map.get("TRANS_NO"));
            } else {
                viewHolder.tvorder.setText(map.get("BUILD_NO"));
            }
        }
        //买卖
        if (MapUtil.hasValue(map, "BUY_SALE")) {
            // BUY_SALE 1 selects the sell icon and price label, and any other integer selects buy;
            // a value that is not an integer throws NumberFormatException.
            if (Integer.valueOf(map.get("BUY_SALE")).intValue() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sale);
                // setCompoundDrawables draws at the drawable's own bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tvPrcieType.setText("销售价");
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_buy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvName.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tvPrcieType.setText("采购价");
            }
        }
        //委托时间
        if (MapUtil.hasValue(map, "TIME_TRANS")) {
            viewHolder.tvOrderTime.setText(map.get("TIME_TRANS"));
        }

        //价格
        if (MapUtil.hasValue(map, "BUILD_PRICE")) {
            viewHolder.tvOrderPrice.setText(NumberUtil.format(map.get("BUILD_PRICE"), 2));
            // FLAT_PRICE is written only inside the BUILD_PRICE check and has no check of its own.
            viewHolder.tvNewPrice.setText(NumberUtil.format(map.get("FLAT_PRICE"), 2));
        }

        //委托数量
        if (MapUtil.hasValue(map, "NUM")) {
            viewHolder.tvOrderCount.setText(NumberUtil.format(map.get("NUM"), 2));
        }
        //已成交数量
        if (MapUtil.hasValue(map, "TRANS_NUM")) {
            // Shows TRADE_BAIL_BUILD and then TRANS_NUM joined by a slash, both formatted to two
            // places; without TRADE_BAIL_BUILD the left part is the literal 0.00.
            if (MapUtil.hasValue(map, "TRADE_BAIL_BUILD")) {
                viewHolder.tvFilledCount.setText(NumberUtil.format(map.get("TRADE_BAIL_BUILD"), 2) + "/" + NumberUtil.format(map.get("TRANS_NUM"), 2));
            } else {
                viewHolder.tvFilledCount.setText("0.00" + "/" + NumberUtil.format(map.get("TRANS_NUM"), 2));
            }
        }
        // 涨跌
        if (MapUtil.hasValue(map, "FLAT_DIFF")) {
            // Only the exact string "0" shows a dash. "0.00" goes to the else branch, where
            // Double.compare(0.0, 0) is 0 and the text turns red. Negative values turn green, and
            // the raw text is shown in either case.
            if (map.get("FLAT_DIFF").equals("0")) {
                viewHolder.tvFlatDiff.setText("--");
            } else {
                if (Double.compare(Double.valueOf(map.get("FLAT_DIFF")), 0) < 0) {
                    viewHolder.tvFlatDiff.setTextColor(mContext.getResources().getColor(R.color.green_00a642));
                } else {
                    viewHolder.tvFlatDiff.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                viewHolder.tvFlatDiff.setText(map.get("FLAT_DIFF"));
            }
        }
        // 手续费
        if (MapUtil.hasValue(map, "TRADE_COMM")) {
            String trade_pck = map.get("TRADE_COMM");
            {
                viewHolder.tvFree.setText(map.get("TRADE_COMM"));
            }
        }
        // Activation is recomputed on every bind, so a recycled view does not carry the checked
        // look of the row it showed before.
        convertView.setActivated(checkedStates.get(position, false));
        return convertView;
    }

    /**
     * Holds the row's text views; ButterKnife fills the annotated fields through the generated
     * binding class.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_num)
        TextView tvorder;
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;
        @BindView(R.id.tv_filled_count)
        TextView tvFilledCount;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_new_price)
        TextView tvNewPrice;
        @BindView(R.id.tv_order_flat_diff)
        TextView tvFlatDiff;
        @BindView(R.id.tv_free)
        TextView tvFree;
        @BindView(R.id.tv_price_type)
        TextView tvPrcieType;
        @BindView(R.id.tv_zhongzhi)
        TextView tvZhongzhi;

        /**
         * Binding runs once, when the row is inflated; recycled rows reuse this holder from the
         * view tag.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Turns checking off for this adapter, so later toggleChecked calls do nothing.
     */
    public void disableChecked() {
        enabled = false;
    }

    /** 清空列表的状态信息 */
    public void clearChecked() {
        // Only empties the flags; rows show the change the next time the list redraws.
        checkedStates.clear();
    }

    /** Checks or unchecks a row for revoking, unless checking is disabled. */
    public void toggleChecked(int position) {
        if (enabled) {
            // A missing entry reads as false, so the first toggle of a position stores true.
            // notifyDataSetChanged then rebinds the rows so that getView applies the new activated
            // state.
            checkedStates.put(position, !checkedStates.get(position, false));
            notifyDataSetChanged();
        }
    }

    /** 获取列表的状态信息 */
    public SparseArray<Boolean> getCheckedStates() {
        // Returns the adapter's own array, so changes the caller makes affect what getView shows.
        return this.checkedStates;
    }

}

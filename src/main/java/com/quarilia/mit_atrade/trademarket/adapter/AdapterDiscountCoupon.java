/*
 * Shows discount coupons as list rows, one Map of string fields per row, reusing each row's
 * ViewHolder from its tag. Number, value and expiry are written on every call, with a blank or
 * "--" for a missing key, so they never carry over from a recycled row. The status text is mapped
 * from the TYPE letter.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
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

public final class AdapterDiscountCoupon<T> extends BaseListAdapter<T> {


    /**
     * Adapter
     *
     * @param context 上下文
     * @param list    对应的数据
     */
    public AdapterDiscountCoupon(Context context, ArrayList<T> list) {
        super(context, list);
    }

    static final class ViewHolder {

        @BindView(R.id.tv_no)
        TextView tvNo;

        @BindView(R.id.tv_value)
        TextView tvValue;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_outdate_time)
        TextView tvOutDateTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertViews, ViewGroup parent) {
        Map map = (Map) getItem(position);
        ViewHolder viewHolder;
        // New rows are inflated and get a holder stored in the tag; recycled rows fetch that
        // holder back instead of looking up views again.
        if (convertViews == null) {
            convertViews = LayoutInflater.from(context).inflate(R.layout.itemview_discount_coupon,
                    parent, false);
            viewHolder = new ViewHolder(convertViews);

            convertViews.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertViews.getTag();
        }

        // 优惠券号
        if (MapUtil.hasValue(map, "TICKETID")) {
            viewHolder.tvNo.setText((CharSequence) map.get("TICKETID"));
        } else {
            viewHolder.tvNo.setText("");
        }

        // 面值
        if (MapUtil.hasValue(map, "MONEY")) {
            // The face value is shown to two decimals through NumberUtil.format.
            viewHolder.tvValue.setText(NumberUtil.format((String) map.get("MONEY"), 2));
        } else {
            viewHolder.tvValue.setText("--");
        }

        // 状态, 可用状态A，已用B，已作废C，已过期D
        if (MapUtil.hasValue(map, "TYPE")) {
            String type = (String) map.get("TYPE");
            // A TYPE other than A to D matches no branch and leaves the status text as it was,
            // which on a recycled row is the previous coupon's status.
            if ("A".equals(type)) {
                viewHolder.tvStatus.setText("未使用");
            } else if ("B".equals(type)) {
                viewHolder.tvStatus.setText("已使用");
            } else if ("C".equals(type)) {
                viewHolder.tvStatus.setText("已作废");
            } else if ("D".equals(type)) {
                viewHolder.tvStatus.setText("已过期");
            }

        } else {
            viewHolder.tvStatus.setText("--");
        }

        // 过期时间
        if (MapUtil.hasValue(map, "TODATE")) {
            // The expiry date is shown exactly as received, without formatting.
            viewHolder.tvOutDateTime.setText((CharSequence) map.get("TODATE"));
        } else {
            viewHolder.tvOutDateTime.setText("--");
        }
        return convertViews;
    }


}

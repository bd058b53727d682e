/*
 * Shows withdrawal records: each map becomes a row with withdrawal id, amount, time, fee and
 * status. The status is coloured green if its state name contains the word for success and red
 * otherwise. A holder saved in the row's tag lets recycled rows skip the id lookups.
 */
package com.quarilia.mit_atrade.rechange.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 提现记录列表的适配器
 */

public final class WithdrawRecordAdapter extends BaseListAdapter<Map<String,String>> {
    /**
     * The context must be an Activity, since getView casts it to get the layout inflater.
     */
    public WithdrawRecordAdapter(Activity context, ArrayList<Map<String, String>> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WithdrawViewHolder holder;
        if (null == convertView) {
            holder = new WithdrawViewHolder();
            // A null parent is passed, so the row is inflated without attaching it to the list.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_outmenoy_record, null);
            holder.orderNo = (TextView) convertView.findViewById(R.id.order_no);
            holder.cashNum = (TextView) convertView.findViewById(R.id.cash_num);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // The tv_free view carries the withdrawal fee.
            holder.fee = (TextView) convertView.findViewById(R.id.tv_free);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawViewHolder) convertView.getTag();
        }
        // Each field is the raw string from the WITHD_ keys of the item map; nothing is
        // reformatted.
        Map<String, String> map = items.get(position);
        holder.orderNo.setText(map.get("WITHD_ID"));
        holder.cashNum.setText(map.get("WITHD_MONEY"));
        holder.time.setText(map.get("WITHD_TIME"));
        holder.fee.setText(map.get("WITHD_FEE"));
        // Substring matching: any state name containing "成功" is green. Setting the colour in both
        // branches keeps recycled rows from showing a stale colour.
        if (map.get("WITHD_STATE_NAME").contains("成功")) {
            holder.status.setTextColor(context.getResources().getColor(R.color.green_00a642));
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.status.setText(map.get("WITHD_STATE_NAME"));
        return convertView;
    }

    /**
     * Caches the five text views of one row.
     */
    private static final class WithdrawViewHolder {
        TextView orderNo;
        TextView cashNum;
        TextView time;
        TextView fee;
        TextView status;
    }
}

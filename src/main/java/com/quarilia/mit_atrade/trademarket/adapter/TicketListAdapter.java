/*
 * Renders ticket rows from maps of string fields and keeps a single selected row. getView fills in
 * the ticket id, amount, due date and a status label mapped from TYPE. It paints the selected row
 * gray and the rest white, and attaches a fresh TicketItemClickListener to each row's layout. A
 * click stores that row's position in selectedPosition and calls notifyDataSetChanged, which
 * reruns getView to move the highlight.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 票据列表适配器
 */
public final class TicketListAdapter extends BaseListAdapter {
    /**
     * Starts at 0, so the first row is highlighted before any click; it is package-visible so
     * TicketItemClickListener can set it.
     */
    int selectedPosition = 0;

    public TicketListAdapter(Context context, ArrayList objects) {
        super(context, objects);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 在这里，给listView的item 绑定值 viewHolder
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        @SuppressWarnings("unchecked") Map<String, String> map = (Map<String, String>) getItem(position);
        TicketViewHolder viewHolder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list, parent, false);
            viewHolder = new TicketViewHolder();
            viewHolder.noText = (TextView)convertView.findViewById(R.id.tv_no);
            viewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.llitem);
            viewHolder.valueText = (TextView)convertView.findViewById(R.id.tv_value);
            viewHolder.statusText = (TextView)convertView.findViewById(R.id.tv_status);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.tv_outdate_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (TicketViewHolder) convertView.getTag();
        }
        // 票据号
        if (MapUtil.hasValue(map, "TICKETID")) {
            viewHolder.noText.setText(map.get("TICKETID"));
        } else {
            // An empty id is written here instead of the "--" the other fields use.
            viewHolder.noText.setText("");
        }

        // 票据金额
        if (MapUtil.hasValue(map, "MONEY")) {
            viewHolder.valueText.setText(NumberUtil.format(map.get("MONEY"), 2));
        } else {
            viewHolder.valueText.setText("--");
        }
        // 票据到期日
        if (MapUtil.hasValue(map, "TODATE")) {
            viewHolder.dateText.setText(map.get("TODATE"));
        } else {
            viewHolder.dateText.setText("--");
        }
        // 票据状态
        if (MapUtil.hasValue(map, "TYPE")) {
            String type = map.get("TYPE");
            // Only A to D set a label; any other TYPE value leaves statusText as it was.
            if("A".equals(type)){
                viewHolder.statusText.setText("未使用");
            }else if("B".equals(type)){
                viewHolder.statusText.setText("已使用");
            }else if("C".equals(type)){
                viewHolder.statusText.setText("已作废");
            }else if("D".equals(type)){
                viewHolder.statusText.setText("已过期");
            }
        } else {
            viewHolder.statusText.setText("--");
        }

        // 选中和未选中的背景色
        if (position == selectedPosition){
            viewHolder.itemLayout.setBackgroundResource(R.color.bg_color_b4b4b4);
        }else{
            viewHolder.itemLayout.setBackgroundResource(R.color.white);
        }

        // A new listener per bind replaces the old one and captures the current position, so a
        // recycled layout reports the row it now shows.
        viewHolder.itemLayout.setOnClickListener(new TicketItemClickListener(this,position));
        return convertView;
    }

    /**
     * Plain holder filled by findViewById once per inflated row and kept in the view tag.
     */
    public static final class TicketViewHolder {
        TextView noText;
        LinearLayout itemLayout;
        TextView valueText;
        TextView statusText;
        TextView dateText;
    }
}

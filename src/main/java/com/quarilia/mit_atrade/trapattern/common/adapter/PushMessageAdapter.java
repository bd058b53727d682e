/*
 * Shows push messages in a list: each item is a Map read by key into an item_push row, and rows
 * handed back by the list are reused, with their four TextViews cached in a PushViewHolder stored
 * as the view's tag.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * push消息列表适配器
 */
public final class PushMessageAdapter<T> extends BaseListAdapter<T> {
    public PushMessageAdapter(Activity context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Items must be maps; the cast is unchecked, so a wrong value type only fails when a value
        // is cast below.
        Map<String, Object> map = (Map<String, Object>) items.get(position);
        PushViewHolder holder;

        // A row is inflated and its views looked up only when the list has none to recycle; setTag
        // lets later calls reuse the holder without findViewById.
        if (convertView == null) {
            holder = new PushViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_push, null);
            holder.msgIdView = (TextView) convertView.findViewById(R.id.push_msg_id);
            holder.contentView = (TextView) convertView.findViewById(R.id.push_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.push_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.push_title);
            convertView.setTag(holder);
        } else {
            holder = (PushViewHolder) convertView.getTag();
        }
        // A missing ID shows as "ID:null", since string concatenation turns the null into that
        // text.
        holder.msgIdView.setText("ID:" + (String) map.get("ID"));
        holder.titleView.setText((CharSequence) map.get("TITLE"));
        holder.contentView.setText((CharSequence) map.get("CONTENT"));
        // Only the time has a fallback: null shows 未知, while a null TITLE or CONTENT just leaves
        // the TextView empty.
        if (map.get("UPDATE_TIME") != null) {
            holder.timeView.setText((CharSequence) map.get("UPDATE_TIME"));
        } else {
            holder.timeView.setText("未知");
        }
        return convertView;
    }

    private final class PushViewHolder {
        TextView msgIdView;
        TextView contentView;
        TextView timeView;
        TextView titleView;
    }
}

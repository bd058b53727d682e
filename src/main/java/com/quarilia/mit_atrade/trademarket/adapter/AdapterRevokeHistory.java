/*
 * Fills revoke-history list rows from maps that hold a name, cancel time, price, count and order
 * time. getView inflates revoke_history_list_item only for new rows and keeps the ViewHolder in
 * the view's tag for reuse. It sets a fixed default name, then overwrites each field only when
 * MapUtil.hasValue finds a value for its key. Price and count pass through NumberUtil.format with
 * 2.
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

/**
 * 交易市场-撤单历史的adapter
 */
public final class AdapterRevokeHistory<T> extends BaseListAdapter<T> {

    public AdapterRevokeHistory(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to Map, so the list must hold Map instances whatever T is.
        Map map = (Map) getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.revoke_history_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default name is set first so that a reused row does not keep the previous item's
        // name when WARE_NAME is missing.
        holder.tvName.setText("袋鼠红茶");//品种名称

        if (MapUtil.hasValue(map, "WARE_NAME")) {
            holder.tvName.setText((CharSequence) map.get("WARE_NAME"));
        }

        if (MapUtil.hasValue(map, "CANCLETM")) {
            holder.tvCancelTime.setText((CharSequence) map.get("CANCLETM"));//撤单时间
        }

        if (MapUtil.hasValue(map, "PRICE")) {
            holder.tvOrderPrice.setText(NumberUtil.format((String) map.get("PRICE"), 2));//价格
        }

        if (MapUtil.hasValue(map, "NUM")) {
            holder.tvOrderCount.setText(NumberUtil.format((String) map.get("NUM"), 2));//委托量
        }

        if (MapUtil.hasValue(map, "TIME")) {
            // TIME goes to the order-time view, while CANCLETM above goes to the cancel-time view.
            holder.tvOrderTime.setText((CharSequence) map.get("TIME"));
        }

        return convertView;
    }


    /**
     * ButterKnife.bind fills these fields from the annotated ids; the cancel-time id is spelled
     * tv_cancle_time.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_cancle_time)
        TextView tvCancelTime;//	撤单时间
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

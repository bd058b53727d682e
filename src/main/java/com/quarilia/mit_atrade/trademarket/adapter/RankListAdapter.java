/*
 * Renders a trade-ranking list where each item is a map of string fields. getView reuses a row
 * holder through the view tag. It shows medal images for the first three positions and a number
 * from the fourth on. It fills in name, value and rate, writing "--" for any key without a value.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 交易排名列表适配器
 */
public final class RankListAdapter<T> extends BaseListAdapter<T> {
    /**
     * Shared by all getView calls and replaced on each one, so it refers only to the row currently
     * being bound.
     */
    private RankListAdapter.RankViewHolder holder;

    public RankListAdapter(Context context, ArrayList<T> objects) {
        super(context, objects);
    }

    /**
     * Caches a row's views so that only newly inflated rows pay for findViewById.
     */
    static final class RankViewHolder {
        ImageView rankImage;
        TextView rankText;
        TextView nameText;
        TextView priceText;
        TextView priceChangeText;
        LinearLayout detailLayout;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        @SuppressWarnings("unchecked") Map<String, String> map = (Map<String, String>) getItem(position);
        if (convertView == null)
        {
            this.holder = new RankViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.itemview_trade_rank, parent, false);

            // Each cast relies on the layout id having this view type; a mismatch throws
            // ClassCastException.
            this.holder.rankImage = (ImageView) convertView.findViewById(R.id.iv_rank);
            this.holder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
            this.holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            this.holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            this.holder.priceChangeText = (TextView) convertView.findViewById(R.id.tv_price_change);
            this.holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_ware_detail);
            convertView.setTag(holder);
        }
        else
        {
            this.holder = (RankViewHolder) convertView.getTag();
        }
        // 排名
        if(position == 0) {
            // Positions 0, 1 and 2 hide the number and show the first, second and third medal;
            // rank is simply list order.
            holder.rankText.setVisibility(View.GONE);
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankImage.setImageResource(R.drawable.ic_first);
        } else if(position == 1) {
            holder.rankText.setVisibility(View.GONE);
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankImage.setImageResource(R.drawable.ic_second);
        } else if(position == 2) {
            holder.rankText.setVisibility(View.GONE);
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankImage.setImageResource(R.drawable.ic_third);
        } else {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankImage.setVisibility(View.GONE);
            // Integer addition runs before string concatenation, so position 3 shows "4", not
            // "31".
            holder.rankText.setText(position + 1 + "");
        }
        // 会员名称
        if (MapUtil.hasValue(map, "CUSTNAME")) {
            holder.nameText.setText(map.get("CUSTNAME"));
        } else {
            holder.nameText.setText("--");
        }

        // 排名值
        if (MapUtil.hasValue(map, "SEQ")) {
            // The same default color is set whether or not SEQ has a value.
            holder.priceText.setTextColor(ColorUtil.defaultColor);
            holder.priceText.setText(map.get("SEQ"));
        } else {
            holder.priceText.setTextColor(ColorUtil.defaultColor);
            holder.priceText.setText("--");
        }

        // 比率
        if (MapUtil.hasValue(map, "RATE")) {
            holder.priceChangeText.setText(map.get("RATE"));
        } else {
            holder.priceChangeText.setText("--");
        }
        return convertView;
    }
}

/*
 * Shows the commodity maps in a grid cell by cell, with the name, the price followed by 元, and a
 * picture that BitmapUtils loads from the PIC value. getView inflates home_grid_commodity only
 * when no recycled view is passed in. It binds a ViewHolder through ButterKnife and stores it as
 * the view's tag, so a recycled view reuses its holder. Items are cast to Map<String, String> and
 * read by the keys NAME, PRICE and PIC.
 */
package com.quarilia.mit_atrade.commodity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 优选商品的适配器
 *
 */
public final class CommodityHomeAdapter<T> extends BaseListAdapter<T> {
    private BitmapUtils bitmapUtils;

    public CommodityHomeAdapter(Context context, ArrayList<T> items) {
        super(context, items);
        bitmapUtils = new BitmapUtils(context);
    }


    @Override
    public int getCount() {
        int count = items != null ? items.size() : 0;
        // Caps the grid at four cells: seven items give 4, three give 3, and a null list gives 0.
        return count <= 4 ? count : 4;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cast requires the context passed to the constructor to be an Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.home_grid_commodity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> commodity = (Map<String, String>) getItem(position);
        holder.tvNaeme.setText(commodity.get("NAME"));
        holder.tvPrcie.setText(commodity.get("PRICE") + "元");
        bitmapUtils.display(holder.ivgoods, commodity.get("PIC"));
        return convertView;
    }

    public static final class ViewHolder {
        @BindView(R.id.tv_naeme)
        TextView tvNaeme;
        @BindView(R.id.tv_prcie)
        TextView tvPrcie;
        @BindView(R.id.iv_goods)
        ImageView ivgoods;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

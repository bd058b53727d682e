/*
 * Lists payment channels, each row showing the channel name and an icon chosen by matching words
 * in that name, with one row drawn highlighted. Items are read as string maps whatever T is. Rows
 * are recycled through a ViewHolder whose fields Butter Knife binds.
 */
package com.quarilia.mit_atrade.rechange.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.Map;

/**
 * 支付方式列表的适配器
 */

public final class PayAdapter<T> extends BaseListAdapter<T> {
    /**
     * Index of the row drawn with the yellow background; its default is 0, the first row.
     */
    private int selectedPosition;

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unchecked cast: each item is expected to be a Map<String, String> holding a CHANNEL_NAME
        // entry.
        Map<String, String> map = (Map<String, String>) getItem(position);
        holder.tvPay.setText(map.get("CHANNEL_NAME"));
        String pay = map.get("CHANNEL_NAME");
        // The checks run in order and the first substring match picks the icon; a name containing
        // none of these words gets no new background here.
        if (pay.contains("微信")) {
            holder.ivpay.setBackground(context.getResources().getDrawable(R.drawable.weixin_pay));
        } else if (pay.contains("支付宝")) {
            holder.ivpay.setBackground(context.getResources().getDrawable(R.drawable.ali_pay));
        } else if (pay.contains("网关支付")) {
            holder.ivpay.setBackground(context.getResources().getDrawable(R.drawable.bank_pay));
        } else if (pay.contains("快捷支付")) {
            holder.ivpay.setBackground(context.getResources().getDrawable(R.drawable.quick_pay));
        }
        // Both branches set a background, so a reused row never keeps the highlight from its
        // earlier position.
        if (position == selectedPosition) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow));

        } else {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.btn_white));
        }
        return convertView;
    }

    /**
     * Passes null context and items to the base class; getCount treats the null list as empty.
     */
    protected PayAdapter() {
        super(null, null);
    }

    public static class ViewHolder {
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.iv_pay)
        ImageView ivpay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

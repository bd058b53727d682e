/*
 * Binds each map of bank-card fields to one list row showing the bank name, a masked holder name
 * and a masked card number. Rows are recycled: the child views are looked up by id only when a row
 * is first inflated, then cached in a holder stored in the view's tag.
 */
package com.quarilia.mit_atrade.rechange.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 银行卡列表的适配器
 */

public final class CardListAdapter extends BaseListAdapter<Map<String, String>> {
    /**
     * The context is later cast to Activity in getView to reach its layout inflater, so it has to
     * be an Activity.
     */
    public CardListAdapter(Context context, ArrayList<Map<String, String>> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if (null == convertView) {
            holder = new CardViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_card_layout, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.holderName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.tv_card_num);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        Map<String, String> map = items.get(position);
        holder.bankName.setText(map.get("OPEN_BANK_NAME"));
        String holderName = map.get("ACCOUNT_NAME");
        // A name longer than one character keeps only its last character behind two asterisks,
        // e.g. a three-character name becomes "**" plus its third character; a one-character name
        // is shown unchanged.
        if (holderName.length() > 1) {
            holderName = "**" + holderName.substring(holderName.length() - 1, holderName.length());
        }
        holder.holderName.setText(holderName);
        // Only a fixed asterisk prefix is added here; the ACCOUNT_NO value itself is appended
        // exactly as stored.
        holder.cardNumber.setText("**** ***** ***** " + map.get("ACCOUNT_NO"));
        return convertView;
    }

    /**
     * Caches the three text views of one row so a recycled row skips findViewById.
     */
    private static final class CardViewHolder {
        TextView bankName;
        TextView holderName;
        TextView cardNumber;
    }
}

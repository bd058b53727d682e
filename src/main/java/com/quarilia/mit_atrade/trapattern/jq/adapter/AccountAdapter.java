/*
 * Backs the drop-down of saved login accounts. accounts is the full list, shared with the caller,
 * and shown is what the list draws: a copy at first, then whatever list the filter last published.
 * Deleting removes the account from both lists, writes accounts back to preferences as a
 * comma-separated list under prefKey, and redraws. Filtering always starts again from accounts.
 */
package com.quarilia.mit_atrade.trapattern.jq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.commons.util.prefs.PreferenceHelper;

import java.util.ArrayList;

/**
 * Saved login accounts offered under the account field. The rows shown are those starting with the
 * typed text; a row's "×" removes that account and rewrites the comma list under prefKey.
 */
public final class AccountAdapter extends BaseAdapter implements Filterable {
    final Context context;
    final ArrayList<String> accounts;
    final String prefKey;
    ArrayList<String> shown;
    private final AccountFilter filter = new AccountFilter();

    public AccountAdapter(Context context, ArrayList<String> accounts, String prefKey) {
        this.context = context;
        this.accounts = accounts;
        this.prefKey = prefKey;
        // shown is a copy, so removing the account from shown and from accounts in the delete
        // listener never removes twice from one list.
        this.shown = new ArrayList<String>(accounts);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused. The padding is 10dp, for
        // example 20 px at density 2.0.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(shown.get(position));
        name.setPadding(pad, pad, pad, pad);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setPadding(pad, pad, pad, pad);
        delete.setOnClickListener(new DeleteClickListener(shown.get(position)));
        row.addView(delete);
        return row;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    final class DeleteClickListener implements View.OnClickListener {
        /**
         * The account is captured when the row is drawn, so the × removes the account shown on
         * that row even after positions shift.
         */
        final String account;

        DeleteClickListener(String account) {
            this.account = account;
        }

        @Override
        public void onClick(View v) {
            // remove drops only the first equal entry. Deleting demo from [demo, test] stores
            // "test", and deleting the last account stores an empty string.
            accounts.remove(account);
            shown.remove(account);
            PreferenceHelper.putString(context, prefKey, TextUtils.join(",", accounts));
            notifyDataSetChanged();
        }
    }

    final class AccountFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            ArrayList<String> matches = new ArrayList<String>();
            for (String account : accounts) {
                // Empty entries are never offered, and a null prefix keeps every other entry.
                // Matching is a case-sensitive prefix test: "de" over [demo, dev, test] gives
                // [demo, dev].
                if (account.length() > 0 && (prefix == null || account.startsWith(prefix.toString()))) {
                    matches.add(account);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Replaces shown with the new list rather than filling the old one, so the copy made
            // in the constructor is dropped after the first filtering.
            shown = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}

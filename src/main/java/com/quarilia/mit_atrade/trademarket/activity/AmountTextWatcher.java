/*
 * Recomputes the order amount each time the watched field's text changes. A lone "0" is first
 * cleared from the edited field. If nmprice is empty, the amount and fee views are set to "0".
 * Otherwise the work goes to activity.setAmount, passing the code of the price entry at
 * activity.selectedIndex.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.text.TextWatcher;

import java.util.List;
import java.util.Map;

final class AmountTextWatcher
    implements TextWatcher
{

    final AtyPlaceOrder activity;
    final Map kindIdEntry;
    final EditText nmprice;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String text = editable.toString();
        int length = editable.toString().length();
        // Looks up the kind's price entries by its KINDID. The list has to exist and hold an entry
        // at selectedIndex, or the setAmount branch fails.
        List list = (List)activity.kindPrices.get(kindIdEntry.get("KINDID"));
        // Only the exact one-character text "0" is cleared. "05" or "10" stays as typed.
        if(length == 1 && text.equals("0"))
            editable.clear();
        // Reads nmprice rather than the edited text, so the branch chosen depends on nmprice's
        // content.
        if(TextUtils.isEmpty(nmprice.getText().toString()))
        {
            activity.amountView.setText("0");
            activity.tvFee.setText("0");
        } else
        {
            // Passes nmprice's text unchanged, so no parsing or clamping happens here.
            activity.setAmount(((PriceEntry)list.get(activity.selectedIndex)).code, nmprice.getText().toString());
        }
    }

    AmountTextWatcher(AtyPlaceOrder activity, Map kindIdEntry, EditText nmprice)
    {
        this.activity = activity;
        this.kindIdEntry = kindIdEntry;
        this.nmprice = nmprice;
    }
}

package com.quarilia.mit_atrade.trademarket.activity;

import android.text.Editable;

final class LeadingZeroWatcher
    implements android.text.TextWatcher
{

    final AtyPlaceOrder activity;

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        // Two-character text starting with "0" is cut back to "0", e.g. "05" becomes "0". Longer
        // text is untouched.
        if(editable.toString().length() == 2 && s.startsWith("0"))
            editable.replace(1, 2, "");
    }

    LeadingZeroWatcher(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}

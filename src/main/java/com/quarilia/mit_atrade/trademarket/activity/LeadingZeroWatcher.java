/*
 * Watches a field. When its text is exactly two characters and starts with "0", it deletes the
 * second character, so "05" becomes "0". Other lengths are left alone.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LeadingZeroWatcher
    implements TextWatcher
{

    final AtyPlaceOrder activity;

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
        // Checked on the full text after each edit, so a three-character text such as "012" is not
        // touched.
        if(editable.toString().length() == 2 && text.startsWith("0"))
            editable.replace(1, 2, "");
    }

    LeadingZeroWatcher(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}

/*
 * Calls AtyMyMsg.onViewClicked without arguments for each click that ButterKnife's debouncing base
 * class lets through; the clicked view is not passed on.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyMsgClickListener extends DebouncingOnClickListener {
    final AtyMyMsg_ViewBinding binding;
    final AtyMyMsg myMsg;

    MyMsgClickListener(AtyMyMsg_ViewBinding binding, AtyMyMsg myMsg) {
        this.binding = binding;
        this.myMsg = myMsg;
    }
    @Override
    public final void doClick(View view) {
        myMsg.onViewClicked();
    }
}

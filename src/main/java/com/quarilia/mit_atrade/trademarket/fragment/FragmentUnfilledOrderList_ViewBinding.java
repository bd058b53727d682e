/*
 * Wires the unfilled-order fragment to its layout. The constructor finds the list, the
 * view-history text and the revoke button, stores them in the fragment's fields, and puts a click
 * listener on the text and the button. unbind reverses this and may run only once per binding. If
 * a required id is absent from the layout, the lookup throws instead of leaving a field null.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

/**
 * butter knife辅助类Binding
 */

public class FragmentUnfilledOrderList_ViewBinding implements Unbinder {
    private FragmentUnfilledOrderList target;

    /**
     * Kept only so unbind can still reach these views and remove their listeners after the
     * fragment's fields are nulled.
     */
    private View viewHistoryView;
    private View revokeView;


    @UiThread
    public FragmentUnfilledOrderList_ViewBinding(final FragmentUnfilledOrderList target, View source) {
        this.target = target;

        View view;
        target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.tv_view_history, "field 'mTvViewHistory' and method 'onViewHistory'");
        target.mTvViewHistory = Utils.castView(view, R.id.tv_view_history, "field 'mTvViewHistory'", TextView.class);
        viewHistoryView = view;
        // Each listener is given both the binding and the fragment, so it holds the fragment until
        // unbind removes the listener.
        view.setOnClickListener(new ViewHistoryClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnReoke' and method 'doRevoke'");
        target.mBtnReoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnReoke'", Button.class);
        revokeView = view;
        view.setOnClickListener(new RevokeClickListener(this,target));

    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUnfilledOrderList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call fails at the check above instead of touching the
        // views again.
        this.target = null;

        target.mLvContent = null;
        target.mTvViewHistory = null;
        target.mBtnReoke = null;

        viewHistoryView.setOnClickListener(null);
        viewHistoryView = null;
        revokeView.setOnClickListener(null);
        revokeView = null;
    }
}

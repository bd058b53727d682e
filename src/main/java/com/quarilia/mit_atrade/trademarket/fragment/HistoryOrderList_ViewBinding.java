/*
 * Wires the history-order fragment to its layout. The constructor finds the list, the view-history
 * text, the revoke button and the bottom bar, stores them in the fragment's fields, and puts a
 * click listener on the text and the button. unbind clears all four fields and both listeners and
 * may run once per binding; a second call throws.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

/**
 * butter knife辅助类Binding
 */

public class HistoryOrderList_ViewBinding implements Unbinder {
  private HistoryOrderList target;

  /**
   * Kept only so unbind can remove the listeners after the fragment's fields are nulled.
   */
  private View viewHistoryView;
  private View revokeView;


  @UiThread
  public HistoryOrderList_ViewBinding(final HistoryOrderList target, View source) {
    this.target = target;

    View view;
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_history, "field 'mTvViewHistory' and method 'onViewHistory'");
    target.mTvViewHistory = Utils.castView(view, R.id.tv_view_history, "field 'mTvViewHistory'", TextView.class);
    viewHistoryView = view;
    view.setOnClickListener(new HistoryViewHistoryClickListener(this,target));

    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnReoke' and method 'doRevoke'");
    target.mBtnReoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnReoke'", Button.class);
    revokeView = view;
    view.setOnClickListener(new HistoryRevokeClickListener(this,target));
    // The bottom bar gets no listener, so it is not kept in a field here; the fragment hides it
    // after binding.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderList target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    target.mLvContent = null;
    target.mTvViewHistory = null;
    target.mBtnReoke = null;
    target.llBottom = null;

    viewHistoryView.setOnClickListener(null);
    viewHistoryView = null;
    revokeView.setOnClickListener(null);
    revokeView = null;
  }
}

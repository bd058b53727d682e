/*
 * Binds AtyChoseFundsMode's views from the given root, failing fast if any required view is
 * missing, and reverses the binding in unbind. The two buttons are kept as plain View references
 * in this object as well as on the target, because unbind nulls the target's fields before it
 * clears the listeners.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the title, empty layout and title bar, plus both top-up buttons. Each button gets its own
 * listener, and both are tied to method 'topUp'.
 */
public class AtyChoseFundsMode_ViewBinding implements Unbinder {
  private AtyChoseFundsMode target;

  private View topUpView;

  private View quickTopUpView;

  @UiThread
  public AtyChoseFundsMode_ViewBinding(final AtyChoseFundsMode target, View source) {
    this.target = target;

    View view;
    target.trade_tv_title = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'trade_tv_title'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_top_up, "field 'btnTopUp' and method 'topUp'");
    target.btnTopUp = Utils.castView(view, R.id.btn_top_up, "field 'btnTopUp'", Button.class);
    topUpView = view;
    // Each button gets a fresh TopUpClickListener; topUp tells the two apart by the clicked view's
    // id.
    view.setOnClickListener(new TopUpClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_quick_top_up, "field 'btnQuickTopUp' and method 'topUp'");
    target.btnQuickTopUp = Utils.castView(view, R.id.btn_quick_top_up, "field 'btnQuickTopUp'", Button.class);
    quickTopUpView = view;
    view.setOnClickListener(new TopUpClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyChoseFundsMode target = this.target;
    // Guards against a second unbind: target is set to null on the first call, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trade_tv_title = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.btnTopUp = null;
    target.btnQuickTopUp = null;

    // Detaching the listeners lets the views drop their references to this binding and the
    // activity.
    topUpView.setOnClickListener(null);
    topUpView = null;
    quickTopUpView.setOnClickListener(null);
    quickTopUpView = null;
  }
}

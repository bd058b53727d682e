/*
 * Binds AtyHotLine's views from the inflated root and removes that wiring on unbind. The back
 * button gets a HotLineBackClickListener. The phone button and the tv_phone text each get their
 * own HotLinePhoneButtonClickListener, and the binding descriptions tie both of them to method
 * 'call'. Each lookup throws if a required view is missing from the layout.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AtyHotLine_ViewBinding implements Unbinder {
  private AtyHotLine target;

  private View backView;

  private View phoneButtonView;

  /**
   * tv_phone has no field on the target; this reference exists only so that unbind can remove its
   * listener.
   */
  private View phoneTextView;

  @UiThread
  public AtyHotLine_ViewBinding(final AtyHotLine target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.trade_ibtn_back, "field 'mIbtnBack' and method 'clicked'");
    target.mIbtnBack = Utils.castView(view, R.id.trade_ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new HotLineBackClickListener(this,target));
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'phone' and method 'call'");
    target.phone = Utils.castView(view, R.id.btn_phone, "field 'phone'", Button.class);
    phoneButtonView = view;
    view.setOnClickListener(new HotLinePhoneButtonClickListener(this,target));
    // Only a click handler is attached to this view, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'call'");
    phoneTextView = view;
    view.setOnClickListener(new HotLinePhoneButtonClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyHotLine target = this.target;
    // unbind runs once: target is nulled on the first call, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvTitle = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.phone = null;

    // Listeners are detached after the target's fields are cleared, using the references kept in
    // this object.
    backView.setOnClickListener(null);
    backView = null;
    phoneButtonView.setOnClickListener(null);
    phoneButtonView = null;
    phoneTextView.setOnClickListener(null);
    phoneTextView = null;
  }
}

/*
 * Wires AtyChangePwd's views from the inflated layout and undoes that wiring on unbind. The
 * constructor looks up the back button, title, empty layout and title bar, failing if a required
 * view is absent, and attaches a ChangePwdBackClickListener to the back button. unbind may run
 * only once and clears every field that the constructor set.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AtyChangePwd_ViewBinding implements Unbinder {
  private AtyChangePwd target;

  /**
   * Held separately so unbind can still detach the click listener after the target's fields are
   * nulled.
   */
  private View backView;

  @UiThread
  public AtyChangePwd_ViewBinding(final AtyChangePwd target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.trade_ibtn_back, "field 'mIbtnBack' and method 'clicked'");
    target.mIbtnBack = Utils.castView(view, R.id.trade_ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new ChangePwdBackClickListener(this,target));
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyChangePwd target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvTitle = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

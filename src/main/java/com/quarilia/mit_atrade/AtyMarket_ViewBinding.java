/*
 * Binds AtyMarket's views by id and wires the back button to clicked(). unbind nulls every bound
 * field, detaches the click listener, and may be called only once. The back button view gets its
 * own field so unbind can still reach it to remove the listener after target's fields are cleared.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyMarket_ViewBinding implements Unbinder {
  private AtyMarket target;

  private View backButtonView;

  @UiThread
  public AtyMarket_ViewBinding(final AtyMarket target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are done in two steps so the same view can both fill mIbtnBack and
    // receive the listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.trade_ibtn_back, "field 'mIbtnBack' and method 'clicked'");
    target.mIbtnBack = Utils.castView(view, R.id.trade_ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks that arrive
    // before the next frame, so a double tap calls clicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.hzScrollView = Utils.findRequiredViewAsType(source, R.id.hzScrollView, "field 'hzScrollView'", HorizontalScrollView.class);
    target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'frContainer'", FrameLayout.class);
    target.llmarket = Utils.findRequiredViewAsType(source, R.id.llmarket, "field 'llmarket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMarket target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvTitle = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.llContent = null;
    target.hzScrollView = null;
    target.frContainer = null;
    target.llmarket = null;

    // Removing the listener drops the anonymous class's reference to target, which would otherwise
    // stay reachable through the view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

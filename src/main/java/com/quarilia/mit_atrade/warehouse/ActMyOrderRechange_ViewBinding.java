/*
 * Connects ActMyOrderRechange's annotated fields and its back button click to the views of the
 * inflated layout, and later releases them. The constructor looks up each required view by id,
 * assigns it to the activity and wires the back button to onBackPressed. unbind clears those
 * fields and the listener, and may run only once per binding.
 */
package com.quarilia.mit_atrade.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.widget.NewWidgetPagerSlidingTabStrip;

public class ActMyOrderRechange_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private ActMyOrderRechange target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View backButtonView;

  @UiThread
  public ActMyOrderRechange_ViewBinding(final ActMyOrderRechange target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; its message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.trade_ibtn_back, "field 'mIbtnBack' and method 'onBackPressed'");
    target.mIbtnBack = Utils.castView(view, R.id.trade_ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable posted to the view
    // re-enables it, so a quick double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.trade_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mTabs'", NewWidgetPagerSlidingTabStrip.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMyOrderRechange target = this.target;
    // A second call fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvTitle = null;
    target.mTabs = null;
    target.mVpContent = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;

    // Detaching the listener stops a later click from calling onBackPressed after the activity's
    // fields have been cleared.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

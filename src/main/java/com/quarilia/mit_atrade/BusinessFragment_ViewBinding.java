/*
 * Connects BusinessFragment's @BindView fields to views in the inflated layout and sends taps on
 * the hotline view to a listener built from this binding and the fragment. The constructor runs
 * during ButterKnife.bind; unbind clears every assignment and may be called once.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  /**
   * Kept so that unbind can detach the listener, since the fragment field is cleared first.
   */
  private View serviceHotlineView;

  @UiThread
  public BusinessFragment_ViewBinding(final BusinessFragment target, View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first, because the same view feeds both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_service_hotline, "field 'tvServiceHotline' and method 'onClick'");
    target.tvServiceHotline = Utils.castView(view, R.id.tv_service_hotline, "field 'tvServiceHotline'", ImageView.class);
    serviceHotlineView = view;
    view.setOnClickListener(new BusinessFragmentDebounceClickListener(this, target));
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.tvTitle = null;
    target.tvServiceHotline = null;
    target.listview = null;

    serviceHotlineView.setOnClickListener(null);
    serviceHotlineView = null;
  }
}

/*
 * Binds AtyMyMsg's imv_personal_center image to imvPersonalCenter and sends its debounced clicks
 * to onViewClicked. That method takes no view argument, so the clicked view is dropped. unbind
 * clears both the field and the listener, and may run only once.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyMyMsg_ViewBinding implements Unbinder {
  private AtyMyMsg target;

  private View personalCenterView;

  @UiThread
  public AtyMyMsg_ViewBinding(final AtyMyMsg target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_personal_center, "field 'imvPersonalCenter' and method 'onViewClicked'");
    target.imvPersonalCenter = Utils.castView(view, R.id.imv_personal_center, "field 'imvPersonalCenter'", ImageView.class);
    personalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMyMsg target = this.target;
    // A null target means unbind already ran; a second call throws IllegalStateException instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPersonalCenter = null;

    personalCenterView.setOnClickListener(null);
    personalCenterView = null;
  }
}

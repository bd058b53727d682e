/*
 * Finds the required rl_close view in AtyMoreMenu, stores it in rlClose, and forwards its
 * debounced clicks to onViewClicked along with the clicked view, which that method switches on by
 * id. unbind clears the field and the listener, and throws if called a second time.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyMoreMenu_ViewBinding implements Unbinder {
  private AtyMoreMenu target;

  private View closeView;

  @UiThread
  public AtyMoreMenu_ViewBinding(final AtyMoreMenu target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onViewClicked'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMoreMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClose = null;

    // Detaching here releases the listener's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

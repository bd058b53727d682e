/*
 * Binds NewAtySet's three views and attaches a click listener to each, storing each view
 * separately so that unbind can detach the listeners. unbind nulls the activity fields and those
 * stored views, and throws if called a second time.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewAtySet_ViewBinding implements Unbinder {
  private NewAtySet target;

  private View viewPersonalCenter;

  private View viewAboutUs;

  private View viewVersionCheck;

  @UiThread
  public NewAtySet_ViewBinding(final NewAtySet target, View source) {
    this.target = target;

    // One local is reused for each lookup; its value is copied into the matching stored view
    // before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.imv_personal_center, "field 'imvPersonalCenter' and method 'onViewClicked'");
    target.imvPersonalCenter = Utils.castView(view, R.id.imv_personal_center, "field 'imvPersonalCenter'", ImageView.class);
    viewPersonalCenter = view;
    // Each view gets its own SettingsBindClickAction, built from this binding and the activity.
    view.setOnClickListener(new SettingsBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new SettingsBindClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.rl_version_check, "field 'rlVersionCheck' and method 'onViewClicked'");
    target.rlVersionCheck = Utils.castView(view, R.id.rl_version_check, "field 'rlVersionCheck'", RelativeLayout.class);
    viewVersionCheck = view;
    view.setOnClickListener(new SettingsBindClickAction(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAtySet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPersonalCenter = null;
    target.rlAboutUs = null;
    target.rlVersionCheck = null;

    // The listeners are cleared through the stored views, which stay set after the fields are
    // nulled; the target check above ensures they are non-null.
    viewPersonalCenter.setOnClickListener(null);
    viewPersonalCenter = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewVersionCheck.setOnClickListener(null);
    viewVersionCheck = null;
  }
}

/*
 * Connects AtyMineMsgList's five @BindView fields to views in an inflated hierarchy and clears
 * them again. The constructor looks up each id in source and fails with an exception when a view
 * is absent or of another type. unbind drops the target before nulling every field, so a second
 * unbind throws.
 */
package com.quarilia.mit_atrade.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public class AtyMineMsgList_ViewBinding implements Unbinder {
  private AtyMineMsgList target;

  @UiThread
  public AtyMineMsgList_ViewBinding(AtyMineMsgList target, View source) {
    this.target = target;

    target.mIbtnBack = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'mIbtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMineMsgList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvTitle = null;
    target.mTvSet = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;
  }
}

/*
 * ButterKnife view binding for FragmentMyOrderList: the constructor finds lv_content in the
 * inflated view and assigns it to mLvContent, and unbind sets that field back to null.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

public class FragmentMyOrderList_ViewBinding implements Unbinder {
  private FragmentMyOrderList target;

  @UiThread
  public FragmentMyOrderList_ViewBinding(FragmentMyOrderList target, View source) {
    this.target = target;

    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyOrderList target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvContent = null;
  }
}

/*
 * Butter Knife binding for TradeMarketFragment: the constructor looks up each annotated view in
 * the inflated layout, stores it in the fragment, and wires the hotline image's clicks to
 * onViewClicked. unbind clears those fields and the listener. The constructor needs the layout
 * already inflated, and unbind may be called only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;

public class TradeMarketFragment_ViewBinding implements Unbinder {
  private TradeMarketFragment target;

  /**
   * Kept so unbind can detach the click listener from the hotline view.
   */
  private View hotlineView;

  @UiThread
  public TradeMarketFragment_ViewBinding(final TradeMarketFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'mLlTitleBar'", RelativeLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_hotline, "field 'tvServiceHotline' and method 'onViewClicked'");
    target.tvServiceHotline = Utils.castView(view, R.id.tv_service_hotline, "field 'tvServiceHotline'", ImageView.class);
    hotlineView = view;
    // The debouncing listener ignores further taps until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'pagerView'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMarketFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mLlTitleBar = null;
    target.mLvContent = null;
    target.tvServiceHotline = null;
    target.tvTitle = null;
    target.pagerView = null;

    // Detaching the listener drops the listener's reference to the fragment held by the view.
    hotlineView.setOnClickListener(null);
    hotlineView = null;
  }
}

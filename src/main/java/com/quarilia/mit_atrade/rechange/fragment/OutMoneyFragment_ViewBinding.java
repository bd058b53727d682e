/*
 * Binds OutMoneyFragment's views with ButterKnife. The constructor looks up each required view in
 * the inflated layout, casts it, stores it in the fragment's field, and attaches an
 * OutMoneyClickListener to the five clickable views. unbind clears those fields and listeners. The
 * binding is made by ButterKnife.bind in onCreateView and released in onDestroyView, and unbind
 * may run only once.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public class OutMoneyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OutMoneyFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's fields
   * are cleared.
   */
  private View viewIvCode;

  private View viewTvCode;

  private View viewBtnOk;

  private View viewRlAdd;

  private View viewTvList;

  @UiThread
  public OutMoneyFragment_ViewBinding(final OutMoneyFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in ButterKnife's error if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    viewIvCode = view;
    // Each clickable view gets its own listener holding both this binding and the fragment.
    view.setOnClickListener(new OutMoneyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", Button.class);
    viewTvCode = view;
    view.setOnClickListener(new OutMoneyClickListener(this, target));
    // Views without click handlers are looked up and cast in one step, and no reference is kept
    // here.
    target.tvcash = Utils.findRequiredViewAsType(source, R.id.tv_cach, "field 'tvcash'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListViewForScrollView.class);
    target.tvcard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvcard'", TextView.class);
    target.edCash = Utils.findRequiredViewAsType(source, R.id.ed_cash, "field 'edCash'", EditText.class);
    target.edimag = Utils.findRequiredViewAsType(source, R.id.edimag, "field 'edimag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnok' and method 'onViewClicked'");
    target.btnok = Utils.castView(view, R.id.btn_ok, "field 'btnok'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new OutMoneyClickListener(this, target));
    target.edsmscode = Utils.findRequiredViewAsType(source, R.id.edsmscode, "field 'edsmscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rladd, "field 'rladd' and method 'onViewClicked'");
    target.rladd = Utils.castView(view, R.id.rladd, "field 'rladd'", RelativeLayout.class);
    viewRlAdd = view;
    view.setOnClickListener(new OutMoneyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvlist, "field 'tvList' and method 'onViewClicked'");
    target.tvList = Utils.castView(view, R.id.tvlist, "field 'tvList'", TextView.class);
    viewTvList = view;
    view.setOnClickListener(new OutMoneyClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    OutMoneyFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvCode = null;
    target.tvcash = null;
    target.mListView = null;
    target.tvcard = null;
    target.edCash = null;
    target.edimag = null;
    target.btnok = null;
    target.edsmscode = null;
    target.rladd = null;
    target.tvList = null;

    // Detaching the listeners drops the views' references to listeners that hold the fragment.
    viewIvCode.setOnClickListener(null);
    viewIvCode = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewTvList.setOnClickListener(null);
    viewTvList = null;
  }
}

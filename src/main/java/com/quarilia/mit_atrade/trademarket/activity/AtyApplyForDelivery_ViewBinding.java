/*
 * Binds the delivery-application screen's views into the target activity's fields and wires its
 * two clickable views, the back button and the apply button. The constructor looks up each view by
 * id in source, casts it to the field's widget type and stores it on the target. The two clickable
 * views are also kept here, so unbind can detach their listeners after the target's fields are
 * cleared. unbind is meant to be called once after construction: it clears every bound field and
 * both listeners, and a second call throws.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

/**
 * 交收申请界面
 */
public class AtyApplyForDelivery_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AtyApplyForDelivery target;

  /**
   * Kept apart from target.mIbtnBack so its listener can still be removed after the target's
   * fields are cleared.
   */
  private View ibtnBackView;

  private View btnApplyForView;

  @UiThread
  public AtyApplyForDelivery_ViewBinding(final AtyApplyForDelivery target, View source) {
    this.target = target;

    View view;
    //增加点击事件
    view = Utils.findRequiredView(source, R.id.ibtnBack, "field 'mIbtnBack' and method 'onBackPressed'");
    //左侧，返回按钮
    target.mIbtnBack = Utils.castView(view, R.id.ibtnBack, "field 'mIbtnBack'", ImageButton.class);
    ibtnBackView = view;
    // The listener is built with both this binding and the target; the description text above
    // names onBackPressed as the handled method.
    view.setOnClickListener(new ApplyForDeliveryBackListener(this, target));
    target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
    //中间标题
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);

    target.mTvWareName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvWareName'", TextView.class);
    target.mTvNewBalance = Utils.findRequiredViewAsType(source, R.id.tv_new_balance, "field 'mTvNewBalance'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvAdvanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_advance_money, "field 'mTvAdvanceMoney'", TextView.class);
    target.mTvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_or_sale_price, "field 'mTvBuyPrice'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mTvNewPrice'", TextView.class);
    // Same pattern as the back button: the raw view is found first so it can be cast into
    // mBtnApply and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_apply_for, "field 'mBtnApply' and method 'apply'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply_for, "field 'mBtnApply'", Button.class);
    btnApplyForView = view;
    view.setOnClickListener(new ApplyForDeliveryApplyListener(this, target));

    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyApplyForDelivery target = this.target;
    // Reading target into a local and nulling the field before clearing means a second unbind call
    // fails here instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbtnBack = null;
    target.mTvSet = null;
    target.mTvTitle = null;
    target.mTvWareName = null;
    target.mTvNewBalance = null;
    target.mTvCount = null;
    target.mTvOrderTime = null;
    target.mTvOrderNo = null;
    target.mTvAdvanceMoney = null;
    target.mTvBuyPrice = null;
    target.mTvNewPrice = null;
    target.mBtnApply = null;
    target.mLlEmpty = null;
    target.mLlTitleBar = null;

    // Detaching the listeners means these views no longer hold listeners that reference the
    // target.
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    btnApplyForView.setOnClickListener(null);
    btnApplyForView = null;
  }
}

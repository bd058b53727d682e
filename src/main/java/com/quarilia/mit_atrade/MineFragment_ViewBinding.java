/*
 * Wires MineFragment's view fields to its layout and gives the service hotline view a click
 * listener. The constructor fills every field from source by id and keeps a separate reference to
 * the hotline view so that unbind can remove its listener. unbind then nulls all the fields and
 * that reference, and can run once per binding.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * Raw hotline view, kept only so that unbind can detach the listener after the fragment field is
   * nulled.
   */
  private View viewServiceHotline;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description if the id is absent or the
    // view is not of the given class.
    target.mLlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'mLlMyWallet'", RelativeLayout.class);
    target.mTvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'mTvMyBalance'", TextView.class);
    target.mLlInMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlInMoney'", LinearLayout.class);
    target.mLlOutMoney = Utils.findRequiredViewAsType(source, R.id.ll_out_money, "field 'mLlOutMoney'", LinearLayout.class);
    target.mLlTransferRecord = Utils.findRequiredViewAsType(source, R.id.ll_discount_coupon, "field 'mLlTransferRecord'", LinearLayout.class);
    target.mRlMyStock = Utils.findRequiredViewAsType(source, R.id.rl_my_stock, "field 'mRlMyStock'", RelativeLayout.class);
    target.mRlMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_my_order, "field 'mRlMyOrder'", LinearLayout.class);
    target.mRlAddressManage = Utils.findRequiredViewAsType(source, R.id.rl_address_manage, "field 'mRlAddressManage'", RelativeLayout.class);
    target.mRlRewardPointMall = Utils.findRequiredViewAsType(source, R.id.rl_reward_point_mall, "field 'mRlRewardPointMall'", RelativeLayout.class);
    target.rlMyMsg = Utils.findRequiredViewAsType(source, R.id.rl_my_msg, "field 'rlMyMsg'", RelativeLayout.class);
    target.rlServiceHotline = Utils.findRequiredViewAsType(source, R.id.rl_service_hotline, "field 'rlServiceHotline'", RelativeLayout.class);
    target.rlResetPwd = Utils.findRequiredViewAsType(source, R.id.rl_reset_pwd, "field 'rlResetPwd'", RelativeLayout.class);
    target.rlResetFundsPwd = Utils.findRequiredViewAsType(source, R.id.rl_reset_funds_pwd, "field 'rlResetFundsPwd'", RelativeLayout.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'mRlSetting'", RelativeLayout.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.ll_my_withdrawal = Utils.findRequiredViewAsType(source, R.id.ll_my_withdrawal, "field 'll_my_withdrawal'", LinearLayout.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvOpenAccount = Utils.findRequiredViewAsType(source, R.id.tv_open_account, "field 'mTvOpenAccount'", TextView.class);
    target.mMyMsg = Utils.findRequiredViewAsType(source, R.id.rl_my_mess, "field 'mMyMsg'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'tvTitle'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // The hotline view is found untyped first because it serves both a field and a click handler;
    // the description names both for error messages.
    View view = Utils.findRequiredView(source, R.id.tv_service_hotline, "field 'tvServiceHotline' and method 'onViewClicked'");
    // castView checks the type separately and reports the same field on a mismatch.
    target.tvServiceHotline = Utils.castView(view, R.id.tv_service_hotline, "field 'tvServiceHotline'", ImageView.class);
    viewServiceHotline = view;
    // Clicks go to a MineBindClickAction holding this binding and the fragment.
    view.setOnClickListener(new MineBindClickAction(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind; passing it also means the constructor finished, so
    // viewServiceHotline is non-null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMyWallet = null;
    target.mTvMyBalance = null;
    target.mLlInMoney = null;
    target.mLlOutMoney = null;
    target.mLlTransferRecord = null;
    target.mRlMyStock = null;
    target.mRlMyOrder = null;
    target.mRlAddressManage = null;
    target.mRlRewardPointMall = null;
    target.rlMyMsg = null;
    target.rlServiceHotline = null;
    target.rlResetPwd = null;
    target.rlResetFundsPwd = null;
    target.mRlAbout = null;
    target.mRlSetting = null;
    target.mTvAccount = null;
    target.ll_my_withdrawal = null;
    target.mIvShare = null;
    target.mTvOpenAccount = null;
    target.mMyMsg = null;
    target.tvTitle = null;
    target.tvLogout = null;
    target.tvServiceHotline = null;

    // Removing the listener stops clicks on a retained view from reaching the action, which still
    // holds the fragment.
    viewServiceHotline.setOnClickListener(null);
    viewServiceHotline = null;
  }
}

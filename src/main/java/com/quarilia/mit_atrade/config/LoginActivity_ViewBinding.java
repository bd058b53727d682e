/*
 * Connects LoginActivity's view fields to the views in its layout and clears them again later. The
 * constructor looks up each id under source and assigns the typed view to the matching field on
 * the target. unbind sets every field to null so the activity no longer holds its views. unbind
 * may run only once per binding.
 */
package com.quarilia.mit_atrade.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Must run on the UI thread, before the target uses any of these fields.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);
    target.mIbtnBack = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'mIbtnBack'", ImageButton.class);
    target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
    target.mEdtSmsCode = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_sms_code, "field 'mEdtSmsCode'", EditText.class);
    target.mBtnGetSms = Utils.findRequiredViewAsType(source, R.id.trade_btn_sms_code, "field 'mBtnGetSms'", Button.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlCaptcha = Utils.findRequiredViewAsType(source, R.id.trade_ll_captcha, "field 'mLlCaptcha'", LinearLayout.class);
    target.mLlSms = Utils.findRequiredViewAsType(source, R.id.trade_ll_sms, "field 'mLlSms'", LinearLayout.class);
    target.tvRestPwd = Utils.findRequiredViewAsType(source, R.id.tv_reset_pwd, "field 'tvRestPwd'", TextView.class);
    target.tvReg = Utils.findRequiredViewAsType(source, R.id.tvnewReg, "field 'tvReg'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mLlTitleBar = null;
    target.mTvTitle = null;
    target.mIbtnBack = null;
    target.mTvSet = null;
    target.mEdtSmsCode = null;
    target.mBtnGetSms = null;
    target.mLlEmpty = null;
    target.mLlCaptcha = null;
    target.mLlSms = null;
    target.tvRestPwd = null;
    target.tvReg = null;
  }
}

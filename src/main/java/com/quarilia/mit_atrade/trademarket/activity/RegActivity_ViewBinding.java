/*
 * Looks up the views for RegActivity's @BindView fields. ButterKnife.bind creates this binder; its
 * constructor finds each view by id in the source view and assigns it to the matching field, and
 * unbind later clears those fields. A lookup fails with an exception naming the field when the id
 * is missing or the view has the wrong type, so the layout must contain all seven views before
 * binding.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target, View source) {
    this.target = target;

    target.tradeEditLoginCode = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_code, "field 'tradeEditLoginCode'", EditText.class);
    target.tradeEditLoginCheckCode = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_check_code, "field 'tradeEditLoginCheckCode'", EditText.class);
    target.tradeEditLoginSmsCode = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_sms_code, "field 'tradeEditLoginSmsCode'", EditText.class);
    target.tradeEditLoginPwd = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_pswd, "field 'tradeEditLoginPwd'", EditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    target.tradeEditLoginAccount = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_account, "field 'tradeEditLoginAccount'", AutoCompleteTextView.class);
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.trade_cb_save_account, "field 'cbSave'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws, because the first call sets target to null; the fields are nulled so
    // the activity no longer holds its views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeEditLoginCode = null;
    target.tradeEditLoginCheckCode = null;
    target.tradeEditLoginSmsCode = null;
    target.tradeEditLoginPwd = null;
    target.togglePwd = null;
    target.tradeEditLoginAccount = null;
    target.cbSave = null;
  }
}

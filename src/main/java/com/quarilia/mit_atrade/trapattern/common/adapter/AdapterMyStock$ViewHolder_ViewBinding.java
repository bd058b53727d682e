/*
 * Looks up the six TextView fields of AdapterMyStock.ViewHolder in a row view when constructed,
 * and sets them all back to null on unbind, so a holder is filled by the constructor and emptied
 * by one later unbind call.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public class AdapterMyStock$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMyStock.ViewHolder target;

  @UiThread
  public AdapterMyStock$ViewHolder_ViewBinding(AdapterMyStock.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is absent from the row layout or is not a
    // TextView; the quoted field text only names the field in that error.
    target.tvSpeciName = Utils.findRequiredViewAsType(source, R.id.tv_speci_name, "field 'tvSpeciName'", TextView.class);
    target.tvCurrentPoints = Utils.findRequiredViewAsType(source, R.id.tv_current_points, "field 'tvCurrentPoints'", TextView.class);
    target.tvCargoAmount = Utils.findRequiredViewAsType(source, R.id.tv_cargo_amount, "field 'tvCargoAmount'", TextView.class);
    target.tvOccupyAmount = Utils.findRequiredViewAsType(source, R.id.tv_occupy_amount, "field 'tvOccupyAmount'", TextView.class);
    target.tvUsbaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_usbale_amount, "field 'tvUsbaleAmount'", TextView.class);
    target.tvthuo = Utils.findRequiredViewAsType(source, R.id.tv_thuo, "field 'tvthuo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMyStock.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently; target is
    // cleared before the fields so that check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeciName = null;
    target.tvCurrentPoints = null;
    target.tvCargoAmount = null;
    target.tvOccupyAmount = null;
    target.tvUsbaleAmount = null;
    target.tvthuo = null;
  }
}

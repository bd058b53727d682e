/*
 * Looks up the name, price and picture views of a commodity grid cell by id and assigns them to
 * the holder's fields, failing if a view is missing or of the wrong type. unbind clears those
 * fields and the holder reference.
 */
package com.quarilia.mit_atrade.commodity.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class CommodityHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
	private CommodityHomeAdapter.ViewHolder holder;

	@UiThread
	public CommodityHomeAdapter$ViewHolder_ViewBinding(CommodityHomeAdapter.ViewHolder holder, View source) {
		this.holder = holder;
		holder.tvNaeme = Utils.findRequiredViewAsType(source, R.id.tv_naeme, "field 'tvNaeme'", TextView.class);
		holder.tvPrcie = Utils.findRequiredViewAsType(source, R.id.tv_prcie, "field 'tvPrcie'", TextView.class);
		holder.ivgoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivgoods'", ImageView.class);
	}

	@Override
	public void unbind() {
		CommodityHomeAdapter.ViewHolder target = this.holder;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference first makes any second unbind call fail at the check above.
		this.holder = null;

		target.tvNaeme = null;
		target.tvPrcie = null;
		target.ivgoods = null;
	}
}

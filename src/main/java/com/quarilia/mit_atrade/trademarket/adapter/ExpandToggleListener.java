/*
 * Expands or collapses one pick-up order row's extra section and swaps the icon at the right of
 * its "view more" text to match. The state is read from the section's current visibility, so no
 * separate flag is kept.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quarilia.mit_atrade.R;

final class ExpandToggleListener implements View.OnClickListener {
    final AdapterPickUpOrderList.ViewHolder holder;
    final AdapterPickUpOrderList list;
    ExpandToggleListener(AdapterPickUpOrderList AdapterPickUpOrderList, AdapterPickUpOrderList.ViewHolder viewholder) {
        list = AdapterPickUpOrderList;
        holder = viewholder;
    }
    public final void onClick(View v) {
        // Only VISIBLE counts as open; GONE or INVISIBLE takes the expand branch.
        if (holder.expandable.getVisibility() == View.VISIBLE) {
            holder.expandable.setVisibility(View.GONE);

            Drawable drawable = this.list.context.getResources().getDrawable(R.drawable.icon_unfold);
            // setCompoundDrawables draws with the drawable's current bounds, which are empty for a
            // freshly loaded drawable, so the size is set explicitly from its minimum width and
            // height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());// 这一步必须要做,否则不会显示.
            holder.tvViewMore.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.expandable.setVisibility(View.VISIBLE);

            Drawable drawable = this.list.context.getResources().getDrawable(R.drawable.icon_fold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());// 这一步必须要做,否则不会显示.
            holder.tvViewMore.setCompoundDrawables(null, null, drawable, null);
        }
    }
}

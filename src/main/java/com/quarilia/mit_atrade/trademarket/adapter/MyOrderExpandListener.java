/*
 * Shows or hides the expandable section of a my-order row when clicked. It also swaps the arrow at
 * the right end of the view-more text between the fold and unfold icons, using the holder it was
 * built with and the adapter's context.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quarilia.mit_atrade.R;

final class MyOrderExpandListener
        implements View.OnClickListener {
    final AdapterMyOrderList list;
    final AdapterMyOrderList.ViewHolder holder;

    MyOrderExpandListener(AdapterMyOrderList list, AdapterMyOrderList.ViewHolder holder) {
        this.list = list;
        this.holder=holder;
    }
    @Override
    public final void onClick(View view) {
        // Compares against 0, the value of View.VISIBLE: a visible section is hidden, while
        // INVISIBLE or GONE is made visible.
        if(this.holder.expandable.getVisibility()==0){
            this.holder.expandable.setVisibility(View.GONE);
            Drawable goodImg = this.list.context.getResources().getDrawable(R.drawable.icon_unfold);
            goodImg.setBounds(0, 0, goodImg.getMinimumWidth(), goodImg.getMinimumHeight());
            this.holder.tvViewMore.setCompoundDrawables(null,null,goodImg,null);
        }else{
            this.holder.expandable.setVisibility(View.VISIBLE);
            Drawable goodImg = this.list.context.getResources().getDrawable(R.drawable.icon_fold);
            goodImg.setBounds(0, 0, goodImg.getMinimumWidth(), goodImg.getMinimumHeight());
            this.holder.tvViewMore.setCompoundDrawables(null,null,goodImg,null);
        }
    }

}

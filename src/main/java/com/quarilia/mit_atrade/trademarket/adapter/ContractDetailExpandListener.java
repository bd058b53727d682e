/*
 * Shows or hides the expandable section of a contract-detail row when clicked. It also swaps the
 * arrow at the right end of the view-more text between the fold and unfold icons, using the holder
 * it was built with and the list's context.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quarilia.mit_atrade.R;

final class ContractDetailExpandListener
        implements View.OnClickListener {
    final AdapterContractDetailList list;
    final AdapterContractDetailList.ViewHolder holder;

    ContractDetailExpandListener(AdapterContractDetailList list,AdapterContractDetailList.ViewHolder holder) {
        this.list = list;
        this.holder=holder;
    }
    @Override
    public final void onClick(View view) {
        // 0 is the value of View.VISIBLE, so a visible section collapses, while INVISIBLE or GONE
        // both expand.
        if(this.holder.expandable.getVisibility()==0){
            this.holder.expandable.setVisibility(View.GONE);
            Drawable goodImg = this.list.context.getResources().getDrawable(R.drawable.icon_unfold);
            // The bounds are set to the icon's minimum size because setCompoundDrawables draws at
            // the drawable's own bounds.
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

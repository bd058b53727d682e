/*
 * Click handler for one bottom tab at a fixed index. When the tab view's selectOnClick is set,
 * tapping the already selected tab fires onSecondSelectListener, and tapping another tab calls
 * updatePosition. In every case, onTabSelectedListener then receives the index.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final BottomTabView tabView;
    final int index;

    TabClickListener(BottomTabView tabView, int position) {
        this.tabView = tabView;
        this.index = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.tabView.selectOnClick)
            if (index == this.tabView.selectedPosition) {
                if (this.tabView.onSecondSelectListener != null) {
                    this.tabView.onSecondSelectListener.onSecondSelect(index);
                }
            } else
                this.tabView.updatePosition(index);
        if (this.tabView.onTabSelectedListener != null)
            this.tabView.onTabSelectedListener.onTabSelected(index);
    }
}

/*
 * Forwards a tap on a hot-news row's goods button to the adapter's action listener, passing the
 * row position captured when the row was bound.
 */
package com.quarilia.mit_atrade.hotnews;

import android.view.View;

final class GoodsClickListener implements View.OnClickListener {
    final HotNewsAdapter adapter;
    final int position;

    GoodsClickListener(HotNewsAdapter adapter, int position) {
        this.adapter    = adapter;
        this.position   = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onGoodsClick(this.position);
    }
}

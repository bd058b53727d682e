/*
 * Forwards a tap on a hot-news row's praise icon to the adapter's action listener, with the row
 * position fixed when the row was bound.
 */
package com.quarilia.mit_atrade.hotnews;

import android.view.View;

final class PraiseClickListener implements View.OnClickListener {
    final HotNewsAdapter adapter;
    final int position;

    PraiseClickListener(HotNewsAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPraiseClick(this.position);
    }
}

package com.quarilia.mit_atrade;

import java.util.ArrayList;

/**
 * 列表数据刷新
 */
final class UpdateAdapterRunnable implements Runnable {
    final HomeFragment.MarketLoader owner;

    UpdateAdapterRunnable(HomeFragment.MarketLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // hotWares is cast to a raw ArrayList, so it must be an ArrayList at runtime. Items are
        // replaced before the redraw.
        owner.this$0.recommendAdapter.setItems((ArrayList) owner.this$0.hotWares);// 转成list,设置数据项
        if (owner.this$0.recommendAdapter != null) {
            owner.this$0.recommendAdapter.notifyDataSetChanged();
        }
    }
}

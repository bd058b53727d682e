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
        // replaced before the redraw, only while the adapter exists.
        if (owner.fragment.recommendAdapter != null) {
            owner.fragment.recommendAdapter.setItems((ArrayList) owner.fragment.hotWares);// 转成list,设置数据项
            owner.fragment.recommendAdapter.notifyDataSetChanged();
        }
    }
}

package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * 刷新监听
 */
final class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFragment owner;

    HomeRefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh() {
        // A refresh reloads home data, then asks for the first news page again, which replaces the
        // list.
        owner.loadData();
        owner.pageIndex = 1;
        owner.loadNewsPage(owner.pageIndex);
    }

    @Override
    public void onPullUpToRefresh() {
        // Advances pageIndex before loading, so from 1 the next request is page 2.
        owner.pageIndex++;
        owner.loadNewsPage(owner.pageIndex);
    }
}

/*
 * Maps the list's pull gestures onto loadPage, using the fragment's shared page counter.
 */
package com.quarilia.mit_atrade.news;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class NewsListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        // 下拉刷新
        fragment.page = 0;
        // page is reset to 0 and pre-incremented, so a pull-down always requests page 1, which
        // onPostExecute treats as a replacement.
        fragment.loadPage(fragment.params.get("cno"), ++fragment.page);
    }

    @Override
    public final void onPullUpToRefresh() {
        // 上拉加载更多
        fragment.loadPage(fragment.params.get("cno"), ++fragment.page);
    }

    private final NewsListFragment fragment;
}

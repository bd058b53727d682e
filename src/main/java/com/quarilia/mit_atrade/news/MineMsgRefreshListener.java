/*
 * Turns pull gestures on the message list into paged loads: pulling down reloads page 1, and
 * pulling up asks for the page after pageNo.
 */
package com.quarilia.mit_atrade.news;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class MineMsgRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    MineMsgRefreshListener(AtyMineMsgList msgList) {
        this.msgList = msgList;
    }

    @Override
    public final void onPullDownToRefresh() {
        // Both callbacks need a user id. Without one, no request is made and listView.onRefreshComplete() is
        // called instead.
        if (msgList.account.getUserId() != null) {
            msgList.pageNo = 1;
            msgList.loadMessages(msgList.account.getUserId(), msgList.pageNo);

        } else {
            msgList.listView.onRefreshComplete();
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        if (msgList.account.getUserId() != null) {
            // pageNo is advanced before the request, e.g. from 2 to 3, so the next pull-up
            // continues from the new value.
            msgList.pageNo += 1;
            msgList.loadMessages(msgList.account.getUserId(), msgList.pageNo);
        } else {
            msgList.listView.onRefreshComplete();
        }
    }

    private final AtyMineMsgList msgList;
}

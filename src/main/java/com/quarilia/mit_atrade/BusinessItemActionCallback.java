/*
 * Handles the follow and like buttons of a news row. It reads the row's current flag from the
 * fragment's newsList and asks the fragment to set the opposite state for that item's id.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.hotnews.HotNewsAdapter.HotNewsActionListener;

final class BusinessItemActionCallback implements HotNewsActionListener {
    final BusinessAdapterRefreshTask refreshTask;

    BusinessItemActionCallback(BusinessAdapterRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public final void onGoodsClick(int position) {
        // is_focus is stored as text and is parsed here; Integer.valueOf throws
        // NumberFormatException on non-numeric text, and get throws if position lies outside the
        // list.
        int isAttention = Integer.valueOf(refreshTask.task.fragment.newsList.get(position)
                .get("is_focus").toString());
        if (isAttention == 0) {// 点击关注
            refreshTask.task.fragment.changeFocus(refreshTask.task.fragment.newsList.get(position).get("id"), "1");
        } else {// 取消关注
            refreshTask.task.fragment.changeFocus(refreshTask.task.fragment.newsList.get(position).get("id"), "0");
        }
    }

    @Override
    public final void onPraiseClick(int position) {
        // The same toggle is applied to is_praise: 0 sends "1" to changePraise, and any other
        // number sends "0".
        int isPraise = Integer.valueOf(refreshTask.task.fragment.newsList.get(position).get(
                "is_praise").toString());
        if (isPraise == 0) {// 点击点赞
            refreshTask.task.fragment.changePraise(refreshTask.task.fragment.newsList.get(position).get("id"), "1");
        } else {// 取消点赞
            refreshTask.task.fragment.changePraise(refreshTask.task.fragment.newsList.get(position).get("id"), "0");
        }
    }
}

/*
 * Supplies the ListView for the pull-to-refresh base and answers its two edge checks from the
 * list's children and padding. Adapter, click listener and empty view calls are forwarded to that
 * list, and the empty view is placed in the base's FrameLayout so it fills the list's area.
 */
package com.quarilia.mit_atrade.third.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the list's adapter, item clicks and empty view are set here.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // An empty first row, where a pull-to-refresh list keeps its header, so rows start at position 1 for the item listeners.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows emptyView in place of the list while the adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        // A View can have only one parent, so the empty view is taken out of any other parent
        // before it is added to the wrapper.
        if (emptyView.getParent() != getRefreshableViewWrapper()) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            getRefreshableViewWrapper().addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The list then switches visibility between itself and emptyView as its adapter becomes
        // empty or non-empty.
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // With no adapter, no items or no laid-out children, there is nothing to scroll, so a pull
        // down is allowed.
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the blank header row; its top at or below the top padding means the list
        // is scrolled fully to the top.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        // As for the top edge, a list with nothing to scroll counts as being at its end.
        if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // getCount includes the header row, so count - 1 is the last row; its bottom within the
        // bottom padding means the list is scrolled fully to the end.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}

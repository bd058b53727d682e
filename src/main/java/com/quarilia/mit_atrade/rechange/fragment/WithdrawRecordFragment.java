/*
 * Shows withdrawal records in a pull-to-refresh list paged ten at a time. Pulling changes
 * pageIndex and calls loadRecords, which starts a LoadRecordsRunnable thread unless loading is
 * set. That thread fetches a page through MidServiceApi and posts NotifyAdapterRunnable and
 * ResetFooterRunnable back to the UI thread. records is the list the adapter displays, and
 * NotifyAdapterRunnable changes it on the UI thread before notifying the adapter.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.rechange.fragment.adapter.WithdrawRecordAdapter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 资金提现记录列表展示Fragment
 */
public final class WithdrawRecordFragment extends BaseFragment {
    PullToRefreshListView listView;
    WithdrawRecordAdapter adapter;
    MidServiceApi api;
    int pageIndex = 0;
    ArrayList<Map<String, String>> records = new ArrayList<>();
    /**
     * True from the moment a loader thread starts its request until the page is applied or the
     * request fails; while true, loadRecords starts no new thread.
     */
    boolean loading = false;

    @Override
    protected final void loadData() {
        // finished is set only in onCreateView, so visibility alone cannot trigger a load before
        // the list and api exist.
        if (finished && visibleToUser) {
            // 查询提现记录
            loadRecords();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_out_menoy_record, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.out_menoy_record);
        adapter = new WithdrawRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down reload and pull-up next page through PullRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullRefreshListener(this));

        api = new MidServiceApi();
        pageIndex = 0;
        finished = true;
        return view;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Covers a fragment that is already visible when its view is built, a case loadData alone
        // may not reach.
        if (visibleToUser) {
            loadRecords();
        }
    }

    /**
     * 加载数据
     */
    final void loadRecords() {
        if (!loading)// 正在加载时不再发起新的请求
            new Thread(new LoadRecordsRunnable(this)).start();
    }
}

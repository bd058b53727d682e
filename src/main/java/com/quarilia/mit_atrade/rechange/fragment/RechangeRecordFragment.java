/*
 * Shows a paged record list in a pull-to-refresh list view. Loading starts from loadData or
 * onViewCreated, and only once the view is built and visible. loadRecords then runs
 * FetchRecordsTask on a new thread, which reads the page chosen by pageIndex and posts its results
 * back. The loading flag, pageIndex and records are shared with the task classes, and records is
 * the very list the adapter displays; RecordsUpdatedTask changes it on the UI thread.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.rechange.fragment.adapter.RechargeRecordAdapter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public final class RechangeRecordFragment
  extends BaseFragment
{
  RechargeRecordAdapter adapter;
  boolean loading = false;
  int pageIndex = 0;
  ArrayList<Map<String, String>> records = new ArrayList();
  PullToRefreshListView recordList;
  MidServiceApi requester;
  
  @Override
  protected final void loadData()
  {
    // finished is set at the end of onCreateView, so this skips calls made before the views exist.
    if ((!this.finished) || (!this.visibleToUser)) {
      return;
    }
    loadRecords();
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_rechange_record, null);
    this.recordList = ((PullToRefreshListView)view.findViewById(R.id.rechange_record));
    this.requester = new MidServiceApi();
    this.adapter = new RechargeRecordAdapter(getActivity(), this.records);
    this.recordList.getRefreshableView().setAdapter(this.adapter);
    // Mode BOTH enables pull-down (reload page 0) and pull-up (next page), both handled by
    // RecordRefreshListener.
    this.recordList.setMode(PullToRefreshBase.Mode.BOTH);
    this.recordList.setAdapter(this.adapter);
    this.recordList.setOnRefreshListener(new RecordRefreshListener(this));
    this.pageIndex = 0;
    this.finished = true;
    return view;
  }
  
  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    if (this.visibleToUser) {
      loadRecords();
    }
  }
  
  final void loadRecords()
  {
    // Set true by FetchRecordsTask and cleared by HideRefreshingTask when the request ends.
    if (this.loading) {
      return;
    }
    AppLogger.AppLog.log("RechangeRecordFragment", "开始请求");
    new Thread(new FetchRecordsTask(this)).start();
  }
}

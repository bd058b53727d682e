package com.quarilia.mit_atrade.rechange.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarilia.mit_atrade.commons.base.AppLogger;

final class FetchRecordsTask
  implements Runnable
{
  final RechangeRecordFragment fragment;
  /** The page read off the UI thread; RecordsUpdatedTask puts it into the adapter's list. */
  final ArrayList<Map<String, String>> page = new ArrayList();
  boolean firstPage;
  
  FetchRecordsTask(RechangeRecordFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    try
    {
      HashMap params = new HashMap();
      // Page size is 10, so the offset is the page index times 10
      params.put("PAGE_INDEX", "" + this.fragment.pageIndex * 10);
      params.put("PAGE_SIZE", "10");
      this.firstPage = this.fragment.pageIndex == 0;
      // Stays true until the request ends (HideRefreshingTask).
      this.fragment.loading = true;
      this.fragment.runOnUiThread(new ShowRefreshingTask(this.fragment));
      Map result = MidServiceApi.postDirective(params, "MT160A");
      AppLogger.AppLog.log("RechangeRecordFragment", result.toString());
      // The finally block still hides the spinner.
      if (result.get("data") == null) {
        return;
      }
      String data = (String)result.get("data");
      JSONArray datas = new JSONObject(data).getJSONArray("DATAS");
      for (int i = 0; i < datas.length(); i++)
      {
        JSONObject item = datas.getJSONObject(i);
        HashMap record = new HashMap();
        // A missing field throws into the catch, and the list stays as it was.
        record.put("ORDER_ID", item.getString("ORDER_ID"));
        record.put("ORDER_MONEY", item.getString("ORDER_MONEY"));
        record.put("ADD_TIME", item.getString("ADD_TIME"));
        record.put("ORDER_MONEY_FEE", item.getString("ORDER_MONEY_FEE"));
        record.put("ORDER_STATE_NAME", item.getString("ORDER_STATE_NAME"));
        this.page.add(record);
      }
      this.fragment.runOnUiThread(new RecordsUpdatedTask(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.fragment.runOnUiThread(new HideRefreshingTask(this.fragment));
    }
  }
}

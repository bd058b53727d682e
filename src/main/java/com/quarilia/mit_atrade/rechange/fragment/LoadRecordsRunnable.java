/*
 * Fetches one page of withdrawal records on a worker thread and hands it to the UI thread. It
 * shows the refresh indicator, posts directive MT160B with an offset and page size of ten, and
 * copies five fields of each DATAS item into page. On success NotifyAdapterRunnable merges page
 * into the list and clears loading. On failure loading is cleared here. ResetFooterRunnable is
 * posted in every case.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadRecordsRunnable implements Runnable {
    final WithdrawRecordFragment fragment;
    /** The page read off the UI thread; NotifyAdapterRunnable puts it into the adapter's list. */
    final ArrayList<Map<String, String>> page = new ArrayList<>();
    /**
     * Fixed from pageIndex before the request, so a later change of pageIndex cannot change
     * whether this page replaces or extends the list.
     */
    boolean firstPage;

    LoadRecordsRunnable(WithdrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.runOnUiThread(new ShowRefreshingRunnable(fragment));
            Map<String, String> params = new HashMap<String, String>();
            // PAGE_INDEX is a record offset, not a page number: pageIndex 2 is sent as "20".
            params.put("PAGE_INDEX", 10 * fragment.pageIndex + "");
            params.put("PAGE_SIZE", "10");
            params.put("ACCOUNT_TYPE", "1");
            firstPage = fragment.pageIndex == 0;
            // Set here rather than in loadRecords; it stays true until NotifyAdapterRunnable runs
            // or one of the failure paths below clears it.
            fragment.loading = true;
            Map<String, Object> result = fragment.api.postDirective(params, "MT160B");
            // data is null only when MidServiceApi caught an error. An empty data string fails
            // JSONObject parsing and lands in the catch, as does any item missing one of the five
            // keys, and the partly filled page is then never shown.
            if (result.get("data") != null) {
                String data = (String) result.get("data");
                JSONObject jsonObject = new JSONObject(data);
                JSONArray datas = jsonObject.getJSONArray("DATAS");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject item = datas.getJSONObject(i);
                    Map<String, String> record = new HashMap<>();
                    record.put("WITHD_ID", item.getString("WITHD_ID"));
                    record.put("WITHD_MONEY", item.getString("WITHD_MONEY"));
                    record.put("WITHD_TIME", item.getString("WITHD_TIME"));
                    record.put("WITHD_FEE", item.getString("WITHD_FEE"));
                    record.put("WITHD_STATE_NAME", item.getString("WITHD_STATE_NAME"));
                    page.add(record);
                }

                fragment.runOnUiThread(new NotifyAdapterRunnable(this));
            } else {
                fragment.loading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.loading = false;
        } finally {
            // Runs whether the page loaded or failed, so the pull gesture always finishes.
            fragment.runOnUiThread(new ResetFooterRunnable(fragment));
        }
    }
}

/*
 * Shows funds detail rows in a plain ListView. Each time the view is created, a task queries
 * MT2206 for company ids "10100" and "20100", one after the other, on a background thread. Each
 * returned data object becomes one multi-line "key: value" string. When the task finishes, the
 * rows are replaced, the adapter is refreshed, and a failure message, if any, is shown as a toast.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 资金明细: the funds rows of the two companies the mine tab queries, one item per row.
 */
public class FundsPage extends Fragment {
    /**
     * The adapter wraps this same list, so changing it and then calling notifyDataSetChanged
     * updates the screen.
     */
    final ArrayList<String> rows = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // The query runs again whenever the view is recreated, for example when the fragment comes
        // back from the back stack.
        new FundsDetailTask().execute("10100", "20100");
        return listView;
    }

    private final class FundsDetailTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(String... companyIds) {
            Map<String, Object> outcome = new HashMap<String, Object>();
            ArrayList<String> lines = new ArrayList<String>();
            for (String companyId : companyIds) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("COMPANY_ID", companyId);
                Map<String, Object> reply = new FundsQueryApi().queryFundsDetail(params);
                // A failed company is skipped while the other is still shown. A later failure
                // overwrites an earlier msg, so only the last one is shown. A reply with no result
                // key also fails here, because STATE is then null.
                if (!"000000".equals(reply.get("STATE"))) {
                    outcome.put("msg", reply.get("msg"));
                    continue;
                }
                // For a DATAS text of {"DATA":[{"A":"1","B":"2"}]} this gives one row, "A: 1" and
                // "B: 2" on two lines.
                try {
                    JSONArray data = new JSONObject(reply.get("DATAS").toString()).getJSONArray("DATA");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        StringBuilder line = new StringBuilder();
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // The newline goes only between pairs, so a row has no leading blank
                            // line.
                            line.append(line.length() > 0 ? "\n" : "").append(key).append(": ").append(item.optString(key));
                        }
                        lines.add(line.toString());
                    }
                } catch (JSONException e) {
                    // Rows already added from the same array before the bad entry are kept; the
                    // rest of that company's rows are lost.
                    e.printStackTrace();
                }
            }
            outcome.put("rows", lines);
            return outcome;
        }

        @Override
        protected void onPostExecute(Map<String, Object> outcome) {
            // The fragment may have been detached while the task ran, and its activity would then
            // be gone.
            if (!isAdded()) {
                return;
            }
            rows.clear();
            // The cast is unchecked. "rows" is always put in doInBackground, so the value here is
            // never null.
            rows.addAll((ArrayList<String>) outcome.get("rows"));
            adapter.notifyDataSetChanged();
            if (outcome.get("msg") != null) {
                Toast.makeText(getActivity(), outcome.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

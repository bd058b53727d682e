/*
 * Worker thread that revokes each checked row one at a time and posts a toast for each result. At
 * the end it re-enables the revoke button, clears the checks and reloads the list.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

final class HistoryOrderRevokeThread extends Thread {
    final HistoryOrderList fragment;

    HistoryOrderRevokeThread(final HistoryOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing here, since this thread was built without a Runnable.
        super.run();
        SparseArray<Boolean> checkedStates = fragment.adapter.getCheckedStates();
        // Keys are list positions and values are their checked flag; with {2: true, 5: false},
        // only the row at position 2 is revoked.
        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            if (checkedStates.valueAt(i)) {
                Map<String, String> params = new HashMap<>();
                params.put("WAREID", fragment.orderList.get(checkedStates.keyAt(i)).get("WARE_ID"));
                params.put("ORDNO", fragment.orderList.get(checkedStates.keyAt(i)).get("ORDNO"));
                params.put("FDATE", fragment.orderList.get(checkedStates.keyAt(i)).get("DATE"));
                Map<String, Object> cancelResult = fragment.orderApi.revokeOrder(params);
                if ("000000".equals(cancelResult.get("result"))) {
                    fragment.runOnUiThread(new HistoryRevokeSuccessToast(this));
                } else {
                    fragment.runOnUiThread(new HistoryRevokeFailureToast(this, cancelResult));
                }
            }
        }
        fragment.runOnUiThread(new HistoryRevokeFinishRunnable(this));
        // Called from this worker thread; a failed revoke also reloads through its toast runnable,
        // so failures add extra reloads.
        fragment.loadData();
    }
}

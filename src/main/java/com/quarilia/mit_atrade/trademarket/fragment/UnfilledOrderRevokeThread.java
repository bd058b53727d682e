/*
 * Worker thread that revokes each checked unfilled order one at a time through the fragment's
 * trade manager and posts a toast for each result. At the end it re-enables the revoke button,
 * clears the checks and reloads the list.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

final class UnfilledOrderRevokeThread extends Thread {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderRevokeThread(final FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing here, since this thread was built without a Runnable.
        super.run();
        SparseArray<Boolean> checkedStates = fragment.adapter.getCheckedStates();
        // Keys are positions in data and values are their checked flag; with {0: true, 4: true, 7:
        // false}, rows 0 and 4 are revoked, in key order.
        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            // 获取被选中的item进行撤单
            if (checkedStates.valueAt(i)) {
                Map<String, String> params = new HashMap<>();
                params.put("WAREID", fragment.data.get(checkedStates.keyAt(i)).get("WARE_ID"));
                params.put("ORDNO", fragment.data.get(checkedStates.keyAt(i)).get("ORDNO"));
                params.put("FDATE", fragment.data.get(checkedStates.keyAt(i)).get("DATE"));
                Map<String, Object> cancelResult = fragment.tradeManager.revokeOrder(params);
                if ("000000".equals(cancelResult.get("result"))) {
                    fragment.runOnUiThread(new UnfilledRevokeSuccessToast(this));
                } else {
                    fragment.runOnUiThread(new UnfilledRevokeFailureToast(this, cancelResult));
                }
            }
        }
        // 撤单后重新查询并刷新
        fragment.runOnUiThread(new UnfilledRevokeFinishRunnable(this));
        // Called from this worker thread; a failed revoke also reloads through its toast runnable,
        // so failures add extra reloads.
        fragment.loadData();
    }
}

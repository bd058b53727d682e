/*
 * Places a recharge order and opens the matching payment screen. It builds MT1601 parameters from
 * the logged-in account and the typed amount, posts them, and on result code 000000 parses data
 * and starts a screen chosen by payType. UI updates go through fragment.runOnUiThread. A
 * successful order dismisses the progress dialog, and any other reply shows an error toast. The
 * finally block always re-enables the OK button.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMall;
import com.quarilia.mit_atrade.AtyOrderPay;
import com.quarilia.mit_atrade.WeiXinCodeAty;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PayOrderRunnable implements Runnable {
    /**
     * Channel key sent as REL_KEY; it is the value LoadPayTypesRunnable picked or a later
     * selection.
     */
    final String relKey;
    /**
     * Numeric text that selects the payment screen; it is not sent to the server, whose PAY_TYPE
     * is fixed at "0".
     */
    final String payType;
    final RechangeFragment fragment;

    PayOrderRunnable(RechangeFragment fragment, String relKey, String payType) {
        this.fragment = fragment;
        this.relKey = relKey;
        this.payType = payType;
    }

    @Override
    public final void run() {
        UserAccount user = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("REL_KEY", relKey);
        params.put("SYSID", "1008");
        params.put("PAYEE_FIRMID", user.getFirmId());
        params.put("PAYEE_FIRMKEY", user.getFirmId());
        params.put("CHANGE_TYPE", "08");
        params.put("PAY_TYPE", "0");
        // The typed amount is sent in fen, rounded: "19.99" is sent as "1999".
        // Non-numeric text throws before the request.
        params.put("ORDER_MONEY", Math.round(Double.valueOf(fragment.edcach.getText().toString().trim()) * 100) + "");

        Map<String, Object> result = fragment.payApi.postDirective(params, "MT1601");
        try {
            // data is checked first. A failed request returns an empty map, so the && stops before
            // get("result") could return null.
            if (result.get("data") != null && result.get("result").equals("000000")) {
                String data = (String) result.get("data");
                JSONObject json = new JSONObject(data);
                // payType "1" opens WeiXinCodeAty with CODE_URL, and "6" opens AtyMall with
                // CODE_URL and a title. Any other number opens AtyOrderPay with REQUEST_STR.
                // Non-numeric text throws into the catch.
                switch (Integer.valueOf(payType)) {
                    case 1:
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(), WeiXinCodeAty.class);
                        intent.putExtra("url", json.getString("CODE_URL"));
                        fragment.getActivity().startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent();
                        intent.setClass(fragment.getActivity(), AtyMall.class);
                        intent.putExtra("url", json.getString("CODE_URL"));
                        intent.putExtra("title", "支付宝支付");
                        fragment.getActivity().startActivity(intent);
                        break;
                    default:
                        Intent toOrderPayIntent = new Intent(fragment.getActivity(), AtyOrderPay.class);
                        toOrderPayIntent.putExtra("url", json.getString("REQUEST_STR"));
                        fragment.getActivity().startActivity(toOrderPayIntent);
                        break;
                }

                // The dialog is dismissed only after the activity is started. FinishPayRunnable
                // dismisses it again, which is harmless because both check isShowing.
                fragment.runOnUiThread(new DismissProgressRunnable(this));
            } else {
                fragment.runOnUiThread(new ShowRequestErrorRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success, an error reply or an exception caught inside the try, so the
            // button is re-enabled in each of these cases.
            fragment.runOnUiThread(new FinishPayRunnable(this));
        }
    }
}

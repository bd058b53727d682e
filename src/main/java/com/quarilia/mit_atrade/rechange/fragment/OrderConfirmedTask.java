/*
 * Runs on the UI thread with the SMS confirmation reply: it toasts the reply's msg and re-enables
 * btnok. When ORDER_STATE_NAME contains the checked text, it finishes the current activity and
 * opens ActMyOrderRechange with the extra postion set to 3.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.content.Intent;

import com.quarilia.mit_atrade.warehouse.ActMyOrderRechange;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderConfirmedTask
  implements Runnable
{
  final ConfirmSmsTask task;
  final Map result;
  final JSONObject response;
  
  OrderConfirmedTask(ConfirmSmsTask task, Map result, JSONObject response)
  {
    this.task = task;
    this.result = result;
    this.response = response;
  }
  
  @Override
  public final void run()
  {
    this.task.fragment.showToast(this.result.get("msg").toString());
    this.task.fragment.btnok.setEnabled(true);
    try
    {
      // getString throws when ORDER_STATE_NAME is absent; the catch then only logs, leaving the
      // user on this screen.
      if (this.response.getString("ORDER_STATE_NAME").contains("成功"))
      {
        this.task.fragment.getActivity().finish();
        Intent intent = new Intent();
        intent.setClass(this.task.fragment.getActivity(), ActMyOrderRechange.class);
        intent.putExtra("postion", 3);
        this.task.fragment.startActivity(intent);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}

/*
 * Shows as a toast the MSG field of a withdraw reply that carried no ORDER_ID; if MSG is missing,
 * getString throws and only a stack trace is printed.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowErrorMessageTask
  implements Runnable
{
  final WithdrawRequestTask task;
  final JSONObject response;
  
  ShowErrorMessageTask(WithdrawRequestTask task, JSONObject response)
  {
    this.task = task;
    this.response = response;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.task.fragment.showToast(this.response.getString("MSG"));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}

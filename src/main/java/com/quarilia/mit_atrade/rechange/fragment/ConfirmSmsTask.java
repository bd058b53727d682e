package com.quarilia.mit_atrade.rechange.fragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

final class ConfirmSmsTask
  implements Runnable
{
  final OutMoneyFragment fragment;
  
  ConfirmSmsTask(OutMoneyFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    HashMap<String, String> params = new HashMap();
    // This is the ORDER_ID saved from the withdraw response.
    params.put("ORDER_ID", this.fragment.pendingInput);
    params.put("SMS_CODE", this.fragment.smsCode);
    params.put("SYSID", "1008");
    params.put("CAPTCHA_TOKEN", this.fragment.captchaToken);
    TradeRequest request = this.fragment.tradeClient;
    Map result = TradeRequest.request(params, "MT1609");
    // This return comes before the try, so EnableConfirmButtonTask is not posted for a null data
    // response.
    if (result.get("data") == null) {
      return;
    }
    String data = (String)result.get("data");
    try
    {
      JSONObject response = new JSONObject(data);
      this.fragment.getActivity().runOnUiThread(new OrderConfirmedTask(this, result, response));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      // Posted after a parsed response and after a parse failure alike.
      this.fragment.getActivity().runOnUiThread(new EnableConfirmButtonTask(this));
    }
  }
}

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
    params.put("ORDER_ID", this.fragment.orderId);
    params.put("SMS_CODE", this.fragment.smsCode);
    params.put("SYSID", "1008");
    params.put("CAPTCHA_TOKEN", this.fragment.captchaToken);
    Map result = TradeRequest.request(params, "MT1609");
    try
    {
      // Returning here still runs the finally block, so a reply without data (a failed call) also
      // enables the button again.
      if (result.get("data") == null) {
        return;
      }
      String data = (String)result.get("data");
      JSONObject response = new JSONObject(data);
      this.fragment.runOnUiThread(new OrderConfirmedTask(this, result, response));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Posted after a parsed response, a reply without data and a parse failure alike.
      this.fragment.runOnUiThread(new EnableConfirmButtonTask(this));
    }
  }
}

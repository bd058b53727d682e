/*
 * Builds and sends request MT1608 from the selected card's bindKey, the entered amount, and the
 * captcha text from edimag with its token, then posts each outcome to the UI thread. A reply
 * holding ORDER_ID stores that ID on the fragment for ConfirmSmsTask and shows the sent notice;
 * any other parsed reply shows its MSG. The finally block re-enables tvCode in every case,
 * including an empty reply or a parse error.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

final class WithdrawRequestTask
  implements Runnable
{
  final OutMoneyFragment fragment;
  
  WithdrawRequestTask(OutMoneyFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    // The pattern ######0.00 always gives two decimals and at least one integer digit, so 0.5
    // becomes 0.50.
    DecimalFormat format = new DecimalFormat("######0.00");
    HashMap params = new HashMap();
    params.put("BIND_KEY", this.fragment.bindKey);
    params.put("WITHD_TYPE", "0");
    // An amount that is not a number (e.g. a lone ".") is sent as 0.00. Example: "12.5" is sent as
    // "12.50".
    params.put("WITHD_MONEY", "" + format.format(NumberUtil.toDouble(this.fragment.edCash.getText().toString())));
    params.put("ACCOUNT_TYPE", "1");
    params.put("SYSID", "1008");
    params.put("CAPTCHA", this.fragment.edimag.getText().toString().trim());
    params.put("CAPTCHA_TOKEN", this.fragment.captchaToken);
    Map result = TradeRequest.request(params, "MT1608");
    try
    {
      if (result.get("data") == null) {
        return;
      }
      String data = (String)result.get("data");
      JSONObject json = new JSONObject(data);
      if (json.has("ORDER_ID"))
      {
        this.fragment.orderId = json.getString("ORDER_ID");
        this.fragment.runOnUiThread(new ShowSmsSentTask(this));
        return;
      }
      this.fragment.runOnUiThread(new ShowErrorMessageTask(this, json));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.fragment.runOnUiThread(new EnableCodeButtonTask(this));
    }
  }
}

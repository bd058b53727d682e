/*
 * Fetches discount coupons through TradeApi.queryDiscountCoupons with no parameters. When result
 * is "000000", it rebuilds activity.ticketList from the DATA array inside the response's data
 * JSON, keeping only entries whose TYPE is "A".
 */
package com.quarilia.mit_atrade.trademarket.activity;

import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class TicketLoader
    implements Runnable
{

    final AtyPlaceOrder activity;

    @Override
    public final void run()
    {
        HashMap params = new HashMap();
        Map map = TradeApi.queryDiscountCoupons(params);
        if("000000".equals(map.get("result")))
        {
            // The clear happens before parsing, so a null data value leaves the list empty. A
            // parse error partway through leaves only the entries added before it. Any other
            // result code leaves the previous list untouched.
            activity.ticketList.clear();
            // Both a real null and the literal string "null" count as no data.
            if(map.get("data") != null && !"null".equals(map.get("data")))
                try
                {
                    JSONObject data = new JSONObject(map.get("data").toString());
                    JSONArray tickets = new JSONArray(data.get("DATA").toString());
                    int i = 0;
                    while(i < tickets.length())
                    {
                        Map ticket = JsonFormatter.objectToMap(tickets.getJSONObject(i));
                        // Entries of any other TYPE are dropped.
                        if("A".equals(ticket.get("TYPE")))
                            activity.ticketList.add(ticket);
                        i++;
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
        }
    }

    TicketLoader(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}

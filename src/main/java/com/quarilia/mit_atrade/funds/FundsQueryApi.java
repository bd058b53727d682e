/*
 * Sends funds queries through TradeRequest and gives the reply back under the keys the funds
 * screens read. Both queries share one mapping step.
 */
package com.quarilia.mit_atrade.funds;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金查询: the funds queries, answered as STATE (the result code), DATAS (the data text) and msg.
 */
public final class FundsQueryApi {

    /** The markets the user has sub-accounts on. */
    public Map<String, Object> querySubAccounts(Map<String, Object> params) {
        return query(params, "MT2205");
    }

    /** The funds of one company (COMPANY_ID). */
    public Map<String, Object> queryFundsDetail(Map<String, Object> params) {
        return query(params, "MT2206");
    }

    /**
     * Renames result to STATE and data to DATAS, and keeps msg. A reply with no result key gives
     * an empty map, which callers see as STATE null.
     */
    private static Map<String, Object> query(Map<String, Object> params, String api) {
        Map<String, Object> reply = TradeRequest.request(params, api);
        Map<String, Object> result = new HashMap<String, Object>();
        if (reply.containsKey("result")) {
            result.put("STATE", reply.get("result"));
            result.put("DATAS", reply.get("data"));
            result.put("msg", reply.get("msg"));
        }
        return result;
    }
}

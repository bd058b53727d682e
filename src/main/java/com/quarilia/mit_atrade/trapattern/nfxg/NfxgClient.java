/*
 * Sends this pattern's login through TradeRequest.request under api code MT1100 and returns the
 * reply map unchanged.
 */
package com.quarilia.mit_atrade.trapattern.nfxg;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.Map;

/**
 * Trade client of the NFXG pattern.
 */
public final class NfxgClient {

    /** Login with TRADERID and pwd; the same login as OTC's MT1100. */
    public Map<String, Object> login(Map<String, String> params) {
        return TradeRequest.request(params, "MT1100");
    }
}

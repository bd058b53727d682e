/*
 * Wraps the MT2104 market list and the MT2103 paged ware list. Each result is a one-key map from
 * "DATAS" to the rows that TradeRequest.rows extracts from the reply's DATAS.
 */
package com.quarilia.mit_atrade.market;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情数据: the wares of a market.
 */
public final class MarketDataSource {

    /** "DATAS" holds the markets (BID, BNAME); an empty list when the call fails. */
    public Map<String, List<Map<String, String>>> queryMarketList() {
        Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
        // The market list request sends no parameters.
        result.put("DATAS", TradeRequest.rows(TradeRequest.request(new HashMap<String, String>(), "MT2104"), "DATAS"));
        return result;
    }

    /** "DATAS" holds the ware rows of market BID, page PAGENO; an empty list when the call fails. */
    public Map<String, List<Map<String, String>>> queryWareList(String bid, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("BID", bid);
        // The page number goes out as decimal text; page 1 becomes "1".
        params.put("PAGENO", String.valueOf(page));
        Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
        result.put("DATAS", TradeRequest.rows(TradeRequest.request(params, "MT2103"), "DATAS"));
        return result;
    }
}

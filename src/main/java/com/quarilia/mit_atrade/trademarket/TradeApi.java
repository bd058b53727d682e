/*
 * Maps each trade operation to a fixed api code and passes the caller's parameter map to
 * TradeRequest.request, returning its reply map as is. The methods are stateless statics, so they
 * can be called in any order from any thread that may block. None of them looks at the reply, so
 * callers read result, msg and data themselves.
 */
package com.quarilia.mit_atrade.trademarket;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;

import java.util.Map;

/**
 * 交易接口: the trade server operations, one api code each (stubs/server/README.md lists them).
 * Every reply is the TradeRequest map: result, msg and data as JSON text, or empty on failure.
 */
public final class TradeApi {

    /** Logs in again with the token saved by the last login. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> loginByToken(Map<String, String> params) {
        // The raw-type cast relabels the reply as String-valued without copying or converting it;
        // each value is only taken as a String where the caller reads it.
        return (Map) TradeRequest.request(params, "MT2001");
    }

    /** Every ware with its trading parameters. */
    public static Map<String, Object> getAllWares(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2101");
    }

    /** The ware kinds. */
    public static Map<String, Object> getWareKinds(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2102");
    }

    /**
     * BalanceLoader on the place-order screen reads OUTABLEMONEY from the first DATA row of this
     * reply.
     */
    public static Map<String, Object> queryBalance(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2201");
    }

    public static Map<String, Object> queryMyStock(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2202");
    }

    /** Whether deposit and withdraw are open. */
    public static Map<String, Object> queryFundsState(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2203");
    }

    public static Map<String, Object> queryCustomerInfo(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2204");
    }

    /** Places an order, buy or sell (BS), or closes a holding (TYPE "C"). */
    public static Map<String, Object> submitOrder(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2301");
    }

    public static Map<String, Object> querySignInfo(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2302");
    }

    /** All coupons of the user. */
    public static Map<String, Object> queryDiscountCoupons(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2303");
    }

    /** Open holdings. */
    public static Map<String, Object> queryMyOrders(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2304");
    }

    /** Today's contracts. */
    public static Map<String, Object> queryContractDetails(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2305");
    }

    public static Map<String, Object> queryPickUpOrders(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2306");
    }

    /** Filled orders of a date range, paged. */
    public static Map<String, Object> queryOrders(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2307");
    }

    public static Map<String, Object> queryUnfilledOrders(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2308");
    }

    public static Map<String, Object> revokeOrder(Map<String, ?> params) {
        return TradeRequest.request(params, "MT2309");
    }

    /** Price limits or delivery of a holding. */
    public static Map<String, Object> submitApply(Map<String, ?> params) {
        // The delivery screen sends TYPE "A" with FDATE, CONTNO and NUM here for a whole holding.
        return TradeRequest.request(params, "MT230A");
    }

    public static Map<String, Object> submitCancelApply(Map<String, ?> params) {
        return TradeRequest.request(params, "MT230B");
    }

    public static Map<String, Object> queryTradeRank(Map<String, ?> params) {
        return TradeRequest.request(params, "MT230C");
    }

    public static Map<String, Object> queryRevokedOrders(Map<String, ?> params) {
        return TradeRequest.request(params, "MT230D");
    }
}

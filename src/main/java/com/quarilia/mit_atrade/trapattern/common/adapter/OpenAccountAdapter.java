/*
 * Sends the account-opening steps to the server: each public step method hands its parameters to
 * one private helper, which posts them through BaseApi.atradePost under the base path given to the
 * constructor, with a step-specific action code. Steps 1 to 5 and 7 are offered.
 */
package com.quarilia.mit_atrade.trapattern.common.adapter;

import com.quarilia.mit_atrade.api.BaseApi;
import com.quarilia.mit_atrade.commons.base.AppLogger;

import java.util.Map;

/**
 *开户操作
 *
 */
public class OpenAccountAdapter extends BaseApi {

    private final static String logTag = AppLogger.AppLog.makeTag(OpenAccountAdapter.class,
            true);

    public OpenAccountAdapter() {
        super("nfxgAccAdapter.action?");
    }

    /**
     * Every step shares this call with both boolean flags false, so steps differ only in the
     * action code; the reply map is returned as atradePost gives it.
     */
    private Map<String, Object> postAccountAction(Map<String, String> param,
                                                  String action) {
        return atradePost(param, action, false, false);
    }


    /**
     * Step 1 posts under OPENACCOUNT001; each later method uses the code ending in its own step
     * number.
     */
    public final Map<String, Object> openAccountStep1(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT001");
    }

    public final Map<String, Object> openAccountStep2(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT002");
    }

    public final Map<String, Object> openAccountStep3(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT003");
    }

    public final Map<String, Object> openAccountStep4(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT004");
    }

    public final Map<String, Object> openAccountStep5(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT005");
    }

    public final Map<String, Object> openAccountStep7(Map<String, String> param) {
        return postAccountAction(param, "OPENACCOUNT007");
    }
}

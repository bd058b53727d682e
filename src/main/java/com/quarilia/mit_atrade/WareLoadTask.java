/*
 * Loads the tradable wares into the fragment's marketWares map. It fetches all wares and the ware
 * kinds from TradeApi and turns each kind into a string map. It then turns each ware into a string
 * map, adds the picture path of its matching kind as CPATH and stores it under its WAREID. Kinds
 * are parsed first because each ware looks up its kind in that list. marketLoaded is set only
 * after the whole ware array is read without a JSONException.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WareLoadTask implements Runnable {
    final HomeFragment fragment;

    WareLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> result = TradeApi.getAllWares(params);// 获取所有合约
        Map<String, Object> kindsResult = TradeApi
                .getWareKinds(new HashMap<String, Object>());// 品种
        List<Map<String, String>> wtypelist = new ArrayList<Map<String, String>>();
        // Kinds are used only if the result field equals "000000" and data is neither null nor the
        // text "null". Otherwise wtypelist stays empty and no ware gets a CPATH.
        if ("000000".equals(kindsResult.get("result"))) {
            if (kindsResult.get("data") != null
                    && !"null".equals(kindsResult.get("data"))) {
                Map<String, String> map = JsonFormatter.parseToMap((String) kindsResult
                        .get("data"));
                if (map.get("DATA") != null) {
                    try {
                        // DATA holds a JSON array string inside the data object. A JSONException
                        // stops the loop but keeps the kinds read so far.
                        JSONArray jsonarr = new JSONArray(map.get("DATA"));
                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject json = jsonarr.getJSONObject(i);
                            Map<String, String> wtype = new HashMap<String, String>();
                            wtype.putAll(JsonFormatter.objectToMap(json));
                            wtypelist.add(wtype);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if ("000000".equals(result.get("result"))) {
            if (result.get("data") != null && !"null".equals(result.get("data"))) {
                Map<String, String> map = JsonFormatter.parseToMap((String) result
                        .get("data"));
                if (map.get("DATA") != null) {
                    try {
                        JSONArray jsonarr = new JSONArray(map.get("DATA"));
                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject json = jsonarr.getJSONObject(i);
                            Map<String, String> wareMap = new HashMap<String, String>();
                            wareMap.putAll(JsonFormatter.objectToMap(json));
                            // These explicit puts read each field with getString, which throws
                            // JSONException if any field is missing. That ends the whole load
                            // before marketLoaded is set.
                            wareMap.put("POINT", json.getString("POINT"));
                            wareMap.put("BAILFLAG", json.getString("BAILFLAG"));
                            wareMap.put("BBAIL", json.getString("BBAIL"));
                            wareMap.put("SBAIL", json.getString("SBAIL"));
                            wareMap.put("COMMFLAG", json.getString("COMMFLAG"));
                            wareMap.put("BACOMM", json.getString("BACOMM"));
                            wareMap.put("SACOMM", json.getString("SACOMM"));
                            wareMap.put("TPATH", json.getString("TPATH"));
                            wareMap.put("POINT", json.getString("POINT"));
                            wareMap.put("KINDID", json.getString("KINDID"));
                            wareMap.put("UNITNA", json.getString("UNITNA"));
                            wareMap.put("WAREID", json.getString("WAREID"));
                            // Every ware starts with OLDPRICE "0", which overwrites any OLDPRICE
                            // copied from the server object by putAll.
                            wareMap.put("OLDPRICE", "0");
                            // 寻找对应分类的图片
                            if (wtypelist.size() > 0) {
                                for (Map<String, String> kind : wtypelist) {
                                    // The first kind with an equal KINDID wins. For example, a
                                    // ware with KINDID "3" takes TPATH from the kind whose KINDID
                                    // is "3" and stores it as CPATH, keeping its own TPATH.
                                    if (wareMap.get("KINDID").equals(
                                            kind.get("KINDID"))) {
                                        wareMap.put("CPATH", kind.get("TPATH")); // 用class图片路径设置
                                        // item
                                        // 的图片
                                        break;
                                    }
                                }
                            }
                            // Entries are keyed by WAREID, so a later ware with the same id
                            // replaces the earlier entry. Entries from earlier runs stay in the
                            // map because it is never cleared here.
                            fragment.marketWares.put(json.getString("WAREID"), wareMap);
                        }
                        fragment.marketLoaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

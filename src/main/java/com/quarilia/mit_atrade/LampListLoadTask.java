/*
 * Loads the marquee text for the home screen. It requests /controller/lamp/listData, parses the
 * data field into a list of string maps, joins each entry's name and content into one line and
 * posts it to the UI thread through LampTextUpdateTask. A failed request or an empty list is only
 * logged, so the current text stays in place.
 */
package com.quarilia.mit_atrade;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.news.NewsApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑马灯更新任务
 */
final class LampListLoadTask implements Runnable {
    final HomeFragment fragment;

    LampListLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap<String, String>();
        Map result = NewsApi.requestNewsList(
                "/controller/lamp/listData?", params);
        Log.d("HomeFragment", "跑马灯：" + result);
        // success is compared as text, so both a Boolean true and the string "true" pass.
        if (result.containsKey("success")
                && "true".equals(result.get("success").toString())) {
            if (result.containsKey("data")
                    && result.get("data").toString().length() > 0) {
                List<Map<String, String>> lampList = JSON.parseObject(
                        result.get("data").toString(),
                        new LampListTypeReference(this));
                if (lampList != null && lampList.size() > 0) {
                    Log.e("HomeFragment", "请求跑马灯列表数量：" + lampList.size());
                    StringBuilder lampContent = new StringBuilder();
                    for (int i = 0; i < lampList.size(); i++) {
                        // Each entry adds its name, two spaces, its content and eight spaces. For
                        // example, entries (A, x) and (B, y) give "A  x        B  y        ". A
                        // missing name or content appends the text "null".
                        lampContent.append(lampList.get(i).get("name"));
                        lampContent.append("  ");
                        lampContent.append(lampList.get(i).get("content"));
                        lampContent.append("        ");
                    }
                    // View updates are posted to the UI thread, and dropped once the fragment is
                    // detached.
                    fragment.runOnUiThread(
                            new LampTextUpdateTask(this, lampContent));
                } else {
                    Log.e("HomeFragment", "请求跑马灯列表为空："
                            + result.toString());
                }
            }
        } else {
            Log.d("HomeFragment", "跑马灯请求失败：" + result.get("msg"));
        }
    }
}

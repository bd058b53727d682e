/*
 * Gives fastjson the full generic type List<Map<String, String>>, so NewsListTask parses news data
 * into a list of string maps.
 */
package com.quarilia.mit_atrade.news;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 资讯列表 JSON 数据的解析类型
 */
final class NewsListTypeReference extends TypeReference<List<Map<String, String>>> {

    NewsListTypeReference(NewsListFragment.NewsListTask t) {
        super();
        task = t;
    }

    private final NewsListFragment.NewsListTask task;
}

/*
 * Fastjson type token for List<Map<String, String>>, keeping the generic type for parsing; it
 * holds its creating NewsListTask.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class HomeDataTypeReference extends TypeReference<List<Map<String, String>>> {
    final HomeFragment.NewsListTask owner;

    HomeDataTypeReference(HomeFragment.NewsListTask owner) {
        this.owner = owner;
    }
}

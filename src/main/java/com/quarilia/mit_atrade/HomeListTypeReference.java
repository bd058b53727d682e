/*
 * Fastjson type token for List<Map<String, String>>, keeping the generic type for parsing; it
 * holds its creating BannerTask.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 首页列表实体类封装
 */
final class HomeListTypeReference extends TypeReference<List<Map<String, String>>> {
    final HomeFragment.BannerTask owner;

    HomeListTypeReference(HomeFragment.BannerTask owner) {
        this.owner = owner;
    }
}

/*
 * Subclass that captures List<Map<String, String>> so fastjson can deserialize a JSON array into
 * string maps.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class BusinessListTypeReference extends TypeReference<List<Map<String, String>>> {
    final BusinessFragment.ListTask task;

    BusinessListTypeReference(BusinessFragment.ListTask task) {
        this.task = task;
    }
}

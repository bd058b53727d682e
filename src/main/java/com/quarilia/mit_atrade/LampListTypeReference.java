/*
 * Captures List<Map<String, String>> so fastjson can turn the marquee data array into a list of
 * string maps.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class LampListTypeReference extends TypeReference<List<Map<String, String>>> {
    final LampListLoadTask task;

    LampListTypeReference(LampListLoadTask task) {
        this.task = task;
    }
}

/*
 * Captures ArrayList<Map<String, String>> so fastjson parses a JSON array straight into an
 * ArrayList of string maps.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Map;

final class WelcomeArrayListTypeReference extends TypeReference<ArrayList<Map<String, String>>> {
    final AtyWelcome.ColumnListTask task;

    WelcomeArrayListTypeReference(AtyWelcome.ColumnListTask task) {
        this.task = task;
    }
}

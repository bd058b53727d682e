/*
 * Carries a string map through Intent or Bundle extras by Java serialization; writing fails unless
 * the map that was set is itself serializable.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can travel in an Intent or a Bundle.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}

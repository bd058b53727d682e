/*
 * Holds the option lists a PatternConfig is built from: nine lists of text and one list of
 * PatternItem. Each getter returns the field's own list, never a copy, so callers fill and read
 * the lists in place. The lists start empty and are never null.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The option lists PatternConfig is built with (ConfigReader.read).
 */
public final class PatternOptions {

    /**
     * The field is final, so a list a caller got earlier stays the one this object holds; clearing
     * that list clears the options here too.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<String> types = new ArrayList<String>();
    private final List<String> levels = new ArrayList<String>();
    private final List<String> units = new ArrayList<String>();
    private final List<String> codes = new ArrayList<String>();
    private final List<String> prices = new ArrayList<String>();
    private final List<String> flags = new ArrayList<String>();
    private final List<String> states = new ArrayList<String>();
    private final List<String> ranges = new ArrayList<String>();
    private final List<PatternItem> items = new ArrayList<PatternItem>();

    public List<String> getNames() {
        return names;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<String> getLevels() {
        return levels;
    }

    public List<String> getUnits() {
        return units;
    }

    public List<String> getCodes() {
        return codes;
    }

    public List<String> getPrices() {
        return prices;
    }

    public List<String> getFlags() {
        return flags;
    }

    public List<String> getStates() {
        return states;
    }

    public List<String> getRanges() {
        return ranges;
    }

    public List<PatternItem> getItems() {
        return items;
    }
}

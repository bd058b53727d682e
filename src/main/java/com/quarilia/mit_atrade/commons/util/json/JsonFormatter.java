/*
 * Turns JSON text into String maps one level deep and lays JSON text out again for display. Parse
 * failures never escape: they give an empty map, or the input text back.
 */
package com.quarilia.mit_atrade.commons.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON text to flat string maps (nested objects and arrays stay JSON text), and JSON pretty printing.
 */
public final class JsonFormatter {

    private JsonFormatter() {
    }

    /** The members of a JSON object text; empty when the text is empty or not an object. */
    public static Map<String, String> parseToMap(String json) {
        try {
            // Null input fails inside the parser and lands in the same catch, so it also gives an
            // empty map.
            return objectToMap(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return new HashMap<String, String>();
        }
    }

    public static Map<String, String> objectToMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // String.valueOf gives a nested object or array as its JSON text, a number as its Java
            // text (5 gives "5") and JSON null as "null".
            map.put(key, String.valueOf(object.opt(key)));
        }
        return map;
    }

    /** The JSON text laid out one member per line, each level indented by indent's length; other text unchanged. */
    public static String format(String json, String indent) {
        try {
            // Only the first value is read, so any text after it is dropped: "{}x" prints as "{}".
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                // Only indent's length counts, because the library indents with that many spaces.
                // A tab therefore gives one space.
                return ((JSONObject) value).toString(indent.length());
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(indent.length());
            }
        } catch (JSONException | NullPointerException e) {
            // not JSON: shown as it is
        }
        return json;
    }
}

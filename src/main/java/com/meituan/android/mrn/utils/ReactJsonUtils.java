/*
 * Converts React Native bridge values to org.json and back. Going out, a ReadableMap is flattened
 * to a HashMap, and wrap() turns its nested Maps and Lists into JSONObject and JSONArray, with
 * null as JSONObject.NULL. Coming in, toWritableMap and toWritableArray walk a JSON tree and pick
 * the matching typed put or push for each value. They call each other to handle nested objects and
 * arrays.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between React bridge data (ReadableMap/Array) and JSON.
 */
public class ReactJsonUtils {

    /**
     * A null map gives the empty-object text "{}". Otherwise the map is flattened with toHashMap
     * and rebuilt as JSON.
     */
    public static String toJsonString(ReadableMap map) {
        if (map == null) {
            return "{}";
        }
        return toJsonObject(map.toHashMap()).toString();
    }

    /**
     * A null array becomes a new empty list rather than null.
     */
    public static List<Object> toList(ReadableArray array) {
        return array == null ? new ArrayList<Object>() : array.toArrayList();
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // An entry that JSONObject.put rejects, such as a NaN or infinite double, is dropped
            // silently so the rest of the map still converts.
            try {
                json.put(e.getKey(), wrap(e.getValue()));
            } catch (JSONException ignore) {
            }
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    public static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return toJsonObject((Map<String, Object>) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<Object>) value) {
                array.put(wrap(o));
            }
            return array;
        }
        // Strings, booleans and numbers pass through unchanged for JSONObject to store.
        return value;
    }

    public static WritableMap toWritableMap(JSONObject json) throws JSONException {
        WritableMap map = Arguments.createMap();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // JSONObject.NULL is tested first, so a JSON null becomes a bridge null instead of
            // falling through to the string "null".
            if (value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                map.putString(key, String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * Expects a non-null array. Elements use the same type order as toWritableMap.
     */
    public static WritableArray toWritableArray(JSONArray json) throws JSONException {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value == JSONObject.NULL) {
                array.pushNull();
            } else if (value instanceof JSONObject) {
                array.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else {
                array.pushString(String.valueOf(value));
            }
        }
        return array;
    }
}

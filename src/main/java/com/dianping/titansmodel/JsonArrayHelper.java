/*
 * Converts JSON arrays into typed model arrays through a JsonCreator, and arrays back into JSON.
 * The creator supplies both each element built from a JSONObject and an array of the right element
 * type, which generic code cannot create itself. toJSONArray uses JsonModel.writeToJSON for
 * models.
 */
package com.dianping.titansmodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;

/** Converts between JSON arrays and arrays of bridge models. */
public final class JsonArrayHelper {

    /** Builds one model from JSON and makes typed arrays of it. */
    public interface JsonCreator<T> {
        T createFromJSON(JSONObject json);

        T[] newArray(int size);
    }

    private JsonArrayHelper() {
    }

    /** Models from a JSON array of objects; null for a null array. Non-object items become null. */
    public static <T> T[] parseArray(JSONArray array, JsonCreator<T> creator) {
        if (array == null) {
            return null;
        }
        // The output keeps the input's length and positions, e.g. [{...}, 5] gives a two-element
        // array whose second slot is null.
        T[] out = creator.newArray(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            out[i] = o != null ? creator.createFromJSON(o) : null;
        }
        return out;
    }

    public static <T> T[] fromJSONArray(JSONArray array, JsonCreator<T> creator) {
        return parseArray(array, creator);
    }

    public static String[] parseStringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // JSON null stays null; any other value becomes its string form, e.g. the number 5
            // becomes "5".
            out[i] = array.isNull(i) ? null : array.optString(i);
        }
        return out;
    }

    /** A JSON array of the items: models are written with writeToJSON, anything else as is. */
    public static JSONArray toJSONArray(Object items) {
        if (items == null) {
            return null;
        }
        JSONArray out = new JSONArray();
        // A non-array argument gives an empty JSONArray, not null; only a null argument returns
        // null.
        if (!items.getClass().isArray()) {
            return out;
        }
        // Reflection reads any array, including primitive ones, whose elements Array.get boxes.
        int n = Array.getLength(items);
        for (int i = 0; i < n; i++) {
            Object item = Array.get(items, i);
            // Anything that is not a JsonModel is put unchanged, so Strings and numbers pass
            // straight through.
            out.put(item instanceof JsonModel ? ((JsonModel) item).writeToJSON() : item);
        }
        return out;
    }
}

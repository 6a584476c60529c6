/*
 * Combines a per-instance Gson for object conversion with a static parse of raw text into a
 * JsonArrayNode. Both paths hide bad input: fromJson by returning null, and parseArray by
 * returning an empty array.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Converts between JSON and objects (with Gson); malformed JSON gives null.
 */
public class JsonUtils {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** The JSON array in json; malformed or missing JSON gives an empty array. */
    public static JsonArrayNode parseArray(String json) {
        // Null text gives an empty array without any attempt to parse.
        if (json == null) {
            return new JsonArrayNode(new JSONArray());
        }
        // Valid JSON that is not an array, such as an object, also throws JSONException and so
        // yields an empty array.
        try {
            return new JsonArrayNode(new JSONArray(json));
        } catch (JSONException e) {
            return new JsonArrayNode(new JSONArray());
        }
    }
}

/*
 * Wraps an org.json array for reads by index. getJsonObject wraps each element in an ObjectNode,
 * whose getString turns JSON null and missing keys into Java null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A parsed JSON array; entries that are not objects read as empty objects.
 */
public class JsonArrayNode {
    private final JSONArray array;

    /**
     * array must not be null: size and getJsonObject call it directly.
     */
    public JsonArrayNode(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public ObjectNode getJsonObject(int index) {
        // An out-of-range index or a non-object entry gives a fresh empty object, so callers
        // always get a node.
        JSONObject o = array.optJSONObject(index);
        return new ObjectNode(o == null ? new JSONObject() : o);
    }

    /** One object of the array. */
    public static class ObjectNode {
        private final JSONObject object;

        ObjectNode(JSONObject object) {
            this.object = object;
        }

        /** The value under key as text, or null when there is none. */
        public String getString(String key) {
            // isNull is checked first because Android's optString would turn JSON null into the
            // text "null". Numbers come back as text, so 5 becomes "5".
            return object.isNull(key) ? null : object.optString(key, null);
        }
    }
}

/*
 * Holds one Gson per converter. Both fromJson overloads catch only JsonSyntaxException, so syntax
 * errors give null while other Gson failures still propagate. toJson uses default Gson settings.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Converts between JSON and objects (with Gson); malformed JSON gives null.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Overload for generic targets such as lists, where a plain Class cannot carry the element
     * type.
     */
    public <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}

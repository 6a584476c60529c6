/*
 * Serializes any object with a default Gson held per instance; a null value gives "null".
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Writes objects as JSON (with Gson).
 */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}

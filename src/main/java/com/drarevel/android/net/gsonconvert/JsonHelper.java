/*
 * Provides static wrappers that forward to JsonParseUtils, so both classes share one error check
 * and one rule for finding data.
 */
package com.drarevel.android.net.gsonconvert;

import com.google.gson.JsonElement;

import java.io.IOException;

/**
 * The sns models' names for the response helpers of JsonParseUtils.
 */
public final class JsonHelper {
    /**
     * No instances; the class is used only through its static methods.
     */
    private JsonHelper() {
    }

    /** Throws for a response that carries an error object. */
    public static void check(JsonElement element) throws IOException {
        JsonParseUtils.checkResponse(element);
    }

    /**
     * The member key of the response's "data" object (of the response itself when it has no
     * "data"), after the error check; null when absent.
     */
    public static JsonElement extract(JsonElement element, String key) throws IOException {
        JsonElement data = JsonParseUtils.extractData(element);
        // A data value that is an array, a primitive or JSON null gives null; unlike
        // extractElement with inData set, a response with no data member is searched itself.
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonElement result = data.getAsJsonObject().get(key);
        // A key that is present but set to JSON null is reported as absent, the same as a missing
        // key.
        return result == null || result.isJsonNull() ? null : result;
    }
}

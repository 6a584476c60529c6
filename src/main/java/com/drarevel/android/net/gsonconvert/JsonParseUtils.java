/*
 * Every extractor calls checkResponse first, so a response that carries an error object throws
 * before any data is read. Elements that are not objects pass the check and are then returned as
 * they are or give null.
 */
package com.drarevel.android.net.gsonconvert;

import com.drarevel.android.net.netutils.exception.ResponseCodeException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Helpers for the API's response shape: {"data": ..., "error": {"code": .., "message": ..}}.
 */
public final class JsonParseUtils {
    private JsonParseUtils() {
    }

    /**
     * Throws a ResponseCodeException with the error's code and message when the response carries
     * an "error" object; anything else passes.
     */
    public static void checkResponse(JsonElement element) throws IOException {
        // Arrays, primitives, JSON null and Java null pass without a check.
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        // An error member that is not an object, such as a plain string, is ignored.
        if (!object.has("error") || !object.get("error").isJsonObject()) {
            return;
        }
        JsonObject error = object.getAsJsonObject("error");
        int code = 0;
        if (error.has("code") && error.get("code").isJsonPrimitive()) {
            try {
                // Example: a code of "500" sent as a string parses to 500, while "E1" or "5.5"
                // throws NumberFormatException and leaves 0.
                code = error.get("code").getAsInt();
            } catch (NumberFormatException ignored) {
                // a non-numeric code counts as 0
            }
        }
        // A missing or non-primitive message leaves the empty string.
        String message = "";
        if (error.has("message") && error.get("message").isJsonPrimitive()) {
            message = error.get("message").getAsString();
        }
        // Thrown whenever an error object exists, even when the code is 0 and the message is
        // empty.
        throw new ResponseCodeException(code, message);
    }

    /**
     * The member key of element (of element's "data" object when inData is set), after the error
     * check; null when it or the data object is absent.
     */
    public static JsonElement extractElement(JsonElement element, String key, boolean inData) throws IOException {
        checkResponse(element);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        // With inData set, a missing or non-object data gives null instead of searching the
        // response itself.
        if (inData) {
            JsonElement data = object.get("data");
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            object = data.getAsJsonObject();
        }
        JsonElement result = object.get(key);
        return result == null || result.isJsonNull() ? null : result;
    }

    /**
     * The response's "data" member after the error check, or the response itself when it has no
     * "data".
     */
    public static JsonElement extractData(JsonElement element) throws IOException {
        checkResponse(element);
        // has("data") is true even for "data": null, and then JSON null is returned rather than
        // the response.
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("data")) {
            return element.getAsJsonObject().get("data");
        }
        return element;
    }
}

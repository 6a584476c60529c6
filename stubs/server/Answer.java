// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** What the stand-in sends back: a status, a content type and a body. */
public final class Answer {
    private static final Gson GSON = new Gson();

    public final int status;
    public final String type;
    public final String body;

    public Answer(int status, String type, String body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Answer json(Object value) {
        return new Answer(200, "application/json;charset=UTF-8", value instanceof String ? (String) value : GSON.toJson(value));
    }

    public static Answer xml(String body) {
        return new Answer(200, "text/xml;charset=UTF-8", body);
    }

    /** An error as the app's clients read it: an HTTP status with {"error":{"code","message"}}. */
    public static Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Answer(status, "application/json;charset=UTF-8", GSON.toJson(body));
    }
}

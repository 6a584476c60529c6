package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * What is not rebuilt answers plainly: ads none, the update check no update; analytics, push,
 * monitor and log reports are accepted and dropped.
 */
final class PlainRoutes implements Routes {

    @Override
    public Answer answer(Call call) {
        if (call.is("/api/position/detail") || call.is("/api/position/detail/")) {
            JsonObject body = new JsonObject();
            body.add("data", new JsonArray());
            return Answer.json(body);
        }
        if (call.is("/api/alert/getUpdates.json")) {
            JsonObject body = new JsonObject();
            body.add("data", new JsonObject());
            return Answer.json(body);
        }
        if (call.host.startsWith("log") || call.host.startsWith("report") || call.host.contains("logs.")
                || call.host.contains("monitor") || call.host.contains("reporter") || call.host.contains("push")) {
            return Answer.json("{}");
        }
        return null;
    }
}

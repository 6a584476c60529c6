// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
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
            // no ad positions (DrareVelAdResponse / AdvertBannerResopnse)
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.add("data", new JsonArray());
            return Answer.json(body);
        }
        if (call.is("/api/alert/getUpdates.json")) {
            // the copy texts the app holds stay current: the version it sent, no texts
            JsonObject data = new JsonObject();
            data.addProperty("versionId", call.intParam("versionId", 0));
            data.add("texts", new JsonObject());
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Answer.json(body);
        }
        if (call.is("/gwapp/api/appConstant/list.json")) {
            // ConstantFeed: no notification
            JsonObject data = new JsonObject();
            data.addProperty("notification_flag", "0");
            data.addProperty("notification_url", "");
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.addProperty("code", "200");
            body.add("data", data);
            return Answer.json(body);
        }
        if (call.host.startsWith("log") || call.host.startsWith("report") || call.host.contains("logs.")
                || call.host.contains("monitor") || call.host.contains("reporter") || call.host.contains("push")) {
            return Answer.json("{}");
        }
        return null;
    }
}

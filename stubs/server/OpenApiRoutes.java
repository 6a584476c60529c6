// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The stand-in's openapi calls (method=..., answered in XML), computed from the catalogue. */
final class OpenApiRoutes implements Routes {
    private final Catalogue catalogue;

    OpenApiRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        if (!call.is("/openapi/router/rest")) {
            return null;
        }
        if ("com.calrevex.mobile.comment.memberMark".equals(call.param("method", ""))) {
            // the member's own mark of a movie (CommonResult's result): its latest comment's score
            JsonObject member = UserRoutes.member(catalogue, call.param("memberEncode", ""));
            String movieId = call.param("relatedid", "");
            if (member == null) {
                return error("4004", "请先登录");
            }
            JsonArray marks = catalogue.where("comments", c -> c.get("memberId").getAsString().equals(member.get("id").getAsString())
                    && c.get("movieId").getAsString().equals(movieId));
            return marks.size() == 0 ? error("4004", "没有评分")
                    : Answer.xml("<data><result>" + marks.get(marks.size() - 1).getAsJsonObject().get("score").getAsInt() + "</result></data>");
        }
        return null;
    }

    /** The open api's refusal as its parsers read it: code and error. */
    private static Answer error(String code, String message) {
        return Answer.xml("<data><code>" + code + "</code><error>" + message + "</error></data>");
    }
}

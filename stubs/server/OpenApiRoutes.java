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
        if ("com.calrevex.mobile.member.memberInfo".equals(call.param("method", ""))) {
            // the signed-in member's account (MemberInfoHandler): balance, coins, points, pay password set
            JsonObject member = UserRoutes.member(catalogue, call.param("memberEncode", ""));
            if (member == null) {
                return error("4004", "请先登录");
            }
            synchronized (catalogue) {
                return Answer.xml("<data><member><memberid>" + member.get("id").getAsString() + "</memberid><bankcharge>"
                        + member.get("balance").getAsString() + "</bankcharge><wabi>" + member.get("coins").getAsString()
                        + "</wabi><pointvalue>" + member.get("points").getAsString() + "</pointvalue><accountintegrity>"
                        + member.get("payPassword").getAsBoolean() + "</accountintegrity></member></data>");
            }
        }
        if ("com.calrevex.mobile.member.ccardPayCharge".equals(call.param("method", ""))) {
            // charges a VIP card (CommonResult): an unused card of the data file adds its value to the member's balance
            JsonObject member = UserRoutes.member(catalogue, call.param("memberEncode", ""));
            JsonObject card = catalogue.find("vipCards", "number", call.param("cardpass", ""));
            if (member == null) {
                return error("4004", "请先登录");
            }
            synchronized (catalogue) {
                if (card == null || card.get("used").getAsBoolean()) {
                    return error("4005", card == null ? "卡号不存在" : "该卡已使用");
                }
                card.addProperty("used", true);
                member.addProperty("balance", member.get("balance").getAsBigDecimal().add(card.get("value").getAsBigDecimal()));
                return Answer.xml("<data><result>" + member.get("balance").getAsString() + "</result></data>");
            }
        }
        return null;
    }

    /** The open api's refusal as its parsers read it: code and error. */
    private static Answer error(String code, String message) {
        return Answer.xml("<data><code>" + code + "</code><error>" + message + "</error></data>");
    }
}

// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The stand-in's user calls, computed from the catalogue: sign-in is plain (a member of the data
 * file with its password); the tokens it issues are kept in memory ("signIns": token, memberId).
 */
final class UserRoutes implements Routes {
    /** The account service's code for a missing or expired token (its clients sign the user out). */
    static final int TOKEN_INVALID = 10010101;
    static final int WRONG_PASSWORD = 10010001;
    /** Minutes an unpaid order keeps its seats. */
    static final int PAY_MINUTES = 15;

    private final Catalogue catalogue;

    UserRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        if (call.is("/api/passport/v1/userNamePasswdLogin")) {
            return signIn(call.param("userName", ""), call.param("password", ""));
        }
        if (call.is("/api/account/v1/renewLoginToken")) {
            JsonObject member = member(call);
            return member == null ? failure(TOKEN_INVALID, "登录已失效，请重新登录") : success(issueToken(member));
        }
        if (call.is("/api/account/v1/getUserInfoByToken")) {
            JsonObject member = member(call);
            return member == null ? failure(TOKEN_INVALID, "登录已失效，请重新登录") : success(userInfo(member, call.headers.get("token")));
        }
        if (call.is("/ordercenter/allOrders.json")) {
            // the movie apis name the signed-in member by its userId
            JsonObject member = catalogue.find("members", "id", call.param("userId", ""));
            if (member == null) {
                return nodeFailure(401, "请先登录");
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : Catalogue.page(orders(member, "movie"), 0, call.intParam("pageSize", 20))) {
                data.add(movieOrder(e.getAsJsonObject()));
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("success", true);
            body.add("data", data);
            return Answer.json(body);
        }
        if (call.is("/ordercenter/goods/orderList.json")) {
            // snack orders: the data file holds none, so a member's list is empty
            JsonObject member = catalogue.find("members", "id", call.param("userId", ""));
            if (member == null) {
                return nodeFailure(401, "请先登录");
            }
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.add("data", Catalogue.page(orders(member, "goods"), call.intParam("offset", 0), call.intParam("limit", 20)));
            return Answer.json(body);
        }
        if (call.is("/review/v1/comments/mine.json")) {
            // the me tab's footprint (UserShortCommentList): the member's comments, newest first
            JsonObject member = memberOrUser(call);
            if (member == null) {
                return Answer.error(401, "请先登录");
            }
            return myComments(member, call.intParam("offset", 0), call.intParam("limit", 10));
        }
        if (call.is("/gwapp/api/v1/comments") && "POST".equals(call.method)) {
            // a wala written on a movie (WalaSendService, WalaAddCommentResponse): kept as a comment
            JsonObject member = member(call);
            JsonObject movie = catalogue.find("movies", "id", call.param("relatedid", ""));
            if (member == null) {
                return failure(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (movie == null || call.param("body", "").trim().isEmpty()) {
                return failure(400, "缺少参数");
            }
            JsonObject comment = keepComment(member, movie, call.intParam("markvalue", 0), call.param("body", ""));
            JsonObject body = new JsonObject();
            body.add("data1", Catalogue.pick(comment, "id", "commentid"));
            return Answer.json(body);
        }
        if (call.is("/review/v1/comments.json") && "POST".equals(call.method)) {
            // a short comment from the movie detail's editor (EditShortCommentResult reads its id); MovieRoutes answers the GET
            JsonObject member = memberOrUser(call);
            JsonObject movie = catalogue.find("movies", "id", call.param("movieId", ""));
            if (member == null) {
                return nodeFailure(401, "请先登录");
            }
            if (movie == null || call.param("content", "").trim().isEmpty()) {
                return nodeFailure(400, "缺少参数");
            }
            return Answer.json(Catalogue.pick(keepComment(member, movie, call.intParam("score", 0), call.param("content", "")), "id", "id"));
        }
        if (call.is("/dianying/v1/user/collect/cinemas.json")) {
            // the cinema detail's follow (POST) and unfollow (DELETE): kept in the member's followedCinemas
            JsonObject member = memberOrUser(call);
            JsonObject cinema = catalogue.find("cinemas", "id", call.param("cinema_id", ""));
            if (member == null || cinema == null) {
                return member == null ? nodeFailure(401, "请先登录") : nodeFailure(404, "没有这家影院");
            }
            synchronized (catalogue) {
                JsonArray followed = member.getAsJsonArray("followedCinemas");
                followed.remove(cinema.get("id"));
                if ("POST".equals(call.method)) {
                    followed.add(cinema.get("id"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Answer.json(body);
        }
        if (call.path.startsWith("/review/user/movie/") && call.is("/viewed.json")) {
            // the member has seen the movie (MovieDetailFlags), as the detail and the comment editor mark it
            JsonObject member = memberOrUser(call);
            JsonObject movie = catalogue.find("movies", "id", call.after("movie"));
            if (member == null || movie == null) {
                return member == null ? nodeFailure(401, "请先登录") : nodeFailure(404, "没有这部电影");
            }
            synchronized (catalogue) {
                if (!member.has("viewedMovies")) {
                    member.add("viewedMovies", new JsonArray());
                }
                if (!member.getAsJsonArray("viewedMovies").contains(movie.get("id"))) {
                    member.getAsJsonArray("viewedMovies").add(movie.get("id"));
                }
            }
            JsonObject flags = new JsonObject();
            flags.addProperty("isVisible", true);
            flags.addProperty("isEnabled", true);
            return MovieRoutes.data(flags);
        }
        if (call.is("/mmdb/v1/wish/mine.json")) {
            // the movies the member wants to see
            JsonObject member = memberOrUser(call);
            if (member == null) {
                return Answer.error(401, "请先登录");
            }
            JsonArray wished = new JsonArray();
            for (JsonElement id : member.getAsJsonArray("wishMovies")) {
                JsonObject movie = catalogue.find("movies", "id", id.getAsString());
                if (movie != null) {
                    wished.add(Catalogue.pick(movie, "id", "id", "name", "nm", "englishName", "enm", "poster", "img",
                            "score", "sc", "wish", "wish", "director", "dir", "type", "cat", "releaseDate", "pubDesc"));
                }
            }
            // MovieAttentionWrapper (my follows' movie tab) reads "list", the mine screen's WishMoviesWrapper "data" and "paging"
            int offset = call.intParam("offset", 0);
            int limit = call.intParam("limit", 10);
            JsonObject paging = new JsonObject();
            paging.addProperty("offset", offset);
            paging.addProperty("limit", limit);
            paging.addProperty("total", wished.size());
            paging.addProperty("hasMore", offset + limit < wished.size());
            JsonObject body = new JsonObject();
            JsonArray page = Catalogue.page(wished, offset, limit);
            body.add("list", page);
            body.add("data", page);
            body.add("paging", paging);
            return Answer.json(body);
        }
        if (call.is("/gwapp/api/v1/bonus/calrevex-list")) {
            // my tickets (YPUserTicketResponse): the member's coupons, status 1 those still valid, 2 the expired
            JsonObject member = member(call);
            return member == null ? ypFailure("4001", "请先登录") : tickets(member, "2".equals(call.param("status", "1")));
        }
        if (call.is("/gwapp/api/v1/vcards")) {
            // my cards (YPVCardListResponse, PayVCard): status 1 the member's cards in use, 2 the used-up ones (none kept)
            JsonObject member = member(call);
            return member == null ? ypFailure("4001", "请先登录") : vCards(member, "2".equals(call.param("status", "1")));
        }
        if (call.is("/gwapp/api/v1/announcements")) {
            // the data file holds no announcements: a plain success without one (the bulletin board hides)
            JsonObject body = new JsonObject();
            body.addProperty("code", "0000");
            return Answer.json(body);
        }
        if (call.is("/gwapp/api/v1/movies/shineid")) {
            // the id pair of a movie (ShineId reads "movieId"): the data file's ids are the same on both sides
            JsonObject movie = catalogue.find("movies", "id", call.param("movieId", ""));
            if (movie == null) {
                return ypFailure("4004", "没有这部电影");
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", "0000");
            body.add("data", Catalogue.pick(movie, "id", "movieId"));
            return Answer.json(body);
        }
        if (call.is("/show/ajax/newFavor/favors")) {
            // my follows' venue tab (favorType 2, MYVenue): the member's followedVenues; it follows no shows
            JsonObject member = member(call);
            if (member == null) {
                return showFailure("401", "请先登录");
            }
            JsonArray venues = new JsonArray();
            if (call.intParam("favorType", 0) == 2 && member.has("followedVenues")) {
                for (JsonElement id : member.getAsJsonArray("followedVenues")) {
                    JsonObject venue = catalogue.find("venues", "id", id.getAsString());
                    if (venue != null) {
                        venues.add(Catalogue.pick(venue, "id", "shopId", "name", "shopName", "address", "address", "lat", "lat", "lng", "lng"));
                    }
                }
            }
            int pageNo = Math.max(1, call.intParam("pageNo", 1));
            int pageSize = Math.max(1, call.intParam("pageSize", 10));
            JsonObject paging = new JsonObject();
            paging.addProperty("pageNo", pageNo);
            paging.addProperty("pageSize", pageSize);
            paging.addProperty("totalHits", venues.size());
            paging.addProperty("hasMore", pageNo * pageSize < venues.size());
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.addProperty("code", "200");
            body.add("data", Catalogue.page(venues, (pageNo - 1) * pageSize, pageSize));
            body.add("paging", paging);
            return Answer.json(body);
        }
        if (call.is("/show/ajax/mixedorders")) {
            JsonObject member = member(call);
            if (member == null) {
                return showFailure("401", "请先登录");
            }
            return showOrders(orders(member, "show"), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        }
        return null;
    }

    /** A comment the member wrote on a movie, kept with the movie's comments. */
    private JsonObject keepComment(JsonObject member, JsonObject movie, int score, String content) {
        JsonObject comment = new JsonObject();
        synchronized (catalogue) {
            comment.addProperty("id", catalogue.nextId("comments"));
            comment.add("movieId", movie.get("id"));
            comment.add("memberId", member.get("id"));
            comment.add("nick", member.get("nick"));
            comment.addProperty("score", score);
            comment.addProperty("content", content.trim());
            comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comment.addProperty("approve", 0);
            catalogue.list("comments").add(comment);
        }
        return comment;
    }

    /** The member's orders of one kind, the newest first. */
    private JsonArray orders(JsonObject member, String kind) {
        String id = member.get("id").getAsString();
        JsonArray mine = catalogue.where("orders", o -> kind.equals(text(o, "kind"))
                && o.has("memberId") && !o.get("memberId").isJsonNull() && id.equals(o.get("memberId").getAsString()));
        JsonArray newest = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newest.add(mine.get(i));
        }
        return newest;
    }

    /** A movie order as the order centre lists it (MovieSeatOrderNew): infos are movie, time, seats. */
    private JsonObject movieOrder(JsonObject order) {
        JsonObject session = order.has("sessionId") ? catalogue.find("sessions", "id", text(order, "sessionId")) : null;
        String cinemaId = order.has("cinemaId") ? text(order, "cinemaId") : session == null ? "" : text(session, "cinemaId");
        JsonObject cinema = catalogue.find("cinemas", "id", cinemaId);
        JsonObject out = new JsonObject();
        out.add("orderId", order.get("id"));
        out.addProperty("payStatus", 0);
        out.addProperty("price", text(order, "total"));
        out.addProperty("orderStatus", status(order));
        out.addProperty("remainingPayTime", remainingPayTime(order));
        JsonObject title = new JsonObject();
        title.addProperty("text", cinema == null ? text(order, "cinemaName") : text(cinema, "name"));
        out.add("title", title);
        JsonArray infos = new JsonArray();
        infos.add(text(order, "title"));
        infos.add(session == null ? text(order, "showTime") : text(session, "date") + " " + text(session, "time"));
        infos.add(order.has("seats") && order.get("seats").isJsonArray()
                ? String.join(" ", new com.google.gson.Gson().fromJson(order.get("seats"), String[].class)) : text(order, "seats"));
        out.add("infos", infos);
        return out;
    }

    /** The show orders page as the show api answers it (MYShowOrderResponse: data and paging). */
    private Answer showOrders(JsonArray orders, int pageNo, int pageSize) {
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalogue.page(orders, (pageNo - 1) * pageSize, pageSize)) {
            JsonObject order = e.getAsJsonObject();
            JsonObject show = catalogue.find("shows", "id", text(order, "showId"));
            JsonObject venue = show == null ? null : catalogue.find("venues", "id", text(show, "venueId"));
            JsonObject out = new JsonObject();
            out.addProperty("orderId", text(order, "id"));
            out.addProperty("myOrderId", order.get("id").getAsLong());
            out.add("showName", order.get("title"));
            out.add("performanceName", order.get("title"));
            out.addProperty("totalPrice", order.get("total").getAsDouble());
            out.addProperty("paymentAmount", order.get("total").getAsDouble());
            out.addProperty("statusDesc", status(order));
            out.addProperty("statusForList", status(order));
            out.addProperty("orderType", 1);
            if (show != null) {
                out.add("performanceId", show.get("id"));
                out.add("postUrl", show.get("poster"));
            }
            if (venue != null) {
                out.add("shopName", venue.get("name"));
                out.add("shopAddress", venue.get("address"));
            }
            data.add(out);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("pageNo", pageNo);
        paging.addProperty("pageSize", pageSize);
        paging.addProperty("totalHits", orders.size());
        paging.addProperty("hasMore", pageNo * pageSize < orders.size());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", "200");
        body.add("data", data);
        body.add("paging", paging);
        return Answer.json(body);
    }

    /** The member's coupons as my tickets lists them: red packets (PayBonus), discount in cents. */
    private static Answer tickets(JsonObject member, boolean expired) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray bonuses = new JsonArray();
        for (JsonElement e : member.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (expired != text(coupon, "expires").compareTo(today) < 0) {
                continue;
            }
            JsonObject bonus = Catalogue.pick(coupon, "id", "cardPass", "name", "name", "name", "title", "expires", "sDueTime");
            bonus.addProperty("discount", Math.round(coupon.get("amount").getAsDouble() * 100));
            bonus.addProperty("limitPrice", 0);
            bonus.addProperty("remark", "满" + coupon.get("minimum").getAsBigDecimal().stripTrailingZeros().toPlainString() + "元可用");
            bonus.addProperty("timeExplain", "有效期至" + text(coupon, "expires"));
            bonus.addProperty("isEnable", expired ? "N" : "Y");
            if (expired) {
                bonus.addProperty("status", "N");
            }
            bonuses.add(bonus);
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponListCnt", 0);
        data.addProperty("presellListCnt", 0);
        data.addProperty("bnsListCnt", bonuses.size());
        data.add("couponInfoList", new JsonArray());
        data.add("presellInfoList", new JsonArray());
        data.add("bnsInfoList", bonuses);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0000");
        body.add("data", data);
        return Answer.json(body);
    }

    /** The member's cards as my cards lists them: card number, what is left and the face value in cents. */
    private static Answer vCards(JsonObject member, boolean history) {
        JsonArray cards = new JsonArray();
        if (!history && member.has("cards")) {
            for (JsonElement e : member.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject out = Catalogue.pick(card, "id", "cardNo", "expires", "dueDay");
                out.addProperty("lftValue", Math.round(card.get("balance").getAsDouble() * 100));
                out.addProperty("cardValue", Math.round(card.get("value").getAsDouble() * 100));
                out.addProperty("status", 1);
                cards.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("card_cnt", cards.size());
        data.addProperty("page", 1);
        data.addProperty("totalPages", 1);
        data.addProperty("request_page", 1);
        data.add("cardlist", cards);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0000");
        body.add("data", data);
        return Answer.json(body);
    }

    /** The gwapp api's refusal (YPResponse): a code other than "0000" and its msg. */
    private static Answer ypFailure(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", message);
        return Answer.json(body);
    }

    /** Seconds left to pay an unpaid order: 15 minutes from its created time, none when that is past. */
    static int remainingPayTime(JsonObject order) {
        try {
            long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(order, "created")).getTime();
            long left = (created + PAY_MINUTES * 60_000L - System.currentTimeMillis()) / 1000;
            return "unpaid".equals(text(order, "status")) ? (int) Math.max(0, Math.min(PAY_MINUTES * 60, left)) : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The member's comments as the footprint pages them: {"data":[UserShortComment],"paging"}. */
    private Answer myComments(JsonObject member, int offset, int limit) {
        JsonArray mine = catalogue.where("comments", c -> c.get("memberId").getAsString().equals(member.get("id").getAsString()));
        JsonArray newest = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject c = mine.get(i).getAsJsonObject();
            JsonObject o = Catalogue.pick(c, "id", "id", "movieId", "movieId", "memberId", "userId", "nick", "nick",
                    "score", "score", "content", "content", "approve", "upCount");
            try {
                o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(c, "time")).getTime());
            } catch (ParseException e) {
                o.addProperty("time", 0);
            }
            o.add("avatarUrl", member.get("avatar"));
            JsonObject movie = catalogue.find("movies", "id", text(c, "movieId"));
            if (movie != null) {
                o.add("movie", Catalogue.pick(movie, "id", "id", "name", "name", "poster", "img", "type", "cat",
                        "duration", "dur", "country", "src", "score", "sc"));
            }
            newest.add(o);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        paging.addProperty("total", newest.size());
        paging.addProperty("hasMore", offset + limit < newest.size());
        JsonObject body = new JsonObject();
        body.add("data", Catalogue.page(newest, offset, limit));
        body.add("paging", paging);
        return Answer.json(body);
    }

    private static String status(JsonObject order) {
        return "unpaid".equals(text(order, "status")) ? "待支付" : text(order, "status");
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The movie node api's refusal: {"code","success":false,"errMsg"}. */
    private static Answer nodeFailure(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("success", false);
        body.addProperty("errMsg", message);
        return Answer.json(body);
    }

    /** The show api's refusal: {"success":false,"code","msg"}. */
    private static Answer showFailure(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("msg", message);
        return Answer.json(body);
    }

    /** The member the request's token was issued to, or null. */
    JsonObject member(Call call) {
        String token = call.headers.get("token");
        if (token == null || token.isEmpty()) {
            token = call.param("token", call.param("memberEncode", ""));
        }
        return member(catalogue, token);
    }

    /** The member the call's token names, else the one its userId names (the movie apis send that). */
    private JsonObject memberOrUser(Call call) {
        JsonObject member = member(call);
        return member != null ? member : catalogue.find("members", "id", call.param("userId", ""));
    }

    static JsonObject member(Catalogue catalogue, String token) {
        JsonObject signIn = token == null || token.isEmpty() ? null : catalogue.find("signIns", "token", token);
        return signIn == null ? null : catalogue.find("members", "id", signIn.get("memberId").getAsString());
    }

    private Answer signIn(String userName, String password) {
        JsonObject member = catalogue.find("members", "mobile", userName);
        // the login screen sends the password's MD5 (32 lowercase hex digits)
        if (member == null || !md5(member.get("password").getAsString()).equals(password)) {
            return failure(WRONG_PASSWORD, "账号或密码错误");
        }
        return success(userInfo(member, issueToken(member)));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject signIn = new JsonObject();
        signIn.addProperty("token", token);
        signIn.add("memberId", member.get("id"));
        synchronized (catalogue) {
            catalogue.list("signIns").add(signIn);
        }
        return token;
    }

    /** The account service's user: MYUserInfo's fields. */
    private static JsonObject userInfo(JsonObject member, String token) {
        JsonObject user = Catalogue.pick(member, "id", "userId", "nick", "nickName", "mobile", "userName", "avatar", "avatarUrl");
        user.add("mobile", member.get("mobile"));
        user.addProperty("token", token);
        return user;
    }

    /** {"success":true,"data":...} as MYResponse reads it. */
    private static Answer success(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        if (data instanceof JsonElement) {
            body.add("data", (JsonElement) data);
        } else {
            body.addProperty("data", String.valueOf(data));
        }
        return Answer.json(body);
    }

    /** {"success":false,"error":{"code","message"}}: MYResponseBase's error, which the app shows. */
    private static Answer failure(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("error", error);
        return Answer.json(body);
    }
}

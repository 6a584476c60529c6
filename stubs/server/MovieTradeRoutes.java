// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The stand-in's movie order calls (CinemaRoutes hands them on): creating an order locks its seats
 * in the session's "locked" list and adds the order to "orders", priced from the session's price;
 * a cinema's snacks are its deals. Paying is not rebuilt: the order stays unpaid.
 */
final class MovieTradeRoutes implements Routes {
    private final Catalogue catalogue;

    MovieTradeRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        if (call.is("/createorder/v9/create.json")) {
            return create(call);
        }
        if (call.is("/createorder/v9/unpaid.json") || call.is("/createorder/v9/price.json")) {
            JsonObject order = catalogue.find("orders", "id", call.param("orderId", ""));
            return order == null || !"movie".equals(UserRoutes.text(order, "kind"))
                    ? refusal(404, "订单不存在") : MovieRoutes.data(payOrder(order));
        }
        if (call.is("/createorder/v2/submitpay.json")) {
            // the trade to pay: the cashier's trade number is the order's id
            JsonObject order = catalogue.find("orders", "id", call.param("orderId", ""));
            if (order == null) {
                return refusal(404, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("tradeNo", order.get("id").getAsString());
            data.addProperty("payToken", "pay-" + order.get("id").getAsString());
            data.addProperty("payCode", 2);
            JsonObject body = MovieRoutes.wrap("data", data);
            body.addProperty("success", true);
            return Answer.json(body);
        }
        if (call.host.startsWith("paycashier.")) {
            return cashier(call);
        }
        if (call.is("/goods/queryDealList.json")) {
            JsonObject cinema = catalogue.find("cinemas", "id", call.param("cinemaId", ""));
            return cinema == null ? Answer.error(404, "no such cinema") : MovieRoutes.data(deals(cinema));
        }
        return null;
    }

    /** A new unpaid order for free seats of one session, up to the cinema's maxSeats; the seats are locked. */
    private Answer create(Call call) {
        JsonObject session = catalogue.find("sessions", "id", call.param("seqNo", ""));
        String seats = call.param("seats", null);
        if (session == null || seats == null) {
            return refusal(400, "场次不存在");
        }
        JsonObject cinema = catalogue.find("cinemas", "id", session.get("cinemaId").getAsString());
        JsonObject movie = catalogue.find("movies", "id", session.get("movieId").getAsString());
        JsonArray list = JsonParser.parseString(seats).getAsJsonObject().getAsJsonArray("list");
        if (list.size() == 0 || list.size() > cinema.get("maxSeats").getAsInt()) {
            return refusal(400, "一次最多选择" + cinema.get("maxSeats").getAsInt() + "个座位");
        }
        JsonArray seatNos = new JsonArray();
        JsonObject order;
        synchronized (catalogue) {
            List<String> taken = CinemaRoutes.taken(session);
            for (JsonElement e : list) {
                String seatNo = e.getAsJsonObject().get("rowId").getAsString() + "-" + e.getAsJsonObject().get("columnId").getAsString();
                if (taken.contains(seatNo) || seatNos.contains(new com.google.gson.JsonPrimitive(seatNo))) {
                    return refusal(409, "座位" + seatNo + "已售出，请重新选座");
                }
                seatNos.add(seatNo);
            }
            if (!session.has("locked")) {
                session.add("locked", new JsonArray());
            }
            session.getAsJsonArray("locked").addAll(seatNos);
            JsonObject member = catalogue.find("members", "id", call.param("userId", ""));
            order = new JsonObject();
            order.addProperty("id", catalogue.nextId("orders"));
            order.addProperty("kind", "movie");
            order.add("memberId", member == null ? null : member.get("id"));
            order.add("title", movie.get("name"));
            order.addProperty("total", session.get("price").getAsDouble() * seatNos.size());
            order.addProperty("status", "unpaid");
            order.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.add("sessionId", session.get("id"));
            order.add("cinemaId", cinema.get("id"));
            order.add("seats", seatNos);
            catalogue.list("orders").add(order);
        }
        return Answer.json(MovieRoutes.wrap("data", payOrder(order)));
    }

    /** An order as the pay page reads it (MoviePayOrder): the order's show and seats, the price package. */
    private JsonObject payOrder(JsonObject order) {
        JsonObject session = catalogue.find("sessions", "id", order.get("sessionId").getAsString());
        JsonObject cinema = catalogue.find("cinemas", "id", session.get("cinemaId").getAsString());
        JsonObject hall = CinemaRoutes.hall(cinema, session);
        JsonObject node = Catalogue.pick(session, "movieId", "movieId", "language", "language", "version", "dimension");
        node.add("movieName", order.get("title"));
        node.add("cinemaId", cinema.get("id"));
        node.add("cinemaName", cinema.get("name"));
        node.add("hallName", hall.get("name"));
        try {
            // the data file's times are the cinemas' local time (UTC+8), as the app shows them
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            local.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            node.addProperty("showTime", local.parse(session.get("date").getAsString() + " " + session.get("time").getAsString()).getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        String total = CinemaRoutes.price(order.get("total").getAsDouble());
        node.addProperty("sellMoney", total);
        JsonObject member = order.get("memberId").isJsonNull() ? null : catalogue.find("members", "id", order.get("memberId").getAsString());
        if (member != null) {
            node.add("mobilePhone", member.get("mobile"));
        }
        node.addProperty("payLeftSecond", 900);
        node.addProperty("showDealWindow", cinema.getAsJsonArray("snacks").size() > 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("seats")) {
            String[] rc = e.getAsString().split("-");
            JsonObject seat = new JsonObject();
            seat.addProperty("rowId", rc[0]);
            seat.addProperty("columnId", rc[1]);
            list.add(seat);
        }
        JsonObject seats = new JsonObject();
        seats.addProperty("count", list.size());
        seats.add("list", list);
        seats.add("sectionName", hall.get("name"));
        node.add("seats", seats);
        JsonObject detail = new JsonObject();
        detail.addProperty("title", list.size() + "张 × " + CinemaRoutes.price(session.get("price").getAsDouble()));
        detail.addProperty("priceDesc", total);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject pricePackage = new JsonObject();
        pricePackage.addProperty("payMoney", order.get("total").getAsDouble());
        pricePackage.addProperty("priceDetailTitle", "票价");
        pricePackage.add("priceDetails", details);
        JsonObject out = new JsonObject();
        out.add("id", order.get("id"));
        out.add("order", node);
        out.add("pricePackage", pricePackage);
        out.add("priceCells", new JsonArray());
        JsonObject migrate = new JsonObject();
        migrate.addProperty("migratable", false);
        migrate.addProperty("migrating", false);
        out.add("migrate", migrate);
        JsonObject refund = new JsonObject();
        refund.addProperty("refundable", false);
        out.add("refund", refund);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("dealDesc", "");
        out.add("dealUnionPromotion", promotion);
        return out;
    }

    /**
     * The cashier (Result: success, data, error): the trade's amount in cents and its channels;
     * submitting a channel answers that channel's parameters, whose pay stand-in never pays, so
     * the trade's pay detail stays false (unpaid).
     */
    private Answer cashier(Call call) {
        JsonObject order = catalogue.find("orders", "id", call.param("tradeNo", ""));
        if (order == null || !("pay-" + order.get("id").getAsString()).equals(call.param("payToken", ""))) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 404);
            error.addProperty("message", "交易不存在");
            JsonObject body = MovieRoutes.wrap("error", error);
            body.addProperty("success", false);
            return Answer.json(body);
        }
        JsonObject data = new JsonObject();
        if (call.is("/api/cashier/show")) {
            data.addProperty("payMoney", Math.round(order.get("total").getAsDouble() * 100));
            data.add("payDesc", order.get("title"));
            data.addProperty("expireSecs", 900);
            JsonArray channels = new JsonArray();
            JsonObject union = new JsonObject();
            union.addProperty("id", 6);
            union.addProperty("name", "银联快捷支付");
            union.addProperty("selected", true);
            channels.add(union);
            data.add("channels", channels);
        } else if (call.is("/api/cashier/submitPay")) {
            data.addProperty("paymentType", call.intParam("paymentType", 6));
            data.add("unionFastPay", MovieRoutes.wrap("tn", order.get("id")));
        } else if (call.is("/api/cashier/payDetail")) {
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.addProperty("data", !"unpaid".equals(UserRoutes.text(order, "status")));
            return Answer.json(body);
        } else {
            return null;
        }
        JsonObject body = MovieRoutes.wrap("data", data);
        body.addProperty("success", true);
        return Answer.json(body);
    }

    /** A cinema's snacks as its deal list (MovieDealList's snackList of MovieDeal). */
    private static JsonObject deals(JsonObject cinema) {
        JsonArray snacks = new JsonArray();
        for (JsonElement e : cinema.getAsJsonArray("snacks")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject deal = Catalogue.pick(s, "id", "dealId", "name", "title", "name", "firstTitle", "price", "price", "price", "originPrice", "price", "promotionPrice");
            deal.addProperty("category", 11);
            deal.addProperty("canBuy", true);
            deal.addProperty("buyButton", 1);
            deal.addProperty("maxNumberPerOrder", 10);
            deal.addProperty("userRemainNumber", 10);
            deal.addProperty("totalRemainNumber", 100);
            deal.addProperty("merchantName", cinema.get("name").getAsString());
            snacks.add(deal);
        }
        JsonObject out = new JsonObject();
        out.add("snackList", snacks);
        out.add("dealList", snacks);
        out.addProperty("headTitle", cinema.get("name").getAsString());
        return out;
    }

    /** A refusal as the order client reads it from the body: {"error":{"code","message"}}. */
    static Answer refusal(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return Answer.json(MovieRoutes.wrap("error", error));
    }
}

// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's show calls, computed from the catalogue. */
final class ShowRoutes implements Routes {
    private final Catalogue catalogue;

    ShowRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        String method = call.param("method", "");
        if (method.startsWith("com.calrevex.mobile.drama.")) {
            return openApi(call, method.substring("com.calrevex.mobile.drama.".length()));
        }
        if (!call.host.startsWith("shows.") && !call.host.startsWith("yanchu.shows.") && !call.host.startsWith("mini.movies.")) {
            return null;
        }
        if (call.after("performances") != null && call.path.contains(";")) {
            return performances(call);
        }
        if (call.is("/hotShop/hotShopList")) {
            return hotVenues(call);
        }
        if (call.is("/fetchTicketMethods")) {
            return fetchMethods(call.after("salesplan"));
        }
        if (call.is("/realName/getRealNameLimit")) {
            JsonObject show = catalogue.find("shows", "id", call.param("performanceId", ""));
            if (show == null) {
                return Answer.json(fail("404", "没有这个演出"));
            }
            JsonObject limit = new JsonObject();
            limit.add("performanceId", show.get("id"));
            limit.addProperty("tpId", 1);
            limit.add("needRealName", show.get("realName"));
            // tickets one buyer's id may cover; 0 where the show asks for no real names (no limit)
            limit.addProperty("maxBuyLimitPerId", show.get("realName").getAsBoolean() ? show.get("maxPerOrder").getAsInt() : 0);
            return Answer.json(ok(limit));
        }
        if (call.is("/addrs")) {
            return addresses(call);
        }
        if (call.is("/pub/@payments")) {
            JsonObject body = new JsonObject();
            body.add("showPaymentTypes", new JsonArray());
            return Answer.json(body);
        }
        if (call.is("/orders") && "POST".equals(call.method)) {
            return order(call);
        }
        if (call.is("/payment")) {
            return payment(call);
        }
        if (call.after("performance") != null) {
            return performance(call);
        }
        if (call.is("/areas") && call.after("show") != null) {
            return areas(call.after("show"));
        }
        if (call.is("/seats") && call.after("area") != null) {
            return seats(call.after("area"));
        }
        if (call.is("/hasStockTpList")) {
            JsonArray channels = new JsonArray();
            channels.add(channel(new JsonObject()));
            return Answer.json(ok(channels));
        }
        if (call.is("/userSeatRecord/query")) {
            JsonObject record = new JsonObject();
            record.add("tpSeatIdList", new JsonArray());
            return Answer.json(ok(record));
        }
        if (call.is("/userSeatRecord/insert")) {
            return lock(call);
        }
        return null;
    }

    /**
     * A play's price as sales plans (one channel): performance/show/{playId}/ticket/{priceId}/salesplans,
     * its stock as currentAmount and the show's most tickets per order as maxBuyLimit.
     */
    private Answer salesPlans(String playId, String priceId) {
        JsonObject[] found = play(playId);
        JsonObject price = null;
        for (JsonElement pr : found == null ? new JsonArray() : found[1].getAsJsonArray("prices")) {
            if (pr.getAsJsonObject().get("id").getAsString().equals(priceId)) {
                price = pr.getAsJsonObject();
            }
        }
        if (price == null) {
            return Answer.json(fail("404", "没有这个票价"));
        }
        JsonObject plan = channel(Catalogue.pick(price, "name", "name", "id", "ticketClassId", "price", "ticketPrice", "stock", "currentAmount"));
        plan.addProperty("salesPlanId", Integer.parseInt(playId) * 10 + price.get("id").getAsInt());
        plan.addProperty("showId", Integer.parseInt(playId));
        plan.add("sellPrice", price.get("price"));
        plan.addProperty("setNum", 1);
        plan.addProperty("minBuyLimit", 1);
        plan.addProperty("maxBuyLimit", found[0].get("maxPerOrder").getAsInt());
        plan.addProperty("hasInventory", price.get("stock").getAsInt() > 0);
        JsonArray plans = new JsonArray();
        plans.add(plan);
        return Answer.json(ok(plans));
    }

    private static JsonObject channel(JsonObject out) {
        out.addProperty("tpId", 1);
        out.addProperty("tpName", "自营");
        out.addProperty("selfSupply", true);
        return out;
    }

    /** A seated play's one area (its id is the play's id): show/{playId}/areas. */
    private Answer areas(String playId) {
        JsonObject[] found = play(playId);
        if (found == null || !found[0].get("seated").getAsBoolean()) {
            return Answer.json(fail("404", "没有这个场次"));
        }
        JsonObject area = new JsonObject();
        area.addProperty("sareaId", Integer.parseInt(playId));
        area.addProperty("name", venue(found[0]).get("name").getAsString());
        area.addProperty("showId", Integer.parseInt(playId));
        JsonArray areas = new JsonArray();
        areas.add(area);
        return Answer.json(ok(areas));
    }

    /**
     * The area's seats from the venue's seat map: each row's letters are price seat codes, "_" an
     * aisle; status 1 on sale, 2 sold or locked (the data file's "sold" and the locks taken here).
     */
    private Answer seats(String playId) {
        JsonObject[] found = play(playId);
        if (found == null || !found[0].get("seated").getAsBoolean()) {
            return Answer.json(fail("404", "没有这个区域"));
        }
        JsonObject show = found[0];
        JsonArray rows = catalogue.data.getAsJsonObject("showSeatMaps").getAsJsonObject(venue(show).get("seatMap").getAsString()).getAsJsonArray("rows");
        java.util.Set<String> taken = taken(show, playId);
        JsonArray list = new JsonArray();
        for (int r = 0; r < rows.size(); r++) {
            String row = rows.get(r).getAsString();
            for (int c = 0, n = 0; c < row.length(); c++) {
                JsonObject price = null;
                for (JsonElement pr : found[1].getAsJsonArray("prices")) {
                    if (String.valueOf(row.charAt(c)).equals(pr.getAsJsonObject().get("seatCode").getAsString())) {
                        price = pr.getAsJsonObject();
                    }
                }
                if (price == null) {
                    continue;
                }
                String id = (r + 1) + "-" + (++n);
                JsonObject seat = new JsonObject();
                seat.addProperty("tpSeatId", id);
                seat.addProperty("row", String.valueOf(r + 1));
                seat.addProperty("col", String.valueOf(n));
                seat.addProperty("x", r + 1);
                seat.addProperty("y", c + 1);
                seat.addProperty("seatName", (r + 1) + "排" + n + "座");
                seat.add("priceName", price.get("name"));
                seat.add("ticketClassId", price.get("id"));
                seat.add("ticketPrice", price.get("price"));
                seat.addProperty("tpSalesPlanID", price.get("id").getAsString());
                seat.addProperty("salesPlanId", Integer.parseInt(playId) * 10 + price.get("id").getAsInt());
                seat.addProperty("status", taken.contains(id) ? 2 : 1);
                list.add(seat);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("seatType", 1);
        data.add("seatVOList", list);
        data.add("optimalPriceResultList", optimalPrices(found[0], found[1]));
        return Answer.json(ok(data));
    }

    /** Each price's totals for 1 up to the show's most tickets per order seats: price × count. */
    private static JsonArray optimalPrices(JsonObject show, JsonObject play) {
        JsonArray results = new JsonArray();
        for (JsonElement pr : play.getAsJsonArray("prices")) {
            JsonArray pools = new JsonArray();
            for (int n = 1; n <= show.get("maxPerOrder").getAsInt(); n++) {
                JsonObject pool = new JsonObject();
                pool.addProperty("totalSetNum", n);
                pool.addProperty("optimalTotalPrice", java.math.BigDecimal.valueOf(pr.getAsJsonObject().get("price").getAsDouble()).multiply(java.math.BigDecimal.valueOf(n)));
                pools.add(pool);
            }
            JsonObject result = new JsonObject();
            result.addProperty("tpSalesPlanID", pr.getAsJsonObject().get("id").getAsString());
            result.add("optimalPricePools", pools);
            results.add(result);
        }
        return results;
    }

    /** Locks the chosen seats of an area ({"sareaId","tpSeatIdList"}) unless one is already taken. */
    private Answer lock(Call call) {
        JsonObject request = com.google.gson.JsonParser.parseString(call.body).getAsJsonObject();
        String playId = request.get("sareaId").getAsString();
        JsonObject[] found = play(playId);
        if (found == null) {
            return Answer.json(fail("404", "没有这个区域"));
        }
        if (request.getAsJsonArray("tpSeatIdList").size() == 0) {
            return Answer.json(fail("400", "请选择座位"));
        }
        synchronized (catalogue) {
            java.util.Set<String> taken = taken(found[0], playId);
            for (JsonElement id : request.getAsJsonArray("tpSeatIdList")) {
                if (taken.contains(id.getAsString())) {
                    JsonObject body = fail("301", "座位已被占用");
                    body.addProperty("data", false);
                    return Answer.json(body);
                }
            }
            if (!found[0].has("locked")) {
                found[0].add("locked", new JsonObject());
            }
            JsonObject locked = found[0].getAsJsonObject("locked");
            if (!locked.has(playId)) {
                locked.add(playId, new JsonArray());
            }
            locked.getAsJsonArray(playId).addAll(request.getAsJsonArray("tpSeatIdList"));
            JsonObject member = UserRoutes.member(catalogue, call.param("token", ""));
            if (member != null) {
                // the member's seats waiting for an order: the next order of this show is made of them
                JsonObject pending = new JsonObject();
                pending.addProperty("playId", playId);
                pending.add("seats", request.getAsJsonArray("tpSeatIdList"));
                if (!found[0].has("pending")) {
                    found[0].add("pending", new JsonObject());
                }
                found[0].getAsJsonObject("pending").add(member.get("id").getAsString(), pending);
            }
        }
        JsonObject body = ok(new JsonObject());
        body.addProperty("data", true);
        return Answer.json(body);
    }

    /** How a sales plan's tickets are had: e-tickets, and by post where the show sends them. */
    private Answer fetchMethods(String salesPlanId) {
        JsonObject[] found = play(String.valueOf(parse(salesPlanId) / 10));
        if (found == null) {
            return Answer.json(fail("404", "没有这个销售计划"));
        }
        JsonArray methods = new JsonArray();
        methods.add(method(10, "电子票"));
        if (found[0].get("delivery").getAsBoolean()) {
            methods.add(method(1, "快递"));
        }
        return Answer.json(ok(methods));
    }

    private static JsonObject method(int type, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("fetchTicketWayId", type);
        m.addProperty("fetchType", type);
        m.addProperty("fetchTypeName", name);
        m.addProperty("fee", 0);
        return m;
    }

    /** The signed-in member's delivery addresses, as the confirm page reads them. */
    private Answer addresses(Call call) {
        JsonObject member = member(call);
        if (member == null) {
            return Answer.json(fail("401", "请先登录"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : member.getAsJsonArray("addresses")) {
            JsonObject a = Catalogue.pick(e.getAsJsonObject(), "id", "recipientAddressId", "name", "recipientName",
                    "mobile", "recipientMobileNo", "province", "provinceName", "city", "cityName", "district", "districtName",
                    "address", "detailedAddress");
            a.addProperty("isDefault", list.size() == 0 ? 1 : 0);
            list.add(a);
        }
        return Answer.json(ok(list));
    }

    /**
     * Makes the member's order of a show from the seats locked for them: total = each seat's price
     * in the data file. {"id","status","should_amount","total_amount"} in fen; kept unpaid in "orders".
     */
    private Answer order(Call call) {
        JsonObject member = member(call);
        if (member == null) {
            return Answer.json(fail("401", "请先登录"));
        }
        JsonObject ticket = com.google.gson.JsonParser.parseString(call.body).getAsJsonObject()
                .getAsJsonArray("tickets").get(0).getAsJsonObject();
        JsonObject show = catalogue.find("shows", "id", ticket.getAsJsonObject("item").get("id").getAsString());
        JsonObject order = new JsonObject();
        synchronized (catalogue) {
            JsonObject pending = show == null || !show.has("pending") ? null
                    : show.getAsJsonObject("pending").getAsJsonObject(member.get("id").getAsString());
            if (pending == null) {
                return Answer.json(fail("404", "没有锁定的座位或门票"));
            }
            show.getAsJsonObject("pending").remove(member.get("id").getAsString());
            JsonObject[] found = play(pending.get("playId").getAsString());
            JsonArray rows = catalogue.data.getAsJsonObject("showSeatMaps").getAsJsonObject(venue(show).get("seatMap").getAsString()).getAsJsonArray("rows");
            double total = 0;
            for (JsonElement id : pending.getAsJsonArray("seats")) {
                String[] rc = id.getAsString().split("-");
                String row = rows.get(Integer.parseInt(rc[0]) - 1).getAsString().replace("_", "");
                String code = String.valueOf(row.charAt(Integer.parseInt(rc[1]) - 1));
                for (JsonElement pr : found[1].getAsJsonArray("prices")) {
                    if (code.equals(pr.getAsJsonObject().get("seatCode").getAsString())) {
                        total += pr.getAsJsonObject().get("price").getAsDouble();
                    }
                }
            }
            order.addProperty("id", catalogue.nextId("orders"));
            order.addProperty("kind", "show");
            order.add("memberId", member.get("id"));
            order.add("title", show.get("name"));
            order.addProperty("total", total);
            order.addProperty("status", "unpaid");
            order.addProperty("created", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            order.add("showId", show.get("id"));
            order.add("playId", found[1].get("id"));
            order.addProperty("count", pending.getAsJsonArray("seats").size());
            order.add("seats", pending.getAsJsonArray("seats"));
            catalogue.list("orders").add(order);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", order.get("id").getAsString());
        body.addProperty("status", 0);
        body.addProperty("payment_status", 0);
        body.addProperty("should_amount", Math.round(order.get("total").getAsDouble() * 100));
        body.addProperty("total_amount", Math.round(order.get("total").getAsDouble() * 100));
        return Answer.json(body);
    }

    /** A pay request for an unpaid order: the pay parameters its pay kit is handed (which leaves it unpaid). */
    private Answer payment(Call call) {
        JsonObject request = com.google.gson.JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject order = catalogue.find("orders", "id", request.has("order_id") ? request.get("order_id").getAsString() : "");
        if (order == null) {
            return Answer.json(fail("404", "没有这个订单"));
        }
        JsonObject params = new JsonObject();
        params.addProperty("prepayid", order.get("id").getAsString());
        JsonObject body = new JsonObject();
        body.add("order_id", order.get("id"));
        body.add("type", request.get("type"));
        body.addProperty("amount", Math.round(order.get("total").getAsDouble() * 100));
        body.add("pay_params", params);
        return Answer.json(body);
    }

    private JsonObject member(Call call) {
        String token = call.headers.get("token");
        return UserRoutes.member(catalogue, token == null || token.isEmpty() ? call.param("token", "") : token);
    }

    /** The seats of a play that are sold (data file) or locked (here). */
    private java.util.Set<String> taken(JsonObject show, String playId) {
        java.util.Set<String> taken = new java.util.HashSet<>();
        for (String section : new String[]{"sold", "locked"}) {
            if (show.has(section) && show.getAsJsonObject(section).has(playId)) {
                show.getAsJsonObject(section).getAsJsonArray(playId).forEach(e -> taken.add(e.getAsString()));
            }
        }
        return taken;
    }

    /** The show and the play of a play id, or null. */
    private JsonObject[] play(String playId) {
        for (JsonElement s : catalogue.list("shows")) {
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("plays")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(playId)) {
                    return new JsonObject[]{s.getAsJsonObject(), p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * One show's buy calls: performance/{id};detail=1 (the show), performance/{id}/tickets (its
     * prices, one per price id), performance/{id}/shows/{chooseDate} (its plays, each with which
     * prices have stock). {"code":"200","data":...}; an unknown show answers code 404.
     */
    private Answer performance(Call call) {
        if ("show".equals(call.after("performance"))) {
            return salesPlans(call.after("show"), call.after("ticket"));
        }
        JsonObject show = catalogue.find("shows", "id", call.after("performance"));
        if (show == null) {
            return Answer.json(fail("404", "没有这个演出"));
        }
        if (call.is("/tickets")) {
            JsonArray prices = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement p : show.getAsJsonArray("plays")) {
                for (JsonElement pr : p.getAsJsonObject().getAsJsonArray("prices")) {
                    if (seen.add(pr.getAsJsonObject().get("id").getAsString())) {
                        prices.add(price(show, pr.getAsJsonObject()));
                    }
                }
            }
            return Answer.json(ok(prices));
        }
        if (call.after("shows") != null) {
            JsonArray plays = new JsonArray();
            for (JsonElement p : show.getAsJsonArray("plays")) {
                plays.add(play(show, p.getAsJsonObject()));
            }
            return Answer.json(ok(plays));
        }
        return Answer.json(ok(drama(show)));
    }

    /** A price as YPShowsPrice reads it: ticketClassId, name, ticketPrice, stock, order_limit. */
    private static JsonObject price(JsonObject show, JsonObject price) {
        JsonObject out = Catalogue.pick(price, "id", "ticketClassId", "name", "name", "price", "ticketPrice", "stock", "stock");
        out.add("performanceId", show.get("id"));
        out.addProperty("setNum", 1);
        out.addProperty("order_limit", show.get("maxPerOrder").getAsInt());
        out.addProperty("sold_out_status", price.get("stock").getAsInt() == 0 ? 1 : 0);
        out.addProperty("hasInventory", price.get("stock").getAsInt() > 0);
        return out;
    }

    /** A play as YPShowsItem reads it: showId, its start, and which prices have stock. */
    private static JsonObject play(JsonObject show, JsonObject play) {
        java.time.LocalDateTime start = java.time.LocalDateTime.parse(play.get("date").getAsString() + "T" + play.get("time").getAsString());
        long millis = start.atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        JsonObject out = new JsonObject();
        out.add("showId", play.get("id"));
        out.add("performanceId", show.get("id"));
        out.addProperty("startTime", millis);
        out.addProperty("endTime", millis + 2 * 3600_000L);
        out.addProperty("startTimeDateFormatted", start.toLocalDate().toString());
        out.addProperty("startTimeWeekFormatted", " 周" + "一二三四五六日".charAt(start.getDayOfWeek().getValue() - 1) + " ");
        out.addProperty("startTimeTimeFormatted", play.get("time").getAsString());
        out.addProperty("showType", 1);
        out.addProperty("showSeatType", show.get("seated").getAsBoolean() ? 1 : 2);
        out.addProperty("need_real_name", show.get("realName").getAsBoolean() ? "1" : "0");
        JsonObject delivery = new JsonObject();
        JsonArray types = new JsonArray();
        types.add(1);
        if (show.get("delivery").getAsBoolean()) {
            types.add(3);
        }
        delivery.add("types", types);
        out.add("delivery", delivery);
        JsonObject stock = new JsonObject();
        boolean any = false;
        for (JsonElement pr : play.getAsJsonArray("prices")) {
            boolean has = pr.getAsJsonObject().get("stock").getAsInt() > 0;
            stock.addProperty(pr.getAsJsonObject().get("id").getAsString(), has);
            any |= has;
        }
        out.add("ticketIdHasInventoryMap", stock);
        out.addProperty("hasInventory", any);
        out.addProperty("sold_out_status", any ? 0 : 1);
        return out;
    }

    /**
     * A page of the city's shows: performances/{category};k={key};st=0;p={pageNo};s={pageSize}
     * (category 0 for all). {"success","code","data":[show...],"paging"}.
     */
    private Answer performances(Call call) {
        JsonObject city = city(call);
        if (city == null) {
            return Answer.error(400, "城市参数错误");
        }
        String category = call.after("performances");
        if (!"0".equals(category) && catalogue.find("showCategories", "id", category) == null) {
            return Answer.error(404, "没有这个演出类别");
        }
        String key = call.matrix("k", "").trim();
        JsonArray shows = catalogue.where("shows", s -> s.get("cityId").getAsString().equals(city.get("id").getAsString())
                && ("0".equals(category) || s.get("categoryId").getAsString().equals(category))
                && (key.isEmpty() || s.get("name").getAsString().contains(key) || venue(s).get("name").getAsString().contains(key)));
        int pageNo = Math.max(1, parse(call.matrix("p", "1")));
        int pageSize = Math.max(1, parse(call.matrix("s", "10")));
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalogue.page(shows, (pageNo - 1) * pageSize, pageSize)) {
            data.add(drama(e.getAsJsonObject()));
        }
        JsonObject body = ok(data);
        body.add("paging", paging(pageNo, pageSize, shows.size()));
        return Answer.json(body);
    }

    /**
     * The city's venues with shows on sale, most first, paged by pageNo/pageSize, each with its
     * first performanceNumber shows: {"data":[{"shopId","shopName","sellingPerformanceNumber","firstPagePerformance"}]}.
     */
    private Answer hotVenues(Call call) {
        JsonObject city = city(call);
        if (city == null) {
            return Answer.error(400, "城市参数错误");
        }
        JsonArray venues = catalogue.where("venues", v -> v.get("cityId").getAsString().equals(city.get("id").getAsString())
                && showsAt(v).size() > 0);
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        venues.forEach(sorted::add);
        sorted.sort((a, b) -> showsAt(b.getAsJsonObject()).size() - showsAt(a.getAsJsonObject()).size());
        JsonArray ordered = new JsonArray();
        sorted.forEach(ordered::add);
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int pageNo = Math.max(1, call.intParam("pageNo", 1));
        int number = Math.max(0, call.intParam("performanceNumber", 2));
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalogue.page(ordered, (pageNo - 1) * pageSize, pageSize)) {
            JsonObject venue = e.getAsJsonObject();
            JsonObject out = Catalogue.pick(venue, "id", "shopId", "name", "shopName", "address", "address");
            JsonArray shows = showsAt(venue);
            out.addProperty("sellingPerformanceNumber", shows.size());
            JsonArray first = new JsonArray();
            for (JsonElement s : Catalogue.page(shows, 0, number)) {
                first.add(Catalogue.pick(s.getAsJsonObject(), "id", "performanceId", "name", "name", "poster", "posterUrl"));
            }
            out.add("firstPagePerformance", first);
            data.add(out);
        }
        return Answer.json(ok(data));
    }

    /**
     * The open api's show methods: theatreDetail (JSON, asked with format=json), theatreDramaList
     * and dramaDetail (XML, read by HotDramaHandler and DramaDetailHandler).
     */
    private Answer openApi(Call call, String name) {
        switch (name) {
            case "theatreDetail": {
                JsonObject venue = catalogue.find("venues", "id", call.param("theatreid", ""));
                if (venue == null) {
                    return Answer.error(404, "没有这个场馆");
                }
                JsonObject city = catalogue.city(venue.get("cityId").getAsString());
                JsonObject detail = Catalogue.pick(venue, "id", "shopId", "name", "shopName", "address", "address",
                        "phone", "mobile", "lat", "lat", "lng", "lng");
                detail.addProperty("city_id", city.get("cityCode").getAsString());
                detail.addProperty("city_name", city.get("name").getAsString());
                detail.addProperty("title", venue.get("name").getAsString());
                JsonObject body = new JsonObject();
                body.addProperty("code", "0000");
                body.add("data", detail);
                return Answer.json(body);
            }
            case "theatreDramaList": {
                JsonObject venue = catalogue.find("venues", "id", call.param("theatreid", ""));
                if (venue == null) {
                    return xmlError("4004", "没有这个场馆");
                }
                JsonArray page = Catalogue.page(showsAt(venue), call.intParam("from", 0), call.intParam("maxnum", 10));
                StringBuilder xml = new StringBuilder("<data><dramaList>");
                for (JsonElement e : page) {
                    xml.append(dramaXml(e.getAsJsonObject(), false));
                }
                return Answer.xml(xml.append("</dramaList></data>").toString());
            }
            case "dramaDetail": {
                JsonObject show = catalogue.find("shows", "id", call.param("dramaid", ""));
                if (show == null) {
                    return xmlError("4004", "没有这个演出");
                }
                return Answer.xml("<data>" + dramaXml(show, true) + "</data>");
            }
            default:
                return null;
        }
    }

    /** A show as the open api's XML: the elements the drama handlers read. */
    private String dramaXml(JsonObject show, boolean detail) {
        JsonObject d = drama(show);
        StringBuilder x = new StringBuilder("<drama>");
        element(x, "dramaid", d.get("performanceId").getAsString());
        element(x, "dramaname", d.get("name").getAsString());
        element(x, "logo", d.get("posterUrl").getAsString());
        element(x, "theatrenames", d.get("shopName").getAsString());
        element(x, "citycode", d.get("cityId").getAsString());
        String range = d.get("showTimeRange").getAsString();
        element(x, "releasedate", range.split("至")[0]);
        element(x, "enddate", range.contains("至") ? range.split("至")[1] : range);
        element(x, "prices", d.get("priceRange").getAsString().replace('-', ','));
        element(x, "openSeat", show.get("seated").getAsBoolean() ? "1" : "0");
        element(x, "highlight", d.get("detail").getAsString());
        element(x, detail ? "dramatype" : "commendsign", d.get("type").getAsString());
        if (detail) {
            element(x, "content", d.get("detail").getAsString());
        }
        return x.append("</drama>").toString();
    }

    private static void element(StringBuilder x, String name, String text) {
        x.append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    private static Answer xmlError(String code, String message) {
        StringBuilder x = new StringBuilder("<data>");
        element(x, "code", code);
        element(x, "error", message);
        return Answer.xml(x.append("</data>").toString());
    }

    /** A show as the app's Drama reads it. */
    private JsonObject drama(JsonObject show) {
        JsonObject venue = venue(show);
        JsonObject city = catalogue.city(show.get("cityId").getAsString());
        JsonObject category = catalogue.find("showCategories", "id", show.get("categoryId").getAsString());
        JsonObject d = Catalogue.pick(show, "id", "performanceId", "name", "name", "poster", "posterUrl", "summary", "detail",
                "categoryId", "categoryId");
        d.addProperty("cityId", city.get("cityCode").getAsInt());
        d.addProperty("cityName", city.get("name").getAsString());
        d.addProperty("type", category == null ? "" : category.get("name").getAsString());
        d.addProperty("seatType", show.get("seated").getAsBoolean() ? 1 : 0);
        d.add("shopId", venue.get("id"));
        d.add("shopName", venue.get("name"));
        d.add("address", venue.get("address"));
        d.add("lat", venue.get("lat"));
        d.add("lng", venue.get("lng"));
        JsonArray plays = show.getAsJsonArray("plays");
        String first = plays.get(0).getAsJsonObject().get("date").getAsString();
        String last = plays.get(plays.size() - 1).getAsJsonObject().get("date").getAsString();
        d.addProperty("showTimeRange", first.equals(last) ? first : first + "至" + last);
        double min = Double.MAX_VALUE;
        double max = 0;
        int stock = 0;
        for (JsonElement p : plays) {
            for (JsonElement pr : p.getAsJsonObject().getAsJsonArray("prices")) {
                double price = pr.getAsJsonObject().get("price").getAsDouble();
                min = Math.min(min, price);
                max = Math.max(max, price);
                stock += pr.getAsJsonObject().get("stock").getAsInt();
            }
        }
        d.addProperty("priceRange", min == max ? money(min) : money(min) + "-" + money(max));
        d.addProperty("lowestPrice", min);
        d.addProperty("inventoryCount", String.valueOf(stock));
        d.addProperty("ticketStatus", stock == 0 ? 4 : 1);
        return d;
    }

    private JsonObject venue(JsonObject show) {
        return catalogue.find("venues", "id", show.get("venueId").getAsString());
    }

    private JsonArray showsAt(JsonObject venue) {
        return catalogue.where("shows", s -> s.get("venueId").getAsString().equals(venue.get("id").getAsString()));
    }

    /** The request's city: cityId or ci, a city code (or id). */
    private JsonObject city(Call call) {
        String code = call.param("cityId", call.param("ci", ""));
        return code.isEmpty() ? null : catalogue.city(code);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", "200");
        body.addProperty("msg", "成功");
        body.add("data", data);
        return body;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("code", code);
        body.addProperty("msg", message);
        return body;
    }

    private static JsonObject paging(int pageNo, int pageSize, int total) {
        JsonObject paging = new JsonObject();
        paging.addProperty("pageNo", pageNo);
        paging.addProperty("pageSize", pageSize);
        paging.addProperty("totalHits", total);
        paging.addProperty("hasMore", pageNo * pageSize < total);
        return paging;
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

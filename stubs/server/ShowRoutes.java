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
        if (call.after("performance") != null) {
            return performance(call);
        }
        return null;
    }

    /**
     * One show's buy calls: performance/{id};detail=1 (the show), performance/{id}/tickets (its
     * prices, one per price id), performance/{id}/shows/{chooseDate} (its plays, each with which
     * prices have stock). {"code":"200","data":...}; an unknown show answers code 404.
     */
    private Answer performance(Call call) {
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

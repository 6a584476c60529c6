// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The stand-in's cinema calls, computed from the catalogue. */
final class CinemaRoutes implements Routes {
    private final Catalogue catalogue;
    private final MovieTradeRoutes trade;

    CinemaRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.trade = new MovieTradeRoutes(catalogue);
    }

    @Override
    public Answer answer(Call call) {
        Answer order = trade.answer(call);
        if (order != null) {
            return order;
        }
        if (call.is("/mmcs/cinema/v1/select/cinemas.json") || call.is("/mmcs/cinema/v1/select/movie/cinemas.json")) {
            return cinemaList(call);
        }
        if (call.is("/mmcs/cinema/v1/select/items.json")) {
            return filterItems(call);
        }
        if (call.is("/mmcs/cinema/v1/recommend/cinemas.json")) {
            // the other cinemas of the cinema's city
            JsonObject cinema = cinemaOf(call);
            if (cinema == null) {
                return Answer.error(404, "no such cinema");
            }
            JsonArray others = new JsonArray();
            catalogue.where("cinemas", c -> c.get("cityId").equals(cinema.get("cityId")) && !c.get("id").equals(cinema.get("id")))
                    .forEach(c -> others.add(cinema(c.getAsJsonObject())));
            return MovieRoutes.data(MovieRoutes.wrap("cinemas", Catalogue.page(others, call.intParam("offset", 0), call.intParam("limit", 10))));
        }
        if (call.is("/mmcs/show/v1/movie/showdays.json")) {
            return showDays(call);
        }
        if (call.is("/mmcs/cinema/v1/cinema.json")) {
            JsonObject cinema = cinemaOf(call);
            return cinema == null ? Answer.error(404, "no such cinema") : MovieRoutes.data(detail(cinema));
        }
        if (call.is("/mmcs/show/v2/cinema/shows.json")) {
            return shows(call);
        }
        if (call.is("/seat/v8/show/seats.json")) {
            return seats(call);
        }
        return null;
    }

    /** The sold and locked seats of a session ("row-column"). */
    static List<String> taken(JsonObject session) {
        List<String> taken = new ArrayList<>();
        for (String field : new String[]{"sold", "locked"}) {
            if (session.has(field)) {
                session.getAsJsonArray(field).forEach(e -> taken.add(e.getAsString()));
            }
        }
        return taken;
    }

    /**
     * A session's seat map (MovieSeatInfo): the hall's rows from the data file's seatMaps ("A" a
     * seat, "_" an aisle), sold or locked seats taken (status 2); one section priced at the
     * session's price for 1 to the cinema's maxSeats seats.
     */
    private Answer seats(Call call) {
        JsonObject session = catalogue.find("sessions", "id", call.param("seqNo", ""));
        if (session == null) {
            return Answer.error(404, "no such session");
        }
        JsonObject cinema = catalogue.find("cinemas", "id", session.get("cinemaId").getAsString());
        JsonObject hall = hall(cinema, session);
        JsonObject movie = catalogue.find("movies", "id", session.get("movieId").getAsString());
        List<String> taken;
        synchronized (catalogue) {
            taken = taken(session);
        }
        JsonArray rows = new JsonArray();
        JsonArray map = catalogue.data.getAsJsonObject("seatMaps").getAsJsonObject(hall.get("seatMap").getAsString()).getAsJsonArray("rows");
        int columns = 0;
        for (int r = 0; r < map.size(); r++) {
            String line = map.get(r).getAsString();
            columns = Math.max(columns, line.length());
            JsonArray seats = new JsonArray();
            for (int c = 0; c < line.length(); c++) {
                String id = (r + 1) + "-" + (c + 1);
                JsonObject seat = new JsonObject();
                seat.addProperty("rowId", String.valueOf(r + 1));
                seat.addProperty("rowNum", r + 1);
                seat.addProperty("columnId", String.valueOf(c + 1));
                seat.addProperty("seatNo", id);
                seat.addProperty("sectionId", "1");
                boolean isSeat = line.charAt(c) == 'A';
                seat.addProperty("seatType", isSeat ? "N" : "E");
                seat.addProperty("seatStatus", !isSeat ? 0 : taken.contains(id) ? 2 : 1);
                seats.add(seat);
            }
            JsonObject row = new JsonObject();
            row.addProperty("rowId", String.valueOf(r + 1));
            row.addProperty("rowNum", r + 1);
            row.add("seats", seats);
            rows.add(row);
        }
        JsonObject region = new JsonObject();
        region.addProperty("regionId", "1");
        region.addProperty("regionName", hall.get("name").getAsString());
        region.addProperty("rowSize", map.size());
        region.addProperty("columnSize", columns);
        region.add("rows", rows);
        JsonArray regions = new JsonArray();
        regions.add(region);

        int limit = cinema.get("maxSeats").getAsInt();
        double price = session.get("price").getAsDouble();
        JsonObject seatsPrice = new JsonObject();
        JsonObject seatsPriceDetail = new JsonObject();
        for (int n = 1; n <= limit; n++) {
            JsonObject p = new JsonObject();
            p.addProperty("price", price(price));
            p.addProperty("totalPrice", price(price * n));
            JsonArray desc = new JsonArray();
            for (int i = 0; i < n; i++) {
                JsonObject d = new JsonObject();
                d.addProperty("price", price(price));
                desc.add(d);
            }
            p.add("desc", desc);
            seatsPrice.add(String.valueOf(n), p);
            JsonObject detail = new JsonObject();
            detail.addProperty("price", price(price * n));
            detail.addProperty("display", false);
            seatsPriceDetail.add(String.valueOf(n), detail);
        }
        JsonObject holder = new JsonObject();
        holder.add("seatsPrice", seatsPrice);
        holder.add("seatsPriceDetail", seatsPriceDetail);
        JsonObject prices = new JsonObject();
        prices.add("1", holder);

        JsonObject seat = new JsonObject();
        seat.add("regions", regions);
        JsonObject image = new JsonObject();
        image.add("seatLegends", new JsonArray());
        seat.add("image", image);
        JsonObject recommendation = new JsonObject();
        recommendation.addProperty("isShowRecommendation", 0);
        seat.add("recommendation", recommendation);
        JsonObject section = new JsonObject();
        section.addProperty("sectionPrice", price(price));
        section.addProperty("sectionName", hall.get("name").getAsString());
        section.addProperty("index", 0);
        seat.add("section", MovieRoutes.wrap("1", section));

        JsonObject show = Catalogue.pick(session, "date", "showDate", "time", "showTime", "language", "lang", "version", "dim");
        show.addProperty("seqNo", session.get("id").getAsString());
        show.add("showId", session.get("id"));
        show.addProperty("buyNumLimit", limit);
        JsonObject data = new JsonObject();
        data.add("show", show);
        data.add("movie", Catalogue.pick(movie, "id", "movieId", "name", "movieName"));
        JsonObject hallInfo = Catalogue.pick(hall, "id", "hallId", "name", "hallName");
        data.add("hall", hallInfo);
        data.add("cinema", Catalogue.pick(cinema, "id", "cinemaId", "name", "cinemaName"));
        data.add("seat", seat);
        data.add("price", prices);
        return MovieRoutes.data(data);
    }

    /** The cinema a call names by cinemaId, poiId or shopId (the stand-in gives all three the cinema's id). */
    JsonObject cinemaOf(Call call) {
        for (String name : new String[]{"cinemaId", "poiId", "shopId"}) {
            String id = call.param(name, null);
            if (id != null && !id.equals("0") && !id.equals("-1")) {
                return catalogue.find("cinemas", "id", id);
            }
        }
        return null;
    }

    /**
     * A cinema's movies with their sessions by date (MovieCinemaShowList): each movie that plays
     * there, its dates, each date's sessions (PList); the asked movie is the selected one.
     */
    private Answer shows(Call call) {
        JsonObject cinema = cinemaOf(call);
        if (cinema == null) {
            return Answer.error(404, "no such cinema");
        }
        List<String> movieIds = new ArrayList<>();
        for (JsonObject s : sessions(cinema, null, null)) {
            if (!movieIds.contains(s.get("movieId").getAsString())) {
                movieIds.add(s.get("movieId").getAsString());
            }
        }
        JsonArray movies = new JsonArray();
        for (String movieId : movieIds) {
            JsonObject movie = MovieRoutes.summary(catalogue.find("movies", "id", movieId), false);
            TreeSet<String> dates = new TreeSet<>();
            sessions(cinema, movieId, null).forEach(s -> dates.add(s.get("date").getAsString()));
            JsonArray shows = new JsonArray();
            for (String date : dates) {
                JsonArray plist = new JsonArray();
                for (JsonObject s : sessions(cinema, movieId, date)) {
                    JsonObject p = Catalogue.pick(s, "time", "tm", "date", "dt", "language", "lang", "version", "tp", "endTime", "endTime");
                    p.addProperty("seqNo", s.get("id").getAsString());
                    p.addProperty("sellPr", price(s.get("price").getAsDouble()));
                    p.addProperty("th", hall(cinema, s).get("name").getAsString());
                    p.addProperty("enterShowSeat", 1);
                    p.addProperty("ticketStatus", 0);
                    plist.add(p);
                }
                JsonObject show = new JsonObject();
                show.addProperty("showDate", date);
                show.addProperty("hasShow", 1);
                show.add("plist", plist);
                shows.add(show);
            }
            movie.add("shows", shows);
            movies.add(movie);
        }
        JsonObject data = Catalogue.pick(cinema, "id", "cinemaId", "id", "poiId", "name", "cinemaName");
        data.addProperty("sell", true);
        data.add("movies", movies);
        data.addProperty("selectedMovieSeq", Math.max(0, movieIds.indexOf(call.param("movieId", ""))));
        return MovieRoutes.data(data);
    }

    static JsonObject hall(JsonObject cinema, JsonObject session) {
        for (JsonElement h : cinema.getAsJsonArray("halls")) {
            if (h.getAsJsonObject().get("id").equals(session.get("hallId"))) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dates a movie plays in the city's cinemas: {"data":{"dates":[{"date"}]}}. */
    private Answer showDays(Call call) {
        JsonObject city = catalogue.city(call.param("cityId", call.param("ci", "")));
        String movieId = call.param("movieId", null);
        if (city == null || movieId == null || catalogue.find("movies", "id", movieId) == null) {
            return Answer.error(400, "unknown city or movie");
        }
        TreeSet<String> dates = new TreeSet<>();
        for (JsonElement e : catalogue.where("cinemas", c -> c.get("cityId").equals(city.get("id")))) {
            sessions(e.getAsJsonObject(), movieId, null).forEach(s -> dates.add(s.get("date").getAsString()));
        }
        JsonArray out = new JsonArray();
        for (String date : dates) {
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            out.add(d);
        }
        return MovieRoutes.data(MovieRoutes.wrap("dates", out));
    }

    /** The cinemas of the city, narrowed by the filters asked for, sorted, paged: {"data":{"cinemas"}}. */
    private Answer cinemaList(Call call) {
        JsonObject city = catalogue.city(call.param("cityId", call.param("ci", "")));
        if (city == null) {
            return Answer.error(400, "unknown city");
        }
        String movieId = call.param("movieId", null);
        String date = call.param("showDate", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalogue.where("cinemas", c -> c.get("cityId").equals(city.get("id")))) {
            JsonObject c = e.getAsJsonObject();
            if (matches(c, call, city) && (movieId == null || !sessions(c, movieId, date).isEmpty())) {
                found.add(c);
            }
        }
        if ("price".equals(call.param("sort", ""))) {
            found.sort((a, b) -> Double.compare(lowestPrice(a, movieId), lowestPrice(b, movieId)));
        }
        JsonArray cinemas = new JsonArray();
        for (JsonObject c : found) {
            JsonObject item = cinema(c);
            double price = lowestPrice(c, movieId);
            if (price < Double.MAX_VALUE) {
                item.addProperty("sellPrice", price(price));
            }
            cinemas.add(item);
        }
        return MovieRoutes.data(MovieRoutes.wrap("cinemas", Catalogue.page(cinemas, call.intParam("offset", 0), call.intParam("limit", 20))));
    }

    /** Whether a cinema passes the district, brand and service filters (ids as filterItems gives them). */
    private boolean matches(JsonObject c, Call call, JsonObject city) {
        int district = call.intParam("districtId", -1);
        int brand = call.intParam("brandId", -1);
        int service = call.intParam("serviceId", -1);
        return (district <= 0 || indexOf(city.getAsJsonArray("areas"), c.get("area").getAsString()) == district)
                && (brand <= 0 || indexOf(brands(), c.get("brand").getAsString()) == brand)
                && (service <= 0 || c.getAsJsonArray("services").contains(services().get(service - 1)));
    }

    /** The filter groups of the city's cinemas (MovieCinemaFilterInfo): district, brand, service; ids from 1, -1 for all. */
    private Answer filterItems(Call call) {
        JsonObject city = catalogue.city(call.param("cityId", call.param("ci", "")));
        if (city == null) {
            return Answer.error(400, "unknown city");
        }
        JsonArray inCity = catalogue.where("cinemas", c -> c.get("cityId").equals(city.get("id")));
        JsonArray districts = new JsonArray();
        districts.add(item("全部", -1, inCity.size(), new JsonArray()));
        JsonArray areas = city.getAsJsonArray("areas");
        for (int i = 0; i < areas.size(); i++) {
            JsonArray all = new JsonArray();
            int count = count(inCity, "area", areas.get(i));
            all.add(item("全部", -1, count, null));
            districts.add(item(areas.get(i).getAsString(), i + 1, count, all));
        }
        JsonObject data = new JsonObject();
        data.add("district", item("区域", -1, inCity.size(), districts));
        data.add("brand", group("品牌", brands(), inCity, "brand"));
        data.add("service", group("特色", services(), inCity, "services"));
        return MovieRoutes.data(data);
    }

    private static JsonObject group(String name, JsonArray values, JsonArray cinemas, String field) {
        JsonArray subs = new JsonArray();
        subs.add(item("全部", -1, cinemas.size(), null));
        for (int i = 0; i < values.size(); i++) {
            int count = count(cinemas, field, values.get(i));
            if (count > 0) {
                subs.add(item(values.get(i).getAsString(), i + 1, count, null));
            }
        }
        return item(name, -1, cinemas.size(), subs);
    }

    private static int count(JsonArray cinemas, String field, JsonElement value) {
        int n = 0;
        for (JsonElement e : cinemas) {
            JsonElement v = e.getAsJsonObject().get(field);
            n += v.isJsonArray() ? (v.getAsJsonArray().contains(value) ? 1 : 0) : (v.equals(value) ? 1 : 0);
        }
        return n;
    }

    private static JsonObject item(String name, int id, int count, JsonArray subItems) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("id", id);
        o.addProperty("count", count);
        if (subItems != null) {
            o.add("subItems", subItems);
        }
        return o;
    }

    /** Every brand of the data file, in name order (a brand's id is its place here, from 1). */
    private JsonArray brands() {
        return distinct("brand");
    }

    /** Every service of the data file, in name order. */
    private JsonArray services() {
        return distinct("services");
    }

    private JsonArray distinct(String field) {
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement e : catalogue.list("cinemas")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v.isJsonArray()) {
                v.getAsJsonArray().forEach(s -> names.add(s.getAsString()));
            } else {
                names.add(v.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        names.forEach(out::add);
        return out;
    }

    private static int indexOf(JsonArray values, String value) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getAsString().equals(value)) {
                return i + 1;
            }
        }
        return -1;
    }

    /** The sessions of a cinema, of one movie (or all when null), on one date (or all when null). */
    List<JsonObject> sessions(JsonObject cinema, String movieId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : catalogue.where("sessions", s -> s.get("cinemaId").equals(cinema.get("id"))
                && (movieId == null || s.get("movieId").getAsString().equals(movieId))
                && (date == null || s.get("date").getAsString().equals(date)))) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private double lowestPrice(JsonObject cinema, String movieId) {
        double low = Double.MAX_VALUE;
        for (JsonObject s : sessions(cinema, movieId, null)) {
            low = Math.min(low, s.get("price").getAsDouble());
        }
        return low;
    }

    static String price(double price) {
        return price == Math.floor(price) ? String.valueOf((long) price) : String.valueOf(price);
    }

    /** A cinema's detail: with snacks, its sale cell (saleInfo: how many, from the lowest price), which opens its deal list. */
    private static JsonObject detail(JsonObject c) {
        JsonObject o = cinema(c);
        JsonArray snacks = c.getAsJsonArray("snacks");
        if (snacks.size() > 0) {
            double low = Double.MAX_VALUE;
            for (JsonElement s : snacks) {
                low = Math.min(low, s.getAsJsonObject().get("price").getAsDouble());
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("title", "卖品");
            sale.addProperty("content", snacks.size() + "种卖品 " + price(low) + "元起");
            sale.addProperty("lstPrice", low);
            o.add("saleInfo", sale);
        }
        return o;
    }

    /** A cinema as the lists and the detail read it (MovieCinema). */
    static JsonObject cinema(JsonObject c) {
        JsonObject o = Catalogue.pick(c, "id", "cinemaId", "id", "poiId", "id", "shopId", "name", "nm", "address", "addr",
                "phone", "tel", "lat", "lat", "lng", "lng");
        JsonObject tag = new JsonObject();
        tag.addProperty("sell", 1);
        tag.addProperty("snack", c.getAsJsonArray("snacks").size() > 0 ? 1 : 0);
        tag.add("hallType", c.getAsJsonArray("services"));
        o.add("tag", tag);
        return o;
    }
}

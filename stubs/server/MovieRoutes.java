package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's city and movie calls, computed from the catalogue. */
final class MovieRoutes implements Routes {
    private final Catalogue catalogue;

    MovieRoutes(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public Answer answer(Call call) {
        if (call.is("/dianying/cities.json")) {
            return cities();
        }
        if (call.is("/mmdb/movie/v5/list/hot.json")) {
            // the home tab (DramaApi -> MYMovieWrapper): {"movieModel":{"hot":[...]}}
            return Answer.json(wrap("movieModel", "hot", movies(call, true, true)));
        }
        if (call.is("/mmdb/movie/v3/list/hot.json")) {
            // MovieService -> MovieResponseAdapter<MovieHotsList>: {"data":{"hot","movieIds"}}
            JsonArray hot = movies(call, true, false);
            JsonObject data = wrap("hot", hot);
            JsonArray ids = new JsonArray();
            hot.forEach(m -> ids.add(m.getAsJsonObject().get("id")));
            data.add("movieIds", ids);
            return data(data);
        }
        if (call.is("/mmdb/movie/v1/list/wish/order/coming.json")) {
            // DramaApi reads {"movieModel":{"coming"}}, MovieService's most-wished list {"data":{"coming"}}
            JsonObject body = wrap("movieModel", "coming", movies(call, false, true));
            body.add("data", wrap("coming", movies(call, false, false)));
            return Answer.json(body);
        }
        return null;
    }

    /** The city list: {"cts":[{"id","nm","py","citycode"}]}. */
    private Answer cities() {
        JsonArray cts = new JsonArray();
        for (JsonElement e : catalogue.list("cities")) {
            JsonObject city = Catalogue.pick(e.getAsJsonObject(), "id", "id", "name", "nm", "pinyin", "py", "cityCode", "citycode");
            cts.add(city);
        }
        JsonObject body = new JsonObject();
        body.add("cts", cts);
        return Answer.json(body);
    }

    /**
     * The movies now showing (with a session in the asked city, when one is named) or coming
     * (most wished first), paged by offset/limit; home tab items (MYMovie: int scores, text wish)
     * or trade items (Movie).
     */
    private JsonArray movies(Call call, boolean showing, boolean home) {
        JsonObject city = catalogue.city(call.param("cityId", call.param("ci", "")));
        JsonArray found = catalogue.where("movies", m -> m.get("showing").getAsBoolean() == showing
                && (!showing || city == null || playsIn(m, city)));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        found.forEach(e -> list.add(e.getAsJsonObject()));
        if (!showing) {
            list.sort((a, b) -> Long.compare(b.get("wish").getAsLong(), a.get("wish").getAsLong()));
        }
        JsonArray out = new JsonArray();
        list.forEach(m -> out.add(summary(m, home)));
        return Catalogue.page(out, call.intParam("offset", 0), call.intParam("limit", 20));
    }

    private boolean playsIn(JsonObject movie, JsonObject city) {
        for (JsonElement s : catalogue.where("sessions", s -> s.get("movieId").equals(movie.get("id")))) {
            JsonObject cinema = catalogue.find("cinemas", "id", s.getAsJsonObject().get("cinemaId").getAsString());
            if (cinema != null && cinema.get("cityId").equals(city.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A movie as the lists read it. */
    static JsonObject summary(JsonObject m, boolean home) {
        JsonObject o = Catalogue.pick(m, "id", "id", "name", "nm", "englishName", "enm", "poster", "img", "releaseDate", "rt",
                "director", "dir", "type", "cat", "summary", "desc", "duration", "dur");
        double score = m.get("score").getAsDouble();
        if (home) {
            o.addProperty("mk", Math.round(score));
            o.addProperty("sc", Math.round(score));
            o.addProperty("wish", m.get("wish").getAsString());
        } else {
            o.addProperty("mk", score);
            o.addProperty("sc", score);
            o.add("wish", m.get("wish"));
        }
        o.addProperty("will", !m.get("showing").getAsBoolean());
        o.addProperty("showst", m.get("showing").getAsBoolean() ? 3 : 1);
        o.addProperty("globalReleased", m.get("showing").getAsBoolean());
        o.addProperty("pubDesc", m.get("releaseDate").getAsString() + "上映");
        return o;
    }

    static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    static JsonObject wrap(String outer, String inner, JsonElement value) {
        return wrap(outer, wrap(inner, value));
    }

    /** The trade calls' envelope, read both as MovieResponseAdapter and MovieMmcsResponse. */
    static Answer data(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("code", 0);
        body.add("data", data);
        return Answer.json(body);
    }
}

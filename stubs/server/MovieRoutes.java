// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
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
        if (call.path.startsWith("/mmdb/movie/v5/") && call.is(".json") && call.after("v5").matches("\\d+\\.json")) {
            // a movie's detail: {"data":{"movie":{...}}} (MovieWrapper of the detail page and of the trade module)
            JsonObject movie = movie(call.after("v5").replace(".json", ""));
            return movie == null ? Answer.error(404, "no such movie") : data(wrap("movie", detail(movie, call.param("userId", ""))));
        }
        if (call.path.startsWith("/mmdb/movie/tips/")) {
            JsonObject movie = movie(call.after("tips"));
            JsonObject tips = new JsonObject();
            tips.add("tips", new JsonArray());
            return movie == null ? Answer.error(404, "no such movie") : data(tips);
        }
        if (call.path.contains("/v7/movie/") && call.is("/celebrities.json")) {
            // the cast: {"data":[[actor, ...]]}, cr 1 an actor
            JsonObject movie = movie(call.after("movie"));
            if (movie == null) {
                return Answer.error(404, "no such movie");
            }
            JsonArray group = new JsonArray();
            for (JsonElement id : movie.getAsJsonArray("actors")) {
                JsonObject actor = catalogue.find("actors", "id", id.getAsString());
                JsonObject a = Catalogue.pick(actor, "id", "id", "name", "cnm", "englishName", "enm", "avatar", "avatar", "role", "roles");
                a.addProperty("cr", 1);
                group.add(a);
            }
            JsonArray groups = new JsonArray();
            groups.add(group);
            return data(groups);
        }
        if (call.path.startsWith("/mmdb/movie/photos/")) {
            // the stills: {"data":{"photos":[{id,olink,tlink,type}]}} (type 1 stills; 0 asks for all), {"data":{"types"}}
            JsonObject movie = movie(call.after("photos"));
            if (movie == null) {
                return Answer.error(404, "no such movie");
            }
            JsonArray stills = movie.getAsJsonArray("stills");
            if (call.is("/types.json")) {
                JsonObject type = new JsonObject();
                type.addProperty("type", 1);
                type.addProperty("desc", "剧照");
                JsonArray types = new JsonArray();
                types.add(type);
                return data(wrap("types", types));
            }
            JsonArray photos = new JsonArray();
            int type = call.intParam("type", 0);
            for (int i = 0; type <= 1 && i < stills.size(); i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("id", movie.get("id").getAsLong() * 100 + i + 1);
                photo.add("olink", stills.get(i));
                photo.add("tlink", stills.get(i));
                photo.addProperty("type", 1);
                photos.add(photo);
            }
            return data(wrap("photos", photos));
        }
        if (call.is("/review/v1/comments.json") && "GET".equals(call.method)) {
            return comments(call);
        }
        if (call.is("/review/v1/comments/movie/tag.json")) {
            return movie(call.param("movieId", null)) == null ? Answer.error(404, "no such movie") : data(new JsonArray());
        }
        if (call.path.startsWith("/sns/news/") && call.after("target") != null) {
            // no news in the data file: an empty page
            JsonObject news = wrap("newsList", new JsonArray());
            news.add("paging", paging(call, 0));
            return data(news);
        }
        if (call.is("/mmdb/v1/wish.json")) {
            return wish(call);
        }
        if (call.path.contains("/celebrity/")) {
            return actor(call);
        }
        if (call.is("/mmdb/search/integrated/keyword/v1/list.json")) {
            return search(call);
        }
        if (call.is("/feature/v1/mbox.json")) {
            JsonObject movie = movie(call.after("movie"));
            return movie == null ? Answer.error(404, "no such movie") : data(wrap("globalRelease", movie.get("showing")));
        }
        return null;
    }

    /**
     * The signed-in member (userId) wants to see a movie (POST) or no longer (DELETE): kept in the
     * member's wishMovies while the stand-in runs, the movie's wish count follows; MovieWish.
     */
    private Answer wish(Call call) {
        JsonObject member = catalogue.find("members", "id", call.param("userId", ""));
        JsonObject movie = movie(call.param("movieId", null));
        if (member == null) {
            return Answer.error(401, "请先登录");
        }
        if (movie == null) {
            return Answer.error(404, "no such movie");
        }
        boolean want = call.method.equals("POST");
        synchronized (catalogue) {
            if (!member.has("wishMovies")) {
                member.add("wishMovies", new JsonArray());
            }
            JsonArray wishes = member.getAsJsonArray("wishMovies");
            if (wishes.contains(movie.get("id")) != want) {
                if (want) {
                    wishes.add(movie.get("id"));
                } else {
                    wishes.remove(movie.get("id"));
                }
                movie.addProperty("wish", movie.get("wish").getAsLong() + (want ? 1 : -1));
            }
        }
        JsonObject out = new JsonObject();
        out.add("movieId", movie.get("id"));
        out.addProperty("wishst", want ? 1 : 0);
        out.add("wish", movie.get("wish"));
        return data(out);
    }

    /** An actor's page: the actor, the movies they play in, no honours, relations or photos. */
    private Answer actor(Call call) {
        String id = call.after("celebrity");
        JsonObject actor = id == null ? null : catalogue.find("actors", "id", id.replace(".json", ""));
        if (actor == null) {
            return Answer.error(404, "no such actor");
        }
        if (call.is(".json") && call.after("celebrity").endsWith(".json")) {
            JsonObject o = Catalogue.pick(actor, "id", "id", "name", "cnm", "englishName", "enm", "avatar", "avatar", "birthday", "birthday", "summary", "desc");
            JsonArray works = works(actor);
            o.addProperty("representative", works.size() == 0 ? "" : works.get(0).getAsJsonObject().get("name").getAsString());
            return data(o);
        }
        if (call.is("/rank/movies.json")) {
            JsonArray works = works(actor);
            JsonObject body = wrap("data", wrap("movies", Catalogue.page(works, call.intParam("offset", 0), call.intParam("limit", 10))));
            body.add("paging", paging(call, works.size()));
            return Answer.json(body);
        }
        if (call.is("/photos.json")) {
            return data(wrap("photos", new JsonArray()));
        }
        if (call.is("/photos/types.json")) {
            return data(wrap("types", new JsonArray()));
        }
        if (call.is("/relationship.json")) {
            return data(wrap("relations", new JsonArray()));
        }
        return call.is("/honors.json") ? data(new JsonObject()) : null;
    }

    /** The movies an actor plays in (ActorWork): the role as desc, sections titled by release year. */
    private JsonArray works(JsonObject actor) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.where("movies", m -> m.getAsJsonArray("actors").contains(actor.get("id")))) {
            JsonObject m = e.getAsJsonObject();
            JsonObject work = Catalogue.pick(m, "id", "id", "name", "name", "poster", "avatar", "releaseDate", "rt", "score", "sc", "wish", "wish");
            work.add("desc", actor.get("role"));
            work.addProperty("title", m.get("releaseDate").getAsString().substring(0, 4));
            work.addProperty("showst", m.get("showing").getAsBoolean() ? 3 : 1);
            work.add("globalReleased", m.get("showing"));
            out.add(work);
        }
        return out;
    }

    /**
     * Search by keyword (VerticalSearchResult): the asked kinds ("stype" [{type}]: 0 movies, 2 the
     * city's cinemas) whose name contains the keyword, each kind {"type","total","list"} paged;
     * kinds with no match are left out, so a keyword nothing matches gives an empty data.
     */
    private Answer search(Call call) {
        String keyword = call.param("keyword", null);
        if (keyword == null) {
            return Answer.error(400, "keyword missing");
        }
        String key = keyword.trim().toLowerCase();
        String stype = call.param("stype", "[]");
        JsonObject city = catalogue.city(call.param("ci", call.param("cityId", "")));
        JsonArray data = new JsonArray();
        for (int type : new int[]{0, 2}) {
            if (!stype.equals("[]") && !stype.contains("\"type\":" + type + "}") && !stype.contains("\"type\":" + type + ",")) {
                continue;
            }
            JsonArray found = new JsonArray();
            if (type == 0) {
                catalogue.where("movies", m -> contains(m, key, "name", "englishName"))
                        .forEach(m -> found.add(summary(m.getAsJsonObject(), false)));
            } else {
                catalogue.where("cinemas", c -> (city == null || c.get("cityId").equals(city.get("id"))) && contains(c, key, "name", "brand", "address"))
                        .forEach(c -> found.add(CinemaRoutes.cinema(c.getAsJsonObject())));
            }
            if (found.size() > 0) {
                JsonObject kind = new JsonObject();
                kind.addProperty("type", type);
                kind.addProperty("total", found.size());
                kind.add("list", Catalogue.page(found, call.intParam("offset", 0), call.intParam("limit", 10)));
                data.add(kind);
            }
        }
        return Answer.json(wrap("data", data));
    }

    private static boolean contains(JsonObject item, String key, String... fields) {
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** A movie's comments, newest first, paged: {"data":{"comments","hotComments"},"paging"}. */
    private Answer comments(Call call) {
        JsonObject movie = movie(call.param("movieId", null));
        if (movie == null) {
            return Answer.error(404, "no such movie");
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        catalogue.where("comments", c -> c.get("movieId").equals(movie.get("id"))).forEach(e -> found.add(e.getAsJsonObject()));
        found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject c : found) {
            JsonObject o = Catalogue.pick(c, "id", "id", "movieId", "movieId", "memberId", "userId", "nick", "nick", "score", "score",
                    "content", "content", "approve", "upCount");
            try {
                o.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.get("time").getAsString()).getTime());
            } catch (java.text.ParseException e) {
                o.addProperty("time", 0);
            }
            JsonObject member = catalogue.find("members", "id", c.get("memberId").getAsString());
            if (member != null) {
                o.add("avatarUrl", member.get("avatar"));
            }
            all.add(o);
            if (c.get("approve").getAsInt() >= 100) {
                hot.add(o);
            }
        }
        JsonObject data = wrap("comments", Catalogue.page(all, call.intParam("offset", 0), call.intParam("limit", 10)));
        data.add("hotComments", call.intParam("offset", 0) == 0 ? hot : new JsonArray());
        JsonObject body = wrap("data", data);
        body.add("paging", paging(call, all.size()));
        return Answer.json(body);
    }

    private static JsonObject paging(Call call, int total) {
        int offset = call.intParam("offset", 0);
        int limit = call.intParam("limit", 10);
        JsonObject paging = new JsonObject();
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        paging.addProperty("total", total);
        paging.addProperty("hasMore", offset + limit < total);
        return paging;
    }

    private JsonObject movie(String id) {
        return id == null ? null : catalogue.find("movies", "id", id);
    }

    /** A movie as the detail pages read it (common.model.Movie, tradebase Movie); wishst 1 when the member wants to see it. */
    private JsonObject detail(JsonObject m, String memberId) {
        JsonObject o = summary(m, false);
        JsonObject member = catalogue.find("members", "id", memberId);
        synchronized (catalogue) {
            o.addProperty("wishst", member != null && member.has("wishMovies") && member.getAsJsonArray("wishMovies").contains(m.get("id")) ? 1 : 0);
        }
        o.add("src", m.get("country"));
        o.add("fra", m.get("country"));
        o.add("frt", m.get("releaseDate"));
        o.add("photos", m.get("stills"));
        o.addProperty("snum", catalogue.where("comments", c -> c.get("movieId").equals(m.get("id"))).size());
        StringBuilder star = new StringBuilder();
        for (JsonElement id : m.getAsJsonArray("actors")) {
            JsonObject actor = catalogue.find("actors", "id", id.getAsString());
            star.append(star.length() == 0 ? "" : ",").append(actor.get("name").getAsString());
        }
        o.addProperty("star", star.toString());
        JsonArray trailers = m.getAsJsonArray("trailers");
        o.addProperty("vnum", trailers.size());
        if (trailers.size() > 0) {
            JsonObject t = trailers.get(0).getAsJsonObject();
            o.add("videourl", t.get("url"));
            o.add("videoName", t.get("title"));
            o.add("videoImg", t.get("image"));
            o.add("videoId", t.get("id"));
        }
        return o;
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
     * (most wished first), paged by offset/limit; home tab items (MYMovie: text wish)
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
        o.add("mk", m.get("score"));
        o.add("sc", m.get("score"));
        if (home) {
            o.addProperty("wish", m.get("wish").getAsString());
        } else {
            o.add("wish", m.get("wish"));
        }
        o.addProperty("will", !m.get("showing").getAsBoolean());
        o.addProperty("showst", m.get("showing").getAsBoolean() ? 3 : 1);
        o.addProperty("wishst", 0);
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

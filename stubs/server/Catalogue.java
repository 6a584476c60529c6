// Stand-in for the app's servers (stubs/server, see StandInServer), which can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's data: catalogue.json (cities, movies, cinemas with halls, sessions and seat maps,
 * shows with venues, dates and prices, members). What the app changes while it runs (locked seats,
 * orders, comments) is kept in it, in memory.
 */
public final class Catalogue {
    public final JsonObject data;

    Catalogue(JsonObject data) {
        this.data = data;
    }

    private static final Pattern DATE = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}");
    private static String fileDay;

    /** Loads the data file, its dates moved from the day they are written for (its "day") to the day it runs. */
    static Catalogue load() throws IOException {
        JsonObject data = read();
        synchronized (Catalogue.class) {
            if (fileDay == null) {
                fileDay = data.get("day").getAsString();
            }
        }
        return new Catalogue(moved(data).getAsJsonObject());
    }

    private static JsonObject read() throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The date (yyyy-MM-dd) this run gives a date of the data file: as many days from today as that
     * is from the file's "day". Today is the cinemas' (UTC+8), as the app's clock and the data's times count it.
     */
    public static synchronized String day(String fileDate) {
        try {
            if (fileDay == null) {
                fileDay = read().get("day").getAsString();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return LocalDate.parse(fileDate).plusDays(ChronoUnit.DAYS.between(LocalDate.parse(fileDay), LocalDate.now(ZoneId.of("Asia/Shanghai")))).toString();
    }

    /** Every text of the tree that starts with a date, that date moved by day(). */
    private static JsonElement moved(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(moved(field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray items = e.getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                items.set(i, moved(items.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher date = DATE.matcher(e.getAsString());
            if (date.find()) {
                return new JsonPrimitive(day(date.group()) + e.getAsString().substring(date.end()));
            }
        }
        return e;
    }

    /** A top-level list of the data file ("cities", "movies", ...); made empty when it is missing. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The items of a list that the test accepts, in order. */
    public synchronized JsonArray where(String name, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    /** The first item of a list whose field has the value (compared as text), or null. */
    public JsonObject find(String name, String field, String value) {
        JsonArray found = where(name, o -> o.has(field) && o.get(field).getAsString().equals(value));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The city with this id or city code (the app sends either), or null. */
    public JsonObject city(String idOrCode) {
        JsonObject city = find("cities", "id", String.valueOf(idOrCode));
        return city != null ? city : find("cities", "cityCode", String.valueOf(idOrCode));
    }

    /** The id after the highest id of a list's items. */
    public synchronized long nextId(String name) {
        long id = 0;
        for (JsonElement e : list(name)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        return id + 1;
    }

    /** The items from offset, at most limit of them. */
    public static JsonArray page(JsonArray items, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && out.size() < limit; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** A copy of an item with only the named fields, renamed pairwise: "from", "to", ... */
    public static JsonObject pick(JsonObject item, String... fromTo) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < fromTo.length; i += 2) {
            if (item.has(fromTo[i])) {
                out.add(fromTo[i + 1], item.get(fromTo[i]));
            }
        }
        return out;
    }
}

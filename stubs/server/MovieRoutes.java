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
}

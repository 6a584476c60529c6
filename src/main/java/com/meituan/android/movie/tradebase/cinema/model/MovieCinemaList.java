package com.meituan.android.movie.tradebase.cinema.model;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Keep
public class MovieCinemaList extends MovieMmcsResponse implements Serializable {

    public List<MovieCinema> cinemas;

    public List<MovieCinema> getList() {

        return cinemas;
    }

    public static final class MovieCinemaListDeserializer extends DataSerializer<MovieCinemaList> {

        @Override
        public MovieCinemaList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            MovieCinemaList cinemaList = GSON.fromJson(json, MovieCinemaList.class);

            JsonElement poisElement = json.getAsJsonObject().getAsJsonObject("data").get("ct_pois");
            androidx.collection.LongSparseArray<String> poiidStid = new androidx.collection.LongSparseArray<>();
            if (poisElement != null && poisElement.isJsonArray()) {
                JsonArray pois = poisElement.getAsJsonArray();
                for (JsonElement poiE : pois) {
                    if (poiE == null || !poiE.isJsonObject()) {
                        continue;
                    }
                    JsonObject poi = poiE.getAsJsonObject();
                    poiidStid.put(poi.get("poiid").getAsLong(), poi.get("").getAsString());
                }
            }

            cinemaList.cinemas = ((MovieCinemaList) cinemaList.getData()).cinemas;
            if (cinemaList.cinemas != null) {
                for (MovieCinema cinema : cinemaList.cinemas) {
                    if (cinema == null) {
                        continue;
                    }
                    if (poiidStid.get(cinema.poiId, null) != null) {
                        cinema.outerStid = poiidStid.get(cinema.poiId);
                    }
                }
            }

            return cinemaList;
        }
    }

}

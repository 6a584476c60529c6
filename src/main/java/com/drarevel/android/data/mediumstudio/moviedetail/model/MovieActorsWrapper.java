package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.drarevel.android.common.model.Actor;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;

import java.io.IOException;
import java.util.ArrayList;

@Keep
public class MovieActorsWrapper extends MovieActors implements CustomJsonParser<MovieActorsWrapper> {

    @Override
    public MovieActorsWrapper customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        directors = new ArrayList<>();
        actors = new ArrayList<>();
        JsonArray dataArray = element.getAsJsonObject().get("data").getAsJsonArray();
        if (dataArray != null) {
            // 'data' is an array of arrays. Each inner array is split into directors (cr 2) and
            // actors (cr 1).
            for (int index = 0; index < dataArray.size(); index++) {
                JsonArray actorArray = dataArray.get(index).getAsJsonArray();
                for (int i = 0; i < actorArray.size(); i++) {
                    Actor actor = gson.fromJson(actorArray.get(i), Actor.class);
                    if (actor.getCr() == 2) {
                        directors.add(actor);
                    } else if (actor.getCr() == 1) {
                        actors.add(actor);
                    } else {
                        // Any other cr ends only this inner array. For [2, 1, 3, 1], one director
                        // and one actor are kept and the last 1 is skipped. The next inner array
                        // is still read.
                        break;
                    }
                }
            }
        }
        return this;
    }
}

package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;

@Keep
public class MovieWrapper extends MovieFake implements CustomJsonParser<MovieWrapper> {

    @Override
    public MovieWrapper customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        // The movie object is pulled from the response. A null here makes the whole parse return
        // null.
        JsonElement jsonElement = JsonParseUtils.extractElement(element, "movie", true);
        if (jsonElement == null) {
            return null;
        } else {
            // Returns a new instance, not this one.
            return gson.fromJson(jsonElement, MovieWrapper.class);
        }
    }
}

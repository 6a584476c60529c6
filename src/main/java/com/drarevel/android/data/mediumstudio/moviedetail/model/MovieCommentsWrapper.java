package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarevel.android.domain.base.page.Paging;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;

@Keep
public class MovieCommentsWrapper extends MovieComments implements CustomJsonParser<MovieCommentsWrapper> {

    @Override
    public MovieCommentsWrapper customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        JsonParseUtils.checkResponse(element);
        JsonObject dataObject = element.getAsJsonObject().get("data").getAsJsonObject();
        JsonObject pagingObject = element.getAsJsonObject().get("paging").getAsJsonObject();
        if (dataObject == null) {
            return null;
        } else {
            // A new instance is built from 'data' and returned. This one stays unfilled.
            MovieCommentsWrapper movieCommentsWrapper = gson.fromJson(dataObject, MovieCommentsWrapper.class);
            // total is taken from 'paging', so the response needs both 'data' and 'paging' as
            // objects.
            movieCommentsWrapper.total = gson.fromJson(pagingObject, Paging.class).total;
            return movieCommentsWrapper;
        }
    }


}

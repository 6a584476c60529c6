package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;

@Keep
public class DoWishResult implements CustomJsonParser<DoWishResult> {

    /**
     * Nothing is read from the body beyond checkResponse, so the same instance comes back.
     */
    @Override
    public DoWishResult customJsonParse(final Gson gson, final JsonElement jsonElement) throws IOException {
        JsonParseUtils.checkResponse(jsonElement);
        return this;
    }
}

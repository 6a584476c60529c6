package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;

@Keep
public class DoSpamReportResult implements CustomJsonParser<DoSpamReportResult> {

    /**
     * The body carries nothing to keep. Only checkResponse runs, and this same instance is
     * returned.
     */
    @Override
    public DoSpamReportResult customJsonParse(final Gson gson, final JsonElement jsonElement) throws IOException {
        JsonParseUtils.checkResponse(jsonElement);
        return this;
    }
}

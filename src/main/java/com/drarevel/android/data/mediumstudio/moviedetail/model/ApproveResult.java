package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;

import java.io.IOException;

/**
 * isSuccess defaults to false, and nothing in this class ever assigns it.
 */
@Keep
public class ApproveResult implements CustomJsonParser<ApproveResult> {
    public boolean isSuccess;

    @Override
    public ApproveResult customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        return null;
    }
}

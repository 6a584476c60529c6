package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;

@Keep
public class MyShortComment extends MovieComment implements CustomJsonParser<MyShortComment> {

    /**
     * Returns a new instance from data.myComment, or null when 'data' lacks that key. This
     * instance is never returned.
     */
    @Override
    public MyShortComment customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        JsonParseUtils.checkResponse(element);
        JsonObject dataObject = element.getAsJsonObject().get("data").getAsJsonObject();
        if (dataObject == null) {
            return null;
        } else {
            if (dataObject.has("myComment")) {
                return gson.fromJson(JsonParseUtils.extractElement(dataObject, "myComment", false), MyShortComment.class);
            }
        }
        return null;
    }

}

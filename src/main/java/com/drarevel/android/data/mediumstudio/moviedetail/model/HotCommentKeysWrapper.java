package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKey;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;

import java.io.IOException;
import java.util.ArrayList;

@Keep
public class HotCommentKeysWrapper extends HotCommentKeys implements CustomJsonParser<HotCommentKeysWrapper> {

    @Override
    public HotCommentKeysWrapper customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        // A fresh list is made on each call, so parsing again replaces earlier keys instead of
        // appending to them.
        hotCommentKeyList = new ArrayList<>();
        JsonArray dataArray = element.getAsJsonObject().get("data").getAsJsonArray();
        if (dataArray != null) {
            // Keys keep the array's order. An empty array leaves an empty list, not null.
            for (int i = 0; i < dataArray.size(); i++) {
                HotCommentKey hotCommentKey = gson.fromJson(dataArray.get(i), HotCommentKey.class);
                hotCommentKeyList.add(hotCommentKey);
            }
        }
        return this;
    }

}

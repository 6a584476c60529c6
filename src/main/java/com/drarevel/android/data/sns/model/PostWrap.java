package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.domain.repository.sns.model.Post;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonHelper;
import com.meituan.android.movie.cache.OriginAware;

import java.io.IOException;

@Keep
public class PostWrap extends Post implements OriginAware, CustomJsonParser<Post> {

    /**
     * Set only for network origins and never reset to false.
     */
    public boolean dataIsFromNet;

    @Override
    public void setOriginFrom(DataOrigin dataOrigin) {
        if (dataOrigin == DataOrigin.NET) {
            dataIsFromNet = true;
        }
    }

    /**
     * Returns a plain Post parsed from the nested "topic" object, not this wrapper, so
     * dataIsFromNet does not reach the result.
     */
    @Override
    public Post customJsonParse(Gson gson, JsonElement jsonElement) throws IOException {
        JsonElement target = JsonHelper.extract(jsonElement, "topic");
        return gson.fromJson(target, Post.class);
    }

}

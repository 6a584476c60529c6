package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.domain.repository.sns.model.NewsDetail;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonHelper;
import com.meituan.android.movie.cache.OriginAware;

import java.io.IOException;

@Keep
public class NewsDetailWrap extends NewsDetail implements OriginAware, CustomJsonParser<NewsDetail> {

    public boolean originFromNet;

    @Override
    public void setOriginFrom(DataOrigin dataOrigin) {
        if (dataOrigin == DataOrigin.NET) {
            originFromNet = true;
        }
    }

    /**
     * Returns a new NewsDetail parsed from the nested "news" object rather than this wrapper, so
     * the result has no originFromNet field.
     */
    @Override
    public NewsDetail customJsonParse(Gson gson, JsonElement jsonElement) throws IOException {
        JsonElement target = JsonHelper.extract(jsonElement, "news");
        return gson.fromJson(target, NewsDetail.class);
    }
}

package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.page.Paging;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonHelper;

import java.io.IOException;
import java.util.List;

@Keep
public class NewsItemList extends PageBase<NewsItem> implements CustomJsonParser<NewsItemList> {

    public List<NewsItem> newsList;
    public Paging mPaging;

    @Override
    public List<NewsItem> getData() {
        return newsList;
    }

    /**
     * Precondition: the response included data.paging, since these getters read mPaging without a
     * null check.
     */
    @Override
    public int getPagingLimt() {
        return mPaging.limit;
    }

    @Override
    public int getPagingOffest() {
        return mPaging.offset;
    }

    @Override
    public int getPagingTotal() {
        return mPaging.total;
    }

    @Override
    public boolean hasMore() {
        return mPaging.hasMore;
    }

    /**
     * Fills and returns this instance from data.newsList and data.paging. Each field stays null
     * when its key is absent.
     */
    @Override
    public NewsItemList customJsonParse(Gson gson, JsonElement jsonElement) throws IOException {
        JsonHelper.check(jsonElement);
        if (jsonElement.getAsJsonObject().has("data")) {
            JsonElement dataE = jsonElement.getAsJsonObject().get("data");
            // data must be a JSON object; getAsJsonObject throws otherwise.
            if(dataE.getAsJsonObject().has("newsList")) {
                this.newsList = gson.fromJson(dataE.getAsJsonObject().get("newsList"),
                        new TypeToken<List<NewsItem>>() {}.getType());
            }
            if (dataE.getAsJsonObject().has("paging")) {
                this.mPaging = gson.fromJson(dataE.getAsJsonObject().get("paging"), Paging.class);
            }
        }

        return this;
    }
}

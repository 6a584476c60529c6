package com.drarevel.android.data.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.page.Paging;
import com.drarevel.android.net.gsonconvert.CustomJsonParser;
import com.drarevel.android.net.gsonconvert.JsonParseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieCommentList extends PageBase<MovieComment> implements CustomJsonParser<MovieCommentList> {
    public List<MovieComment> comments;
    public List<MovieComment> hotComments;
    public MovieComment myComment;
    public Paging mPaging;

    /**
     * The paging getters read mPaging directly, so call them only after customJsonParse.
     */
    @Override
    public int getPagingOffest() {
        return mPaging.offset;
    }

    @Override
    public int getPagingLimt() {
        return mPaging.limit;
    }

    @Override
    public int getPagingTotal() {
        return mPaging.total;
    }

    /**
     * Only the regular comments form the page data. hotComments and myComment stay outside
     * getData.
     */
    @Override
    public List<MovieComment> getData() {
        return comments;
    }

    @Override
    public boolean hasMore() {
        return mPaging.hasMore;
    }

    @Override
    public MovieCommentList customJsonParse(final Gson gson, final JsonElement element) throws IOException {
        JsonParseUtils.checkResponse(element);
        if (element.getAsJsonObject().has("paging")) {
            mPaging = gson.fromJson(element.getAsJsonObject().get("paging"), Paging.class);
        } else {
            // This fallback is used when 'paging' is absent, so mPaging is never null after a
            // parse.
            mPaging = new Paging(false, 10, 0, 0);
        }
        if (element.getAsJsonObject().has("data")) {
            JsonElement data = element.getAsJsonObject().get("data");
            // Both lists start empty whenever 'data' exists. Without 'data', they and myComment
            // keep their earlier values.
            comments  = new ArrayList<>();
            hotComments  = new ArrayList<>();
            if (data.isJsonObject() && data.getAsJsonObject().has("comments")) {
                comments = gson.fromJson(
                        data.getAsJsonObject().get("comments"),
                        new TypeToken<List<MovieComment>>() {}.getType());
            }
            if (data.isJsonObject() && data.getAsJsonObject().has("hotComments")) {
                hotComments = gson.fromJson(
                        data.getAsJsonObject().get("hotComments"),
                        new TypeToken<List<MovieComment>>() {}.getType()
                );
            }
            // myComment is left unchanged when the key is absent.
            if (data.isJsonObject() && data.getAsJsonObject().has("myComment")) {
                myComment = gson.fromJson(data.getAsJsonObject().get("myComment"), MovieComment.class);
            }
        }
        return this;
    }
}

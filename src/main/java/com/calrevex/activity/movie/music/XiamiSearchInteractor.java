package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.BaseResponse;
import com.calrevex.activity.movie.music.entity.SearchSummaryResult;

import java.util.Map;

import unnamed.JsonConverter;
import com.google.gson.reflect.TypeToken;

/**
 * Runs a combined search for the query. The listener gets the response's data field, or null on
 * any failure.
 */
public class XiamiSearchInteractor extends XiamiRequest<SearchSummaryResult> {
    private int limit;
    private String key;

    public XiamiSearchInteractor(String q, int limit, OnCompleteListener<SearchSummaryResult> listener) {
        super(listener);
        this.key = q;
        this.limit = limit;
    }

    @Override
    protected String method() {
        return "search.all";
    }

    @Override
    protected SearchSummaryResult serialize(JsonConverter converter, String data) {
        BaseResponse<SearchSummaryResult> result = converter.fromJson(data, new TypeToken<BaseResponse<SearchSummaryResult>>() {
        }.getType());
        return result.data;
    }

    @Override
    protected void prepareParams(Map<String, Object> pairs) {
        // limit is sent as given, with no range check here.
        pairs.put("limit", limit);
        pairs.put("key", key);
    }
}

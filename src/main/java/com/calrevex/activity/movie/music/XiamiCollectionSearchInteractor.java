package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.BaseResponse;
import com.calrevex.activity.movie.music.entity.OnlineCollect;

import java.util.Map;

import unnamed.JsonConverter;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches one collection's details. The listener gets the response's data field, or null on any
 * failure.
 */
public class XiamiCollectionSearchInteractor extends XiamiRequest<OnlineCollect> {
    private long id;
    private boolean fullDes;

    public XiamiCollectionSearchInteractor(long id, boolean full, OnCompleteListener<OnlineCollect> listener) {
        super(listener);
        this.id = id;
        this.fullDes = full;
    }

    @Override
    protected String method() {
        return "collect.detail";
    }

    @Override
    protected OnlineCollect serialize(JsonConverter converter, String data) {
        BaseResponse<OnlineCollect> response = converter.fromJson(data, new TypeToken<BaseResponse<OnlineCollect>>() {
        }.getType());
        return response.data;
    }

    @Override
    protected void prepareParams(Map<String, Object> pairs) {
        // The server parameter is named list_id, although the field is called id.
        pairs.put("list_id", id);
        pairs.put("full_des", fullDes);
    }
}

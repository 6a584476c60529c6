package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.BaseResponse;
import com.calrevex.activity.movie.music.entity.OnlineAlbum;

import java.util.Map;

import unnamed.JsonConverter;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches one album's details. The listener gets the response's data field, or null if the request
 * or parsing failed.
 */
public class XiamiAlbumSearchInteractor extends XiamiRequest<OnlineAlbum> {
    private long album_id;
    private boolean fullDes;

    public XiamiAlbumSearchInteractor(long album_id, boolean full, OnCompleteListener<OnlineAlbum> listener) {
        super(listener);
        this.album_id = album_id;
        this.fullDes = full;
    }

    @Override
    protected String method() {
        return "album.detail";
    }

    @Override
    protected OnlineAlbum serialize(JsonConverter converter, String data) {
        BaseResponse<OnlineAlbum> response = converter.fromJson(data, new TypeToken<BaseResponse<OnlineAlbum>>() {
        }.getType());
        return response.data;
    }

    @Override
    protected void prepareParams(Map<String, Object> pairs) {
        pairs.put("album_id", album_id);
        pairs.put("full_des", fullDes);
    }
}

package com.calrevex.activity.movie.music;

import android.text.TextUtils;

import com.calrevex.activity.movie.music.entity.BaseResponse;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.selvanix.sdk.utils.Encryptor;

import java.util.Map;

import unnamed.JsonConverter;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches one song's details. If a song object is given, the result is also copied into it during
 * the background step, before the listener runs.
 */
public class XiamiFindSongInteractor extends XiamiRequest<OnlineSong> {
    private long id;
    private OnlineSong mSetSong;

    public XiamiFindSongInteractor(long songId, OnCompleteListener<OnlineSong> listener, OnlineSong setSong) {
        super(listener);
        this.id = songId;
        this.mSetSong = setSong;
    }

    @Override
    protected String method() {
        return "song.detail";
    }

    @Override
    protected OnlineSong serialize(JsonConverter converter, String data) {
        BaseResponse<OnlineSong> song = converter.fromJson(data, new TypeToken<BaseResponse<OnlineSong>>() {
        }.getType());
        // Only a non-empty listen_file goes through Encryptor.a. Null data or an empty file is
        // left unchanged.
        if (null != song.data && !TextUtils.isEmpty(song.data.listen_file)) {
            song.data.listen_file = Encryptor.decrypt(song.data.listen_file);
        }
        if (mSetSong != null) {
            mSetSong.set(song.data);
        }
        return song.data;
    }

    @Override
    protected void prepareParams(Map pairs) {
        pairs.put("song_id", id);
        // Sent as a char, not a string.
        pairs.put("quality", 'L');
    }
}

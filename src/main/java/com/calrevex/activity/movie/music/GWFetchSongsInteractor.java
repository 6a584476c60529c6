package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.SongList;
import com.calrevex.model.Feed;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.AppEnv;
import unnamed.HttpRequestManager;

/**
 * Fetches the song list for one movie and hands it to the callback once per fetch.
 */
public class GWFetchSongsInteractor {

    private OnCompleteListener<SongList> mCallback;
    private String movieId;

    public GWFetchSongsInteractor(String movieId, OnCompleteListener<SongList> callback) {
        this.movieId = movieId;
        this.mCallback = callback;
    }

    public void fetch() {

        Map<String, String> bundle = new HashMap<>();
        bundle.put("method", "com.calrevex.mobile.movie.movieMusicList");
        bundle.put("format", "json");
        bundle.put("movieid", movieId);

        ApiRequest<SongWrapper> request = new ApiRequest<>(SongWrapper.class, bundle, new ApiListeners.ResponseListener<SongWrapper>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(SongWrapper response) {
                // The callback gets a non-null album only on a successful response. An
                // unsuccessful response or a network error delivers null, so callers must handle
                // null.
                if (response.success() && mCallback != null) {
                    mCallback.onCompleted(response.album);
                } else if (mCallback != null) {
                    mCallback.onCompleted(null);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (mCallback != null) {
                    mCallback.onCompleted(null);
                }
            }
        });

        HttpRequestManager.getInstance(AppEnv.context).execute(null, request, false);
    }

    /**
     * Only drops the callback. The request keeps running and its result is ignored.
     */
    public void cancel() {
        mCallback = null;
    }

    /**
     * Response shape: the Feed status fields plus the album.
     */
    public static class SongWrapper extends Feed {
        public SongList album;
    }

}

package com.calrevex.activity.movie.music;

import android.util.Log;

import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.activity.movie.music.entity.SongList;
import com.calrevex.model.Feed;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.AppEnv;
import unnamed.HttpRequestManager;
import unnamed.JsonSerializer;
import unnamed.ToastUtils;

/**
 * Sends one movie's music to the server as either an album or a single song, never both in one
 * request.
 */
public class AddMusicServiceInteractor {

    private String movieId;
    private OnlineSong song;
    private SongList albums;

    public AddMusicServiceInteractor(String movieId, SongList albums, OnlineSong song) {
        this.movieId = movieId;
        this.albums = albums;
        this.song = song;
    }

    public void upload() {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("movieid", movieId);
        bundle.put("method", "com.calrevex.mobile.movie.addMovieMusic");

        // When albums is set it wins and song is ignored; when both are null, only movieid and
        // method are sent.
        prepareParams(bundle);

        ApiRequest<Feed> request = new ApiRequest<Feed>(Feed.class, bundle, new ApiListeners.ResponseListener<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed response) {

            }

            @Override
            public void onErrorResponse(ApiError error) {

            }
        });
        // Responses and errors are not passed on, so callers get no result from upload.
        HttpRequestManager.getInstance(AppEnv.context).execute(null, request, false);
    }

    /**
     * Adds the JSON form of whichever payload is set, under albumJson or songJson.
     */
    private void prepareParams(Map<String , String > bundle){
        JsonSerializer serializer = ToastUtils.getSerializer();
        if (albums != null) {
            String s = serializer.toJson(albums);
            bundle.put("albumJson", s);
            Log.d("AddMusicService", s);
        } else if (song != null) {
            String s = serializer.toJson(song);
            bundle.put("songJson", s);
            Log.d("AddMusicService", s);
        }
    }
}

/*
 * Shared base of the QQ music lookups: a subclass builds a url and calls request, which cancels
 * the earlier request, starts a QQMusicRequest through HttpRequestManager and hands the body
 * parsed by Gson into mType to the listener. mListener and mRequest are the only state. cancel
 * clears both, so a response that still arrives afterwards finds mListener null and is dropped.
 */
package com.calrevex.activity.movie.music.qqmusic;

import com.android.volley.Response;
import com.calrevex.activity.movie.music.OnCompleteListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import unnamed.AppEnv;
import unnamed.HttpRequestManager;

/**
 * Common part of the QQ music lookups: one QQMusicRequest at a time, its parsed result handed to
 * the listener. cancel() stops the pending request and drops the listener.
 */
abstract class QQMusicBaseSearch<T> {
    /**
     * Base urls that already end in fixed query parameters; subclasses append their own
     * parameters, each starting with &.
     */
    static final String SEARCH_URL = "http://c.y.qq.com/soso/fcgi-bin/client_search_cp?format=json&inCharset=utf8&outCharset=utf-8&p=1&n=20";
    static final String ALBUM_URL = "http://c.y.qq.com/v8/fcg-bin/fcg_v8_album_info_cp.fcg?format=json&inCharset=utf8&outCharset=utf-8";
    static final String SONG_URL = "http://c.y.qq.com/v8/fcg-bin/fcg_play_single_song.fcg?format=json&inCharset=utf8&outCharset=utf-8";

    /**
     * One Gson for all searches, passed to every request to parse the body.
     */
    private static final Gson GSON = new Gson();

    private OnCompleteListener<T> mListener;
    private QQMusicRequest<T> mRequest;
    private final Type mType;

    QQMusicBaseSearch(OnCompleteListener<T> listener, Type type) {
        mListener = listener;
        mType = type;
    }

    void request(String url) {
        // Only the newest request may report, so a pending one is cancelled before it is replaced.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = new QQMusicRequest<>(GSON, mType, url, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (mListener != null) {
                    mListener.onCompleted(response);
                }
            }
        });
        HttpRequestManager.getInstance(AppEnv.context).execute(null, mRequest, false);
    }

    public void cancel() {
        // The listener is never restored, so request() still works after cancel but its results
        // reach no one.
        mListener = null;
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}

// Stand-in for the Bokecc (CC video) player SDK (com.bokecc.sdk.mobile), which no registry serves: a video service, so a plain stand-in: the play information can never be fetched, so playback reports a network error.
// play.a: the SDK's MediaPlayer; a(videoId, userId, apiKey, context) names the video; preparing it reports NETWORK_ERROR to the error listener.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.b;

public class a extends MediaPlayer {
    private String videoId;
    private OnErrorListener errorListener;

    public a() {
        super();
    }

    public void a(String videoId, String userId, String apiKey, Context context) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        this.errorListener = listener;
    }

    @Override
    public void prepareAsync() {
        final OnErrorListener l = errorListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onError(a.this, b.NETWORK_ERROR.a(), 0);
                }
            });
        }
    }
}

/*
 * Routes a click on the now-playing indicator to the music controller proxy singleton, optionally
 * first checking that the proxy is bound and holds a movie.
 */
package com.calrevex.activity.movie.music;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Click on the "now playing" indicator: opens the music page of the movie the music service
 * holds.
 */
public class MusicIndicatorManager {

    public static void indicatorClicked(Context context) {
        // The one-argument form always verifies, so a click while nothing is bound is ignored.
        indicatorClicked(context, true);
    }

    /**
     * With isVerify the jump happens only while the service is bound and holds a movie; without
     * it the request goes to the service as it is.
     */
    public static void indicatorClicked(Context context, boolean isVerify) {
        MovieMusicControllerProxy proxy = MovieMusicControllerProxy.getInstance();
        if (isVerify && (!proxy.isBinded() || TextUtils.isEmpty(proxy.getMovieId()))) {
            return;
        }
        try {
            proxy.toMovieDetail();
        } catch (RemoteException e) {
            // A remote failure is only printed.
            e.printStackTrace();
        }
    }
}

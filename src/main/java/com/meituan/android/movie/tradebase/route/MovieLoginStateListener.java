package com.meituan.android.movie.tradebase.route;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MovieLoginStateListener {

    void onLoginStateChanged(@State int state);

    /**
     * Source retention only, so the annotation is dropped at compile time and checks nothing when
     * the app runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

}

/*
 * Read-only session accessors with no setters; what the token and user id return when isLogin is
 * false is left to the implementation.
 */
package com.meituan.android.movie.tradebase.bridge;

/**
 * The host app's signed-in user as the movie module sees it; the host implements it
 * (com.calrevex.init.MovieUserCenterImpl). The name, phone and avatar calls expect a signed-in
 * user.
 */
public interface MovieUserCenter {
    boolean isLogin();

    String getToken();

    long getUserId();

    String getPhone();

    String getUserName();

    String getAvatarUrl();
}

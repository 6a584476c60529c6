/*
 * Runs one song lookup by numeric id through the base class, whose listener receives a QQSongList.
 * A new lookup cancels the previous one.
 */
package com.calrevex.activity.movie.music.qqmusic;

import com.calrevex.activity.movie.music.OnCompleteListener;

/**
 * Loads the details (play url, song_mid ...) of one QQ music song.
 */
public class QQSongDetailSearch extends QQMusicBaseSearch<QQSongList> {

    public QQSongDetailSearch(OnCompleteListener<QQSongList> listener) {
        super(listener, QQSongList.class);
    }

    public void searchSongById(long songId) {
        request(SONG_URL + "&songid=" + songId);
    }
}

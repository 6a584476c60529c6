/*
 * Specializes the base search for AlbumDetailList results, passing that class to the parent and
 * building each album request by appending the id to ALBUM_URL.
 */
package com.calrevex.activity.movie.music.qqmusic;

import com.calrevex.activity.movie.music.OnCompleteListener;

/**
 * Loads the songs of one QQ music album.
 */
public class QQMusicAlbumSearch extends QQMusicBaseSearch<AlbumDetailList> {

    public QQMusicAlbumSearch(OnCompleteListener<AlbumDetailList> listener) {
        super(listener, AlbumDetailList.class);
    }

    public void searchAlbumDetail(String albumId) {
        request(ALBUM_URL + "&albumid=" + albumId);
    }
}

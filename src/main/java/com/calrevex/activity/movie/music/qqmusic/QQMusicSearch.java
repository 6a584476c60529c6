/*
 * Appends the keyword to SEARCH_URL and runs the url through the base class, whose listener
 * receives the parsed QQSearchResult. Starting a search cancels the one before it.
 */
package com.calrevex.activity.movie.music.qqmusic;

import com.calrevex.activity.movie.music.OnCompleteListener;

/**
 * Searches QQ music for albums or songs by keyword. The keyword is put into the url as given, so
 * callers pass it already url-encoded.
 */
public class QQMusicSearch extends QQMusicBaseSearch<QQSearchResult> {

    public QQMusicSearch(OnCompleteListener<QQSearchResult> listener) {
        super(listener, QQSearchResult.class);
    }

    public void searchAlbum(String keyword) {
        // The two searches differ only in the t parameter.
        request(SEARCH_URL + "&t=8&w=" + keyword);
    }

    public void searchSong(String keyword) {
        request(SEARCH_URL + "&t=0&w=" + keyword);
    }
}

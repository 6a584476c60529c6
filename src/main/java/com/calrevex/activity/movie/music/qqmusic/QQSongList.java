/*
 * Gson target of QQSongDetailSearch; songlist is null when the response has none.
 */
package com.calrevex.activity.movie.music.qqmusic;

import java.util.List;

/**
 * Songs returned by a song detail lookup.
 */
public class QQSongList {
    public List<Song> songlist;
}

/*
 * Gson target of QQMusicSearch; fields stay null when the response lacks them.
 */
package com.calrevex.activity.movie.music.qqmusic;

import java.util.List;

/**
 * Result of a QQ music search: album hits in album, song hits in list.
 */
public class QQSearchResult {
    public AlbumList album;
    public List<QQCommonSong> list;
}

/*
 * Calls merge on the Song, then copies its fields one to one onto a new OnlineSong, parsing the
 * text songid into a number.
 */
package com.calrevex.activity.movie.music.qqmusic;

import android.text.TextUtils;

import com.calrevex.activity.movie.music.Converter;
import com.calrevex.activity.movie.music.entity.OnlineSong;

/**
 * Turns one QQ music song into the app's OnlineSong. A null song gives null.
 */
public class QQSongConvert implements Converter<Song, OnlineSong> {

    @Override
    public OnlineSong convert(Song from) {
        if (from == null) {
            return null;
        }
        // Called before any field is copied, so the copy sees whatever merge leaves in the song.
        from.merge();
        OnlineSong song = new OnlineSong();
        song.song_id = parseId(from.songid);
        song.song_name = from.songname;
        song.singers = from.singername;
        song.album_id = from.album_id;
        song.album_name = from.album_name;
        song.album_logo = from.album_pic;
        song.listen_file = from.url;
        song.song_mid = from.song_mid;
        return song;
    }

    /**
     * Null or empty text gives 0, and so does text that isn't a number: "12a" gives 0 and "   "
     * trims to "" and gives 0. " 42 " is trimmed first and gives 42.
     */
    private static long parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

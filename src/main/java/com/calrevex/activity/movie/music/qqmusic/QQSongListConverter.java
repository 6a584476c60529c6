/*
 * Runs the given item converter over each song of a list and keeps the non-null results in their
 * original order, for example QQSongConvert over a songlist.
 */
package com.calrevex.activity.movie.music.qqmusic;

import com.calrevex.activity.movie.music.Converter;
import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a song list item by item; songs the item converter turns into null are left out.
 */
public class QQSongListConverter implements Converter<List<Song>, List<OnlineSong>> {
    private Converter<Song, OnlineSong> mItemConverter;

    public QQSongListConverter(Converter<Song, OnlineSong> itemConverter) {
        mItemConverter = itemConverter;
    }

    @Override
    public List<OnlineSong> convert(List<Song> from) {
        // A new list is always returned, empty for a null input, so callers never get null.
        List<OnlineSong> songs = new ArrayList<>();
        if (from == null) {
            return songs;
        }
        for (Song song : from) {
            // Null entries reach the item converter unchanged; QQSongConvert answers null for
            // them, so they drop out here.
            OnlineSong converted = mItemConverter.convert(song);
            if (converted != null) {
                songs.add(converted);
            }
        }
        return songs;
    }
}

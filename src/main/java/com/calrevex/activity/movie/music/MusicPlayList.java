/*
 * Wraps a song list with a cursor index that callers move by position, by step or to either end,
 * walking songs in order with optional wrap-around.
 */
package com.calrevex.activity.movie.music;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Play order over a song list with a cursor on the current song. Without loop, next() past the
 * last song and prev() before the first give null; with loop they wrap around.
 */
public class MusicPlayList {
    private final List<OnlineSong> mSongs;
    private final boolean mLoop;
    /**
     * -1 means no current song yet, so the first next() yields index 0 and current() gives null
     * until then.
     */
    private int mIndex = -1;

    public MusicPlayList(List<OnlineSong> songs, boolean loop) {
        // A null list becomes an empty one, so the size checks never see null; a given list is
        // kept by reference, not copied.
        mSongs = songs != null ? songs : new ArrayList<OnlineSong>();
        mLoop = loop;
    }

    public List<OnlineSong> get() {
        return mSongs;
    }

    /**
     * The song at position, which becomes the current one; null for a position outside the list.
     */
    public OnlineSong peek(int position) {
        if (position < 0 || position >= mSongs.size()) {
            return null;
        }
        mIndex = position;
        return mSongs.get(position);
    }

    public OnlineSong next() {
        if (mSongs.isEmpty()) {
            return null;
        }
        if (mIndex + 1 >= mSongs.size()) {
            // Example: with 3 songs and mIndex 2, looping gives song 0 and sets mIndex to 0;
            // otherwise null and mIndex stays 2.
            return mLoop ? first() : null;
        }
        return mSongs.get(++mIndex);
    }

    public OnlineSong prev() {
        if (mSongs.isEmpty()) {
            return null;
        }
        if (mIndex - 1 < 0) {
            return mLoop ? last() : null;
        }
        return mSongs.get(--mIndex);
    }

    public OnlineSong first() {
        return peek(0);
    }

    public OnlineSong last() {
        return peek(mSongs.size() - 1);
    }

    public OnlineSong current() {
        return mIndex >= 0 && mIndex < mSongs.size() ? mSongs.get(mIndex) : null;
    }

    public int size() {
        return mSongs.size();
    }
}

package com.calrevex.activity.movie.music;

import java.util.List;

/**
 * Chooses one element from a list. Which one is left to each implementation.
 */
public interface ListPicker<T> {
    T picker(List<T> list);
}

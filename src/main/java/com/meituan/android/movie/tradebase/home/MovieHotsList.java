package com.meituan.android.movie.tradebase.home;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieHotsList implements Serializable, PageChunk<Movie> {
    public List<Movie> coming;
    public List<Movie> hot;
    public List<Integer> movieIds;
    public List<Movie> movies;

    /**
     * Returns the first non-empty list in the order hot, movies, coming. If all three are empty,
     * it returns coming even when that is null.
     */
    @Override
    public List<Movie> getList() {
        if (!CollectionUtils.isEmpty(hot)) {
            return hot;
        }
        if (!CollectionUtils.isEmpty(movies)) {
            return movies;
        }
        return coming;
    }

    /**
     * Joins ids in [offset, offset + limit) with commas. For example, ids [5,6,7,8] with offset 1
     * and limit 2 give "6,7". An offset at or past the end, or a null list, gives "".
     */
    public String getPageMovieIds(int offset, int limit) {
        if (offset >= CollectionUtils.size(movieIds)) {
            return "";
        }
        StringBuilder movieIdsBuilder = new StringBuilder();
        for (int idIndex = offset;  idIndex < movieIds.size() && idIndex < offset + limit; idIndex++) {
            if (idIndex > offset) {
                movieIdsBuilder.append(',');
            }
            movieIdsBuilder.append(movieIds.get(idIndex));
        }
        return movieIdsBuilder.toString();
    }

    /**
     * The next page starts after the items already held by whichever list getList picked.
     */
    @Override
    public int offset() {
        return CollectionUtils.size(getList());
    }
}

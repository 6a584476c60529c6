package com.meituan.android.movie.tradebase.cinemalist.main;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieCinemaPageList implements PageChunk<MovieCinema>, Serializable {
    public List<MovieCinema> cinemas;

    @Override
    public List<MovieCinema> getList() {
        return cinemas;
    }

    /**
     * Null and empty lists both count as empty.
     */
    public boolean isEmpty() {
        return cinemas == null || cinemas.size() == 0;
    }

    @Override
    public int offset() {
        // The next page starts after this chunk. For example, 20 cinemas give offset 20.
        return CollectionUtils.size(getList());
    }

}

package com.meituan.android.movie.tradebase.show;

import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;

import rx.functions.Func1;

/**
 * Stateless singleton used in loadShowList's map step; it fills show dates in place and returns
 * the same list.
 */
public final class CinemaShowListMapper implements Func1 {
    public static final CinemaShowListMapper INSTANCE = new CinemaShowListMapper();

    private CinemaShowListMapper() {
    }

    @Override
    public final Object call(Object obj) {
        MovieCinemaShowList movieCinemaShowList = (MovieCinemaShowList) obj;
        ShowPresenter.fillShowDates(movieCinemaShowList);
        return movieCinemaShowList;
    }
}

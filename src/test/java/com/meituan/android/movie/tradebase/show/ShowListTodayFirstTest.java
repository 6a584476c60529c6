/*
 * Feeds ShowPresenter.fillShowDates a cinema list of two movies, one whose only show is tomorrow
 * and one with shows today and tomorrow, then inspects the lists it changed in place. Dates come
 * from the time provider's today, formatted by MovieDateUtils, so the test follows whatever day
 * that provider reports. Identity checks (assertSame and assertNotSame) tell an inserted
 * placeholder apart from the given shows and follow the next-show and movie links.
 */
package com.meituan.android.movie.tradebase.show;

import com.meituan.android.movie.tradebase.bridge.holder.MovieTimeProviderHolder;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * A cinema's show list, as loaded for each movie: the first day is always today (an empty today
 * leads when the movie's first shows are later, pointing on to them), and every show knows its
 * movie.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowListTodayFirstTest {

    private static Show on(String date) {
        Show show = new Show();
        show.setShowDate(date);
        return show;
    }

    private static Movie movie(Show... shows) {
        Movie movie = new Movie();
        // A mutable ArrayList copy, because fillShowDates may insert into it; the fixed-size list
        // from Arrays.asList would throw on add.
        movie.setShows(new ArrayList<>(Arrays.asList(shows)));
        return movie;
    }

    @Test
    public void todayLeadsEveryMoviesShows() {
        Calendar day = MovieTimeProviderHolder.getProvider().today();
        String today = MovieDateUtils.formatCalendarDate(day);
        // Today is formatted before the same Calendar is moved on a day, so the two strings differ
        // by exactly one day.
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = MovieDateUtils.formatCalendarDate(day);

        Show later = on(tomorrow);
        Movie laterOnly = movie(later);
        Show now = on(today);
        Show next = on(tomorrow);
        Movie fromToday = movie(now, next);
        MovieCinemaShowList list = new MovieCinemaShowList();
        list.movies = Arrays.asList(laterOnly, fromToday);

        ShowPresenter.fillShowDates(list);

        List<Show> first = laterOnly.getShows();
        assertEquals(2, first.size());
        assertEquals(today, first.get(0).getShowDate());
        // The leading show is a new object dated today, not the tomorrow show moved forward.
        assertNotSame("an inserted empty today", later, first.get(0));
        assertSame(laterOnly, first.get(0).getMovie());
        // The inserted today points on to the movie's first real show.
        assertSame(later, first.get(0).getNextShow());
        assertSame(laterOnly, later.getMovie());

        List<Show> second = fromToday.getShows();
        // A movie whose first show is already today gets no insert; its shows are still linked now
        // to next and back to their movie.
        assertEquals("nothing inserted", 2, second.size());
        assertSame(now, second.get(0));
        assertSame(next, now.getNextShow());
        assertSame(fromToday, next.getMovie());
    }
}

package com.calrevex.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrevex.init.AppStart;
import com.meituan.android.movie.tradebase.movielist.MovieUpcomingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The movie lists open on the tab they were asked for. */
@RunWith(RobolectricTestRunner.class)
public class MovieCategoryFragmentTest {

    @Test
    public void opensOnTheFutureListWhenAskedFor() {
        AppStart.agreed();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MovieCategoryFragment lists = MovieCategoryFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment future = lists.getChildFragmentManager().findFragmentByTag("future");
        assertTrue(future instanceof MovieUpcomingFragment);
        assertFalse(future.isHidden());
        assertNull(lists.getChildFragmentManager().findFragmentByTag("hot"));
    }
}

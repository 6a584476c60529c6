/*
 * Checks under Robolectric that MovieCategoryFragment, made through newInstance with a tab number,
 * opens on the list it was asked for, and that it can be attached while the receiver export-flag
 * check is on. Each test first marks the app start as agreed. It then builds a bare
 * FragmentActivity host and commits the fragment synchronously into the content view. tearDown
 * clears the property that the second test sets, so the check cannot carry over into a later test.
 */
package com.calrevex.main.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrevex.init.AppStart;
import com.meituan.android.movie.tradebase.movielist.MovieUpcomingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The movie lists open on the tab they were asked for. */
@RunWith(RobolectricTestRunner.class)
public class MovieCategoryFragmentTest {

    @After
    public void tearDown() {
        // Runs after each test, so the property is cleared even when the second test fails before
        // its end.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void opensOnTheFutureListWhenAskedFor() {
        AppStart.agreed();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MovieCategoryFragment lists = MovieCategoryFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        // Draining the main looper lets work posted on the main thread during attach run before
        // the child fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // Argument 2 must give a MovieUpcomingFragment tagged "future" that is not hidden, with no
        // "hot" list created at all.
        Fragment future = lists.getChildFragmentManager().findFragmentByTag("future");
        assertTrue(future instanceof MovieUpcomingFragment);
        assertFalse(future.isHidden());
        assertNull(lists.getChildFragmentManager().findFragmentByTag("hot"));
    }

    @Test
    public void opensUnderTheExportFlagRule() {
        AppStart.agreed();
        // the platform's rule for apps that target Android 14 (as the manifest does)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MovieCategoryFragment lists = MovieCategoryFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        // Only attachment is checked: reaching this line without an exception means nothing done
        // during attach was rejected by the stricter check.
        assertTrue(lists.isAdded());
    }
}

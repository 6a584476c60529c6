package com.meituan.android.movie.tradebase.cinema;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieCinemaFilterBlockTest {

    /** An area panel first bound before its areas came, then with them, shows the area list. */
    @Test
    public void bindWithAreasAfterEmptyBindShowsTheList() {
        MovieCinemaFilterBlock block = new MovieCinemaFilterBlock(RuntimeEnvironment.getApplication());
        block.bind(null, null);
        MovieCinemaFilterInfo info = new MovieCinemaFilterInfo();
        info.district = new MovieSubItem();
        block.bind(info, null);
        assertEquals(View.VISIBLE, block.listContainer.getVisibility());
    }
}

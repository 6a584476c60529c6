/*
 * Checks that the trailer screen lists every video of the movie and makes the one named by vid
 * current. The Movie with its videos goes through launchWithVideo's intent, so no route is served.
 * The current video is read from the private trailerPlayer field by reflection.
 */
package com.zalnovan.movie.trailer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: the movie detail's trailer button opens the movie's trailers, with the one it names (else the first) as the current one. */
@RunWith(RobolectricTestRunner.class)
public class TrailersTest {
    /**
     * Builds a YPVideos with only vid and tt set, the two fields this test relies on.
     */
    private static YPVideos video(String vid, String title) {
        YPVideos v = new YPVideos();
        v.vid = vid;
        v.tt = title;
        return v;
    }

    @Test
    public void listsTrailersWithTheNamedOneCurrent() throws Exception {
        // No AppStart.serve call is made: everything the screen shows here comes from the intent.
        AppStart.agreed();
        Movie movie = new Movie();
        List<YPVideos> videos = new ArrayList<>();
        videos.add(video("v1", "Teaser"));
        videos.add(video("v2", "Final trailer"));
        movie.videos = videos;

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // "v2" is the second video, so picking the first by default would fail the check below.
        YPTrailerActivity.launchWithVideo(detail, movie, "v2");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        YPTrailerActivity screen = Robolectric.buildActivity(YPTrailerActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
        // The test is bound to the private field name trailerPlayer; renaming that field breaks
        // the test with NoSuchFieldException.
        java.lang.reflect.Field player = YPTrailerActivity.class.getDeclaredField("trailerPlayer");
        player.setAccessible(true);
        assertEquals("v2", ((unnamed.TrailerPlayer) player.get(screen)).getCurrentVideo().vid);
    }
}

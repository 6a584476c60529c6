/*
 * Opens the show song page with an OnlineSong, a Drama and an album name in its extras. It checks
 * that the song name, the album name and the show's story text land in their views. Before the
 * screen is built, a MovieMusicService is created and its binder is registered with the shadow
 * application, so the page's bind call connects to that service object.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.music.MovieMusicService;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.Drama;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts this screen; it is opened with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class DramaMusicDetailTest {

    @Test
    public void aShowsSongPageShowsTheSongItsAlbumAndTheShowsStory() throws Exception {
        AppStart.agreed();
        // the page's music bar binds the player service; the system hands over its binder
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MovieMusicService.class);
        // buildService(...).create() runs only onCreate; onBind is then called by hand to get the
        // binder that is handed to the shadow.
        MovieMusicService player = Robolectric.buildService(MovieMusicService.class, bind).create().get();
        // From here on, any bindService for this component delivers this binder. It has to be set
        // before buildActivity, because the bind happens during setup.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MovieMusicService.class), player.onBind(bind));
        try (LocalServer server = new LocalServer()) {
            OnlineSong song = new OnlineSong();
            song.song_name = "To be";
            Drama drama = new Drama();
            drama.dramaid = "77";
            drama.content = "A prince of Denmark";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaMusicDetailActivity.class);
            intent.putExtra("song", song);
            intent.putExtra("drama", drama);
            // collect_name is the value shown as the album name, as the ablum_name assertion
            // checks.
            intent.putExtra("collect_name", "Hamlet OST");
            DramaMusicDetailActivity screen = Robolectric.buildActivity(DramaMusicDetailActivity.class, intent).setup().get();

            assertEquals("To be", ((TextView) screen.findViewById(R.id.music_name)).getText().toString());
            assertEquals("Hamlet OST", ((TextView) screen.findViewById(R.id.ablum_name)).getText().toString());
            // music_story_des is a ViewGroup whose first child holds the story text, so the check
            // casts it to ViewGroup and reads child 0 rather than the group itself.
            assertEquals("A prince of Denmark", ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.music_story_des)).getChildAt(0)).getText().toString());
        }
    }
}

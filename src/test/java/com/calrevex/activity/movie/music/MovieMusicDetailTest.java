/*
 * Checks that the soundtrack screen shows the songs of the list it is handed. A QQOnlineSongList
 * with a single song named Main Theme goes into the intent under
 * MovieMusicDetailActivity.MODEL_KEY beside the movie id, name and logo extras, and after setup
 * the music view must contain that name, searched through ScreenSupport.showsText.
 */
package com.calrevex.activity.movie.music;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.activity.movie.music.qqmusic.QQOnlineSongList;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MovieMusicDetailTest {

    @Test
    public void theMoviesSoundtrackListsItsSongs() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            QQOnlineSongList songs = new QQOnlineSongList();
            songs.songList = new ArrayList<>();
            OnlineSong song = new OnlineSong();
            song.song_name = "Main Theme";
            songs.songList.add(song);
            // the movie detail's music row opens the soundtrack this way (MovieDetailHolder)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieMusicDetailActivity.class);
            intent.putExtra("movieid", "5");
            intent.putExtra("moviename", "Up High");
            // The logo address points at port 1 on the loopback host, so any attempt to load the
            // image stays on the test machine.
            intent.putExtra("movielogo", "http://127.0.0.1:1/logo.jpg");
            intent.putExtra(MovieMusicDetailActivity.MODEL_KEY, songs);
            MovieMusicDetailActivity screen = Robolectric.buildActivity(MovieMusicDetailActivity.class, intent).setup().get();

            assertFalse(screen.isFinishing());
            // Only the song name is set on the entry, so this text is the one field the screen can
            // show from it.
            assertTrue(ScreenSupport.showsText(screen.findViewById(R.id.music_view), "Main Theme"));
        }
    }
}

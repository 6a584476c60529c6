/*
 * Opens the play calendar screen with a show id, a theatre title, a Drama and a nested Bundle
 * holding a play item. It then waits for the local API server to see a request carrying dramaid 77
 * and checks that the action bar shows the theatre title.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts this screen; it is opened with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class TicketCalendarTest {

    @Test
    public void theCalendarAsksForTheShowsPlayDatesUnderTheTheatresTitle() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            Drama drama = new Drama();
            drama.dramaid = "77";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCanlendarActivity.class);
            intent.putExtra("dramaid", "77");
            intent.putExtra("theatre_title", "Grand Theatre");
            intent.putExtra("drama", drama);
            // The play item travels inside a Bundle stored under the data extra, not as a
            // top-level extra, so it is put there with putSerializable.
            Bundle data = new Bundle();
            data.putSerializable("play_item", new DramaPlayItem());
            intent.putExtra("data", data);
            TicketCanlendarActivity screen = Robolectric.buildActivity(TicketCanlendarActivity.class, intent).setup().get();
            // waitFor polls until the last form's dramaid is 77, because the request may come
            // after setup returns; the assertion that follows repeats a condition already met.
            LocalApiServer.waitFor(() -> "77".equals(server.lastForm.get("dramaid")));

            assertEquals("77", server.lastForm.get("dramaid"));
            // The title is searched only inside pink_action_bar, so it must appear in that bar and
            // not merely somewhere else on the screen.
            assertTrue(ScreenSupport.showsText(screen.findViewById(R.id.pink_action_bar), "Grand Theatre"));
        }
    }
}

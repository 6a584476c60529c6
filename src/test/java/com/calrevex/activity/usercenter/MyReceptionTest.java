/*
 * Checks that the reservations screen lists what the server returns for the subscribeList call.
 * The local API server answers with one subscribe entry, the screen is built for a signed-in
 * member, and the test waits until the paged list's adapter holds one content row before checking
 * the row's movie and cinema names and that the request sent from as 0, the first page.
 */
package com.calrevex.activity.usercenter;

import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.view.autoloadview.AutoPagedRecyclerView;
import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceptionTest {

    @Test
    public void theReservationsListShowsTheMoviesReservedFromTheServer() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.movie.subscribeList", 200,
                    "<data><subscribe><movieid>5</movieid><moviename>Up High</moviename><cinemaid>7</cinemaid>"
                            + "<cinemaname>Grand Cinema</cinemaname><subscribetime>2026-12-20</subscribetime></subscribe></data>");
            MyReceptionActivity screen = Robolectric.buildActivity(MyReceptionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyReceptionActivity.class)).setup().get();
            AutoPagedRecyclerView list = screen.findViewById(R.id.auto_paged_recycler_view);
            // Row text is searched in the paged view's inner mRecyclerView, while the row count
            // comes from its mAdapter.
            RecyclerView rows = list.mRecyclerView;
            // The answer arrives asynchronously, so the count is awaited before any assertion.
            LocalApiServer.waitFor(() -> list.mAdapter.getContentCount() == 1);

            assertEquals(1, list.mAdapter.getContentCount());
            assertEquals("0", server.lastForm.get("from"));
            assertTrue(ScreenSupport.showsText(rows, "Up High"));
            assertTrue(ScreenSupport.showsText(rows, "Grand Cinema"));
        }
    }
}

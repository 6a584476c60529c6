/*
 * Checks sharing of a movie wish card from MovieWishShareFragment. The test signs in, opens the
 * share activity for movie 42, waits for the fragment to load the movie, swaps its shareBridge for
 * one that records the ShareParams it receives, then taps the share_item_wx item and inspects the
 * single share.
 */
package com.drarevel.android.presentation.mediumstudio.shortcomment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.drarevel.android.calrevex.medium.services.ShareBridge;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieWishShareTest {

    /** A wish card shared to a channel carries the card's picture, with the movie's words beside it. */
    @Test
    public void sharedWishCarriesTheCardPicture() throws Exception {
        Application app = AppStart.agreed();
        AppStart.signIn();
        try (LocalServer server = new LocalServer()) {
            server.answer("mmdb/movie/v5/42.json", "{\"data\":{\"movie\":{\"id\":42,\"nm\":\"流浪星球\",\"showst\":3}}}");
            Intent intent = new Intent(app, MYShareMovieWishActivity.class).putExtras(MovieWishShareFragment.putMovieId(new Bundle(), 42));
            MYShareMovieWishActivity a = Robolectric.buildActivity(MYShareMovieWishActivity.class, intent).setup().get();
            MovieWishShareFragment f = (MovieWishShareFragment) a.getSupportFragmentManager().findFragmentById(R.id.medium_container);
            // Polls until the fragment has its movie, since the share content is built from it.
            assertTrue(server.requests + "", AppStart.idleUntil(5000, () -> f.movie != null));

            List<ShareParams> shared = new ArrayList<>();
            // Replacing the bridge keeps the share inside the test: each call is only recorded.
            f.shareBridge = new ShareBridge() {
                @Override
                public void share(Activity activity, int channel, ShareParams params) {
                    shared.add(params);
                }
            };
            // Laying out scroll_layout at 40 by 40 gives the card a non-zero size; a view that was
            // never laid out is 0 by 0.
            f.views.getChildView(R.id.scroll_layout).layout(0, 0, 40, 40); // the card as drawn on a phone
            f.views.getChildView(R.id.share_item_wx).performClick();

            assertEquals(1, shared.size());
            // content must be the path of a file that exists by the time share is called.
            assertTrue(shared.get(0).content, new File(shared.get(0).content).isFile());
            assertTrue(shared.get(0).imageUrl, shared.get(0).imageUrl.contains("流浪星球"));
        }
    }
}

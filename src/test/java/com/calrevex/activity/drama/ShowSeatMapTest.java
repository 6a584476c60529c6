/*
 * Robolectric tests for the show seat map screen. It is opened with the intent that choosing a
 * bookable area builds, while a LocalServer records the app's requests. The first test checks that
 * the area's seat request carries both the area id and the performance id. The second test opens
 * the same screen with the receiver export-flag check switched on.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaTheatreArea;

import java.util.ArrayList;

/**
 * tearDown clears the export-flag property, so only the test that sets it runs under that rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowSeatMapTest {

    @After
    public void tearDown() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /**
     * The check-answer extras are empty strings and the price list is empty, which is enough for
     * the screen to open and ask for seats.
     */
    private static Intent seatMap() {
        Drama drama = new Drama();
        drama.dramaid = "77";
        drama.dramaname = "Hamlet";
        DramaPlayItem play = new DramaPlayItem();
        play.dpid = "501";
        DramaTheatreArea area = new DramaTheatreArea();
        area.areaid = "9001";
        // choosing a bookable area builds this intent (SelectAreaFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSelectSeatActivity.class);
        intent.putExtra("check_answer", "");
        intent.putExtra("check_answer_id", "");
        intent.putExtra("play_item", play);
        intent.putExtra("area", area);
        intent.putExtra("drama", drama);
        intent.putExtra("play_item_price", new ArrayList<>());
        return intent;
    }

    @Test
    public void aBookableAreaAsksForItsSeats() throws Exception {
        AppStart.agreed();
        // try-with-resources closes the server when each test ends, even when an assertion fails.
        try (LocalServer server = new LocalServer()) {
            Intent intent = seatMap();
            ShowSelectSeatActivity screen = Robolectric.buildActivity(ShowSelectSeatActivity.class, intent).setup().get();

            // The two calls check the same areaSeatInfo method separately for areaid=9001 and
            // dpid=501, which come from the area and play extras.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.areaSeatInfo", "areaid=9001"));
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.areaSeatInfo", "dpid=501"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void theSeatMapOpensUnderTheExportFlagRule() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // the platform's rule for apps that target Android 14 (as the manifest does)
            System.setProperty("robolectric.validateReceiverExportFlags", "true");
            ShowSelectSeatActivity screen = Robolectric.buildActivity(ShowSelectSeatActivity.class, seatMap()).setup().get();
            assertFalse(screen.isFinishing());
        }
    }
}

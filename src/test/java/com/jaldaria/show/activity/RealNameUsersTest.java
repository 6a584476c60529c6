/*
 * Tests of the buyer list screen that a real-name order opens. open() serves a one-buyer list and
 * the given answer for the check call, launches the screen through its launch() helper from a
 * plain Activity, waits for the list and taps confirm. The tests then see whether the screen
 * closes with the chosen buyer or stays open with the server's message. A separate test checks
 * that more than ten saved buyers all appear.
 */
package com.jaldaria.show.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.jaldaria.show.model.MYSaveRealNameUser;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job: the buyers chosen for a real-name show are checked with the server on "confirm" and handed back to the order. */
@RunWith(RobolectricTestRunner.class)
public class RealNameUsersTest {
    /**
     * check is the JSON answer for the check call, so each test decides whether the server accepts
     * the buyers.
     */
    private static MYRealNameUserListActivity open(String check) throws Exception {
        AppStart.serve();
        AppStart.ROUTES.put("/realName/allRealNameUserList", "{\"code\":\"200\",\"data\":[{\"id\":5,\"userName\":\"Li Lei\",\"idType\":1,\"idNumber\":\"11010519491231002X\"}]}");
        AppStart.ROUTES.put("/realName/checkCanTicket", check);
        AppStart.agreed();
        AppStart.signIn();
        // The pre-chosen buyer matches the served buyer field for field (id 5).
        MYSaveRealNameUser buyer = new MYSaveRealNameUser();
        buyer.id = 5;
        buyer.userName = "Li Lei";
        buyer.idType = 1;
        buyer.idNumber = "11010519491231002X";
        List<MYSaveRealNameUser> chosen = new ArrayList<>();
        chosen.add(buyer);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // launch() starts an intent from the given activity. The test reads that intent back and
        // builds the list screen from it, so the screen gets exactly the extras launch() put in.
        MYRealNameUserListActivity.launch(order, 1001, 9, 1, 1008, chosen);
        Intent intent = shadowOf(order).getNextStartedActivity();
        MYRealNameUserListActivity screen = Robolectric.buildActivity(MYRealNameUserListActivity.class, intent).setup().get();
        AppStart.settle();
        // Confirms the list was requested before confirm is tapped.
        assertTrue(AppStart.requested("/realName/allRealNameUserList"));
        screen.findViewById(R.id.confirm_btn_real_name).performClick();
        AppStart.settle();
        assertTrue(AppStart.requested("/realName/checkCanTicket"));
        return screen;
    }

    @Test
    public void confirmsChosenBuyers() throws Exception {
        MYRealNameUserListActivity screen = open("{\"code\":\"200\",\"data\":true}");
        assertTrue(screen.isFinishing());
        // The screen finishes with result code 1009 and hands back a list holding the one chosen
        // buyer.
        assertEquals(1009, shadowOf(screen).getResultCode());
        List<?> back = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("MYREALNAME_SELECTED");
        assertEquals(1, back.size());
    }

    /** The server may refuse the buyers for the show: its message is shown and the list stays open. */
    @Test
    public void refusedBuyersStay() throws Exception {
        MYRealNameUserListActivity screen = open("{\"code\":\"200\",\"data\":false,\"msg\":\"One ticket per ID\"}");
        // When data is false and a msg is given, the screen stays open and shows the msg as a
        // toast.
        assertFalse(screen.isFinishing());
        assertEquals("One ticket per ID", ShadowToast.getTextOfLatestToast());
    }

    /** More than ten buyers are saved: scrolled to its end, the list shows every one of them. */
    @Test
    public void listsMoreThanTenBuyers() throws Exception {
        AppStart.serve();
        StringBuilder users = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            // Builds eleven buyers with ids 1 to 11, joined by commas, with no comma before the
            // first.
            users.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"userName\":\"Li Lei\",\"idType\":1,\"idNumber\":\"11010519491231002X\"}");
        }
        AppStart.ROUTES.put("/realName/allRealNameUserList", "{\"code\":\"200\",\"data\":[" + users + "]}");
        AppStart.agreed();
        AppStart.signIn();
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        MYRealNameUserListActivity.launch(order, 1001, 9, 1, 1008, new ArrayList<MYSaveRealNameUser>());
        Intent intent = shadowOf(order).getNextStartedActivity();
        MYRealNameUserListActivity screen = Robolectric.buildActivity(MYRealNameUserListActivity.class, intent).setup().get();
        AppStart.settle();
        RecyclerView list = screen.findViewById(R.id.autopaged_reyclerView);
        // Scrolling to the last position makes the RecyclerView lay out the rows near the end so
        // they can be looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle();
        // 11 buyer rows and the footer, with no add row past ten buyers
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 10 is the 11th buyer; a view holder there means that row was laid out.
        assertNotNull(list.findViewHolderForAdapterPosition(10));
    }
}

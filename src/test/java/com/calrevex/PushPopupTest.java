/*
 * Starts CommonInvokerActivity with intents built as a reminder or a link would build them, and
 * reads the intent it starts from the shadow to check where it routes. PopActivity is then started
 * by hand from that intent to check the ticket fields it shows and how it closes. Each test first
 * takes the app from AppStart.agreed(), and no server is used.
 */
package com.calrevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrevex.bean.PushMessageBean;
import com.calrevex.init.AppStart;
import com.calrevex.more.MoreOrderActivity;
import com.calrevex.movie.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the local ticket reminders open: the invoker routes, the popup shows the ticket. */
@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {

    /**
     * This builds the activity through setup() to resumed and visible, then idles the main looper
     * so that anything it posts during start runs before the checks.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void movieStartReminderOpensThePopupWithTheTicket() {
        CalrevexApp app = AppStart.agreed();
        PushMessageBean ticket = new PushMessageBean();
        // With type "m4" the popup is asserted to show the movie name and address. No parking
        // value is set, which the parking-row check relies on.
        ticket.type = "m4";
        ticket.movieName = "Hamlet";
        ticket.address = "1 Main Rd";
        // as AlarmReceiver starts it
        Intent reminder = new Intent(app, CommonInvokerActivity.class);
        // With these three extras the invoker is asserted to start PopActivity, and pop_param
        // carries the bean through to it.
        reminder.putExtra("from_push_click", true);
        reminder.putExtra("at", "11");
        reminder.putExtra("pop_param", ticket);
        Activity invoker = start(CommonInvokerActivity.class, reminder);

        // Robolectric only records a started intent and does not run it, so the popup is started
        // from that intent with the helper.
        Intent popup = shadowOf(invoker).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), popup.getComponent().getClassName());
        Activity pop = start(PopActivity.class, popup);
        assertFalse(pop.isFinishing());
        assertEquals("Hamlet", ((TextView) pop.findViewById(R.id.moviename)).getText().toString());
        assertEquals("1 Main Rd", ((TextView) pop.findViewById(R.id.address)).getText().toString());
        assertEquals("no parking note, no parking row", View.GONE, pop.findViewById(R.id.parkll).getVisibility());
        // Tapping the surell row finishes the popup.
        pop.findViewById(R.id.surell).performClick();
        assertTrue(pop.isFinishing());

        // a message of no known kind shows nothing
        PushMessageBean odd = new PushMessageBean();
        odd.type = "m9";
        // A bean with an unrecognised type makes the popup finish itself during setup, so nothing
        // stays on screen.
        assertTrue(start(PopActivity.class, new Intent(app, PopActivity.class).putExtra("pop_param", odd)).isFinishing());
    }

    @Test
    public void pushesAndLinksOpenTheirScreens() {
        CalrevexApp app = AppStart.agreed();
        Intent order = new Intent(app, CommonInvokerActivity.class);
        order.putExtra("from_push_click", true);
        // With "at" set to 7, the invoker opens MoreOrderActivity and passes the "ap" value on as
        // the trade_no extra.
        order.putExtra("at", "7");
        order.putExtra("ap", "T100");
        Intent next = shadowOf(start(CommonInvokerActivity.class, order)).getNextStartedActivity();
        assertEquals(MoreOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T100", next.getStringExtra("trade_no"));

        // A link with the calrevex scheme and host invoke, with type=movie, opens
        // MovieDetailActivity with the movieid query value as its extra.
        Intent link = new Intent(app, CommonInvokerActivity.class).setData(Uri.parse("calrevex://invoke?type=movie&movieid=123"));
        next = shadowOf(start(CommonInvokerActivity.class, link)).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123", next.getStringExtra("movieid"));
    }
}

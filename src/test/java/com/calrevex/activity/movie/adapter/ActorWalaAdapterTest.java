/*
 * Shows an empty comment list in a RecyclerView, then gives its adapter a header view and checks
 * that after the next layout the header is a child of the list at adapter position 0. The layOut
 * helper measures, lays out and drains the main looper, and it runs after each change so the list
 * reflects it before anything is checked.
 */
package com.calrevex.activity.movie.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.init.AppStart;
import com.calrevex.model.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActorWalaAdapterTest {

    /**
     * Measures at exactly 720 by 1280 px, lays out in those bounds, then idles the main looper so
     * posted work has run; without the idle, a header added later might not yet be attached when
     * the assertions run.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeaderSetOnAShownListTakesRowZero() {
        AppStart.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ActorWalaAdapter adapter = new ActorWalaAdapter(activity, new ArrayList<Comment>(), 1);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is laid out once before the header is set, so the test covers a header added to
        // a list that is already on screen.
        layOut(list);

        TextView header = new TextView(activity);
        header.setText("Zhou Xun");
        adapter.setHeadView(header);
        layOut(list);

        // assertSame on the parent shows that this very header view was attached to the list.
        assertSame(list, header.getParent());
        assertEquals(0, list.getChildAdapterPosition(header));
    }
}

/*
 * Opens ActorListActivity with a movie's cast passed as a JSON array in the "actor_list" extra,
 * after it has gone through StringUtils.formatHeadLogo. It checks that both names show in the list
 * once the window is laid out.
 */
package com.calrevex.activity.actor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActorListTest {

    @Test
    public void aMoviesCastPassedByTheWalaEditorIsListed() {
        AppStart.agreed();
        // the wala editor's "tag an actor" sends the movie's cast this way (WalaSendBaseActivity.goActorList)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorListActivity.class);
        intent.putExtra("actor_list", StringUtils.formatHeadLogo(
                "[{\"starid\":\"12\",\"name\":\"Zhou Xun\"},{\"starid\":\"13\",\"name\":\"Huang Bo\"}]"));
        ActorListActivity screen = Robolectric.buildActivity(ActorListActivity.class, intent).setup().get();
        // Runs two seconds of the main looper's posted work, so the list gets its rows before it
        // is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View list = screen.findViewById(R.id.wala_write_actor_list);
        // showsText lays out the window at phone size first, because list rows exist only after
        // layout.
        assertTrue(ScreenSupport.showsText(list, "Zhou Xun"));
        assertTrue(ScreenSupport.showsText(list, "Huang Bo"));
    }
}

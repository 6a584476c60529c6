/*
 * Opens the actor detail page the way the app routes to it. MediumRouter is loaded through
 * ProviderLoader and builds the intent for actor 9, and the manifest must resolve that intent to
 * MYActorDetailActivity. LocalServer answers the actor and photo requests, and the tests poll with
 * AppStart.idleUntil until the page shows the served data. The second test then saves a follow
 * change for a different actor through SyncManager and checks that this page is unchanged.
 */
package com.drarevel.android.presentation.actor;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ActorFollowSyncData;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActorDetailTest {

    /** An actor link opens the actor's page with the names the server gives. */
    @Test
    public void actorLinkShowsTheActor() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            // Served names are checked on two views: cnm in actor_name and enm in text_ename. The
            // empty photo list answers the page's second request.
            server.answer("mmdb/v6/celebrity/9.json", "{\"data\":{\"id\":9,\"cnm\":\"吴星\",\"enm\":\"Wu Xing\"}}");
            server.answer("celebrity/9/photos.json", "{\"data\":{\"photos\":[]}}");
            MediumRouter.ActorDetailParams params = new MediumRouter.ActorDetailParams();
            params.actorId = 9;
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).actorDetail(params);
            // resolveActivity confirms that the manifest matches the router's intent to this
            // activity, not merely that an intent was built.
            assertEquals(MYActorDetailActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

            MYActorDetailActivity a = Robolectric.buildActivity(MYActorDetailActivity.class, intent).setup().get();
            // The lookup is null-checked because the view may not be present yet while polling.
            boolean shown = AppStart.idleUntil(5000, () -> {
                TextView name = a.findViewById(R.id.actor_name);
                return name != null && "吴星".contentEquals(name.getText());
            });
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), shown);
            assertEquals("Wu Xing", ((TextView) a.findViewById(R.id.text_ename)).getText().toString());
        }
    }

    /** Following another actor (a related one, opened from this page) leaves this actor's follow button and count alone. */
    @Test
    public void anotherActorsFollowLeavesThisPage() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            server.answer("mmdb/v6/celebrity/9.json", "{\"data\":{\"id\":9,\"cnm\":\"吴星\",\"followCount\":12}}");
            server.answer("celebrity/9/photos.json", "{\"data\":{\"photos\":[]}}");
            MediumRouter.ActorDetailParams params = new MediumRouter.ActorDetailParams();
            params.actorId = 9;
            Intent intent = ProviderLoader.<MediumRouter, MediumRouter>load(app, MediumRouter.class).actorDetail(params);
            MYActorDetailActivity a = Robolectric.buildActivity(MYActorDetailActivity.class, intent).setup().get();
            TextView state = a.findViewById(R.id.actor_follow_state);
            // Waits for the initial follow state before changing anything, so the later checks
            // compare against a loaded page.
            assertTrue(server.requests + "", AppStart.idleUntil(5000, () -> "关注".contentEquals(state.getText())));

            // Actor 10, not 9: a change for another actor must leave this page alone.
            SyncManager.getInstance(app).save(new ActorFollowSyncData(10, true));
            // The condition is always false, so this just runs the looper for 300 ms to let any
            // sync delivery happen.
            AppStart.idleUntil(300, () -> false);
            assertEquals("关注", state.getText().toString());
            // followCount 12 from the response must stay as it was.
            assertEquals("12", ((TextView) a.findViewById(R.id.follow_count)).getText().toString());
        }
    }
}

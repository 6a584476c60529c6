package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DramaDetailLinkTest {

    @Test
    public void aShowLinkOpensTheShowAndAsksForItsDetail() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            // a calrevex://.../drama?dramaid= link is built into this intent (DeepLinkRouter.buildDramaIntent)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity.class);
            intent.putExtra("dramaid", "77");
            DramaDetailActivity screen = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get();

            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.dramaDetail", "dramaid=77"));
            assertFalse(screen.isFinishing());
        }
    }
}

/*
 * Checks the show detail screen in two ways. Opened by id alone, it must request that show's
 * detail from the local server. Opened with a full Drama whose sale reminder says not yet on sale,
 * a tap on the reminder button must show a SaleRemindDialog. Both tests call
 * ScreenSupport.serveWalaSendService before the screen is built.
 */
package com.calrevex.activity.drama;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;

import com.calrevex.activity.ScreenSupport;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.drama.Drama;
import com.calrevex.views.popup.SaleRemindDialog;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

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

            // asked looks for a request to the dramaDetail method that carries dramaid=77, the id
            // taken from the extra.
            assertTrue(ScreenSupport.asked(server, "com.calrevex.mobile.drama.dramaDetail", "dramaid=77"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aShowNotYetOnSaleOpensTheSaleReminderOnTheFirstTap() throws Exception {
        AppStart.agreed();
        ScreenSupport.serveWalaSendService();
        try (LocalServer server = new LocalServer()) {
            Drama drama = new Drama();
            drama.dramaid = "78";
            drama.dramaname = "Hamlet";
            // SaleRemindVO is an inner class, so it is created through the drama instance with
            // drama.new.
            Drama.SaleRemindVO remind = drama.new SaleRemindVO();
            remind.setOnSaleStatus("1");      // not on sale yet, no time given
            // needRemind 1 with register false, and no sale time, is the state under which the
            // first tap is expected to open the dialog.
            remind.setNeedRemind(1);
            remind.setRegister(false);
            drama.setSaleRemindVO(remind);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity.class);
            intent.putExtra("dramaid", "78");
            intent.putExtra("drama_model", drama);
            DramaDetailActivity screen = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get();
            // Runs everything queued on the main looper during setup before the click, so the
            // click acts on the screen after that work has finished.
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.drama_detail_sell_remind).performClick();
            // getLatestDialog returns the last dialog created in the test; checking both its type
            // and isShowing rules out a dialog that was built but never shown.
            assertTrue(ShadowDialog.getLatestDialog() instanceof SaleRemindDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}

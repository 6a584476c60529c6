/*
 * Opens the seat map screen with no server answer, then waits for Robolectric's latest dialog to
 * be a showing AppCompat AlertDialog. It checks the dialog's message against the network-error
 * string read through CopyWriterStore. It then presses the positive button and drains the main
 * looper before checking that the screen is finishing.
 */
package com.calrevex.trade.seat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.calrevex.trade.TradeTestSupport.open;
import static com.calrevex.trade.TradeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seat map of a show, with its server out of reach: the page says the network failed and
 * closes once the user has read it. (The seat map always comes from the server.)
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSeatOfflineTest {

    @Test
    public void tellsTheNetworkFailedAndCloses() {
        MovieSelectSeatActivity screen = open(RouteIntents.selectSeatIntent("s1", "2026-12-15", 88L));
        // Both checks are needed: getLatestDialog may be some other dialog, and the AlertDialog
        // type is required for getButton below.
        waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The expected text is looked up through CopyWriterStore by resource id, so the test does
        // not depend on the literal wording.
        assertEquals(CopyWriterStore.getInstance().getStringRes(R.string.movie_prompt_error_network),
                String.valueOf(message.getText()));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work, so the main looper is idled before isFinishing
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

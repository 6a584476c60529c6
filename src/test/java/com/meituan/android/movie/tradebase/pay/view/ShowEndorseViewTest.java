/*
 * Checks that ShowEndorseView expands its notice on a tap when the text is cut off.
 */
package com.meituan.android.movie.tradebase.pay.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * NATIVE graphics mode measures text for real, which is what lets the notice be found cut off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowEndorseViewTest {

    /** Tapping a collapsed endorse notice that is cut off shows the whole notice. */
    @Test
    public void tapExpandsACollapsedNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowEndorseView view = new ShowEndorseView(activity);
        view.noticeView.setEllipsize(TextUtils.TruncateAt.END);
        view.setData("After the change the old seat is released and the fee is kept; each ticket may be changed only once.");
        // A 40 px width forces the long notice to wrap and be ellipsized.
        activity.setContentView(view, new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling runs the pending layout pass before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        // Two seconds of looper time lets any delayed or animated expansion finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.noticeView.isExpanded());
    }
}

/*
 * Lays out a one-line MovieFeatureGroupView holding six tags three times over and checks that
 * exactly one extra view has been added.
 */
package com.meituan.android.movie.tradebase.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.meituan.android.movie.tradebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieFeatureGroupViewTest {

    /** With a line limit, tags that wrap past it get one "..." view, however often the row is laid out. */
    @Test
    public void repeatedLayoutKeepsOneMoreView() {
        Context context = RuntimeEnvironment.getApplication();
        MovieFeatureGroupView group = new MovieFeatureGroupView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.movieMaxLineNum, "1").build());
        // Six tags at least 60 px wide: at 200 px no more than three fit on the line (3 × 60 =
        // 180, 4 × 60 = 240), so the rest go past the limit.
        for (int i = 0; i < 6; i++) {
            View tag = new View(context);
            tag.setMinimumWidth(60);
            tag.setMinimumHeight(20);
            group.addView(tag);
        }
        for (int pass = 0; pass < 3; pass++) {
            group.requestLayout();
            // A height spec of 0 is UNSPECIFIED mode with size 0, letting the group choose its own
            // height.
            group.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
            group.layout(0, 0, 200, group.getMeasuredHeight());
        }
        // Six tags plus one "..." view make 7; the repeated passes must not add another each time.
        assertEquals(7, group.getChildCount());
    }
}

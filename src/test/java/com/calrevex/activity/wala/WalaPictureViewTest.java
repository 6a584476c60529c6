/*
 * Checks the picture grid view used for wala posts on a bare activity with no layout. With image
 * size 3 and two bitmaps, outside detail mode, the first ImageView is visible and, after measure
 * and layout at 720 px width, is 720 px wide and 175 dp tall. A second test sets a click listener
 * with setChildOnClickListener and checks that tapping the child at index 2 reports index 2.
 */
package com.calrevex.activity.wala;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.model.Picture;
import com.calrevex.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalaPictureViewTest {

    @Test
    public void twoPicturesOutsideTheDetailModeShowTheFirstOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalaPictureView view = new WalaPictureView(activity);
        view.setImageSize(3);
        List<Picture> pictures = new ArrayList<Picture>();
        List<SoftReference<Bitmap>> bitmaps = new ArrayList<SoftReference<Bitmap>>();
        for (int i = 0; i < 2; i++) {
            pictures.add(new Picture());
            // Each picture gets a 20 by 20 bitmap wrapped in a SoftReference; both lists end up
            // with two entries in the same order.
            bitmaps.add(new SoftReference<Bitmap>(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        }
        view.setPicBitmap(pictures, bitmaps);

        // Width is exact at 720 px and height unspecified, so the view chooses its own height;
        // layout then uses the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        ImageView first = view.getImageViewFromIndex(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(720, first.getWidth());
        // The expected height is 175 dp converted to pixels for the test device's density, so the
        // check holds at any density.
        assertEquals(DensityUtil.dip2px(activity, 175), first.getHeight());
    }

    @Test
    public void aTappedPictureReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalaPictureView view = new WalaPictureView(activity);
        // A one-element array lets the anonymous listener write a value the test reads afterwards;
        // -1 means the listener was never called.
        final int[] which = {-1};
        view.setChildOnClickListener(new WalaPictureView.PictureOnClickListener() {
            @Override
            public void onClick(View v, int index) {
                which[0] = index;
            }
        });

        // No pictures are set here, so the test relies on the child at index 2 existing once the
        // view is constructed.
        view.getImageViewFromIndex(2).performClick();

        assertEquals(2, which[0]);
    }
}

/*
 * Puts three Picture objects in the app session, then opens ImageGalleryActivity at index 1. It
 * checks that the gallery holds all three and selects the second. The next button's intent starts
 * GridImageActivity, whose grid lists the same three stills. Clicking the third cell must start
 * ShowImageActivity with that index and the related id carried along.
 */
package com.calrevex.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.init.AppStart;
import com.calrevex.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A tapped still of a movie's page opens the stills gallery at that picture; "next" shows them all as a grid. */
@RunWith(RobolectricTestRunner.class)
public class MovieStillsTest {

    @Test
    public void galleryOpensAtTheTappedStillAndItsGridShowsEveryStill() throws Exception {
        AppStart.agreed();
        List<Picture> stills = new ArrayList<Picture>();
        // Three stills give one count that both the gallery and the grid must match.
        for (int i = 0; i < 3; i++) {
            Picture p = new Picture();
            p.pictureid = "p" + i;
            stills.add(p);
        }
        // the movie page keeps its stills there when they load
        CalrevexApp.appSession.put("picturelistFeed", stills);
        // as the stills row (SelfFitImgView) builds it for its second picture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class);
        // picid is a zero-based index, so 1 selects the second still, as getSelectedItemPosition
        // confirms.
        intent.putExtra("picid", 1);
        intent.putExtra("tag", "movie");
        intent.putExtra("relatedid", "1001");
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        Gallery pictures = gallery.findViewById(R.id.img_gallery);
        assertEquals(3, pictures.getCount());
        assertEquals(1, pictures.getSelectedItemPosition());

        gallery.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        GridImageActivity grid = Robolectric.buildActivity(GridImageActivity.class, next).setup().get();
        assertFalse(grid.isFinishing());
        GridView cells = grid.findViewById(R.id.gridView);
        assertEquals(3, cells.getAdapter().getCount());

        // A null view is passed; position 2 and id 2 pick the third still.
        cells.performItemClick(null, 2, 2);
        Intent large = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(2, large.getIntExtra("picid", -1));
        // The id arrives in the gallery under the key relatedid and leaves the grid under the key
        // relatedId.
        assertEquals("1001", large.getStringExtra("relatedId"));
    }
}

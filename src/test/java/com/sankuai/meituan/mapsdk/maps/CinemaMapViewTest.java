/*
 * Opens CinemaMapActivity for one cinema passed as an Intent extra and checks the map it builds: a
 * single marker, with the camera targeted on the cinema at zoom 16. Touch events go straight into
 * MapView.dispatchTouchEvent, and MapView.toScreen gives the marker's pixel position. This lets a
 * tap be aimed at the marker and a pan be measured as the marker's shift on screen. Each test
 * starts its own app and activity through openCinemaMap.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calrevex.activity.common.CinemaMapActivity;
import com.calrevex.model.Cinema;
import com.meituan.android.common.MakerTestSupport;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cinema map: the map shows the cinema's marker, and tapping it leads to navigation. */
@RunWith(RobolectricTestRunner.class)
public class CinemaMapViewTest {

    @Test
    public void mapShowsTheCinemaAndATapOnItAsksForANavigationApp() {
        CinemaMapActivity page = openCinemaMap();
        assertFalse(page.isFinishing());

        MapView map = page.mMTMapsView;
        assertEquals(1, map.getMap().getMarkers().size());
        Marker marker = map.getMap().getMarkers().get(0);
        // The cinema's bpointY becomes the latitude and bpointX the longitude: 31.2397 and
        // 121.4901 as set in openCinemaMap.
        assertEquals(31.2397, marker.getPosition().latitude, 1e-6);
        assertEquals(121.4901, marker.getPosition().longitude, 1e-6);
        assertNotNull(marker.getIcon());

        // the camera is on the cinema, close up; a tap just above the marker's foot hits it
        assertEquals(31.2397, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(121.4901, map.getMap().getCameraPosition().target.longitude, 1e-6);
        assertEquals(16f, map.getMap().getCameraPosition().zoom, 0.01f);
        // p[0] and p[1] are the marker's x and y in the map view's pixels.
        float[] p = map.toScreen(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart with no move between them, form a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1] - 2, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1] - 2, 0));
        // The main looper is run so that the toast produced by the tap exists before its text is
        // read.
        MakerTestSupport.idleMain();
        // no map app is installed on this device
        assertEquals("您还没有安装地图应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liftingOneFingerOfAPinchAndDraggingTheOtherPansByTheDragOnly() {
        CinemaMapActivity page = openCinemaMap();
        MapView map = page.mMTMapsView;
        Marker marker = map.getMap().getMarkers().get(0);
        // The marker's screen position before the gesture is the reference point for the pan.
        float[] before = map.toScreen(marker.getPosition());

        // two fingers down at (100, 100) and (300, 300), the first lifts, the second drags 20 px right
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, 100));
        map.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 300));
        map.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP, 100, 100, 300, 300));
        map.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 320, 300));
        map.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, 320, 300));

        float[] after = map.toScreen(marker.getPosition());
        // Only the remaining finger's 20 px drag may move the map, so x must shift by 20 and y by
        // 0, each within 1 px. Treating id 1's first position as a jump from id 0's (100, 100)
        // would show as a larger shift.
        assertEquals(20f, after[0] - before[0], 1f);
        assertEquals(0f, after[1] - before[1], 1f);
    }

    /** Opens the map page of the cinema on the Bund, in an app whose privacy agreement is accepted. */
    private static CinemaMapActivity openCinemaMap() {
        MakerTestSupport.startAgreedApp();
        Cinema cinema = new Cinema();
        cinema.cinemaName = "外滩影城";
        cinema.address = "中山东一路";
        cinema.bpointX = 121.4901;
        cinema.bpointY = 31.2397;
        Intent intent = new Intent().putExtra("cinema_model", cinema);
        // visible() attaches the activity's window, so the map view is laid out before toScreen
        // and the touch events use it.
        CinemaMapActivity page = Robolectric.buildActivity(CinemaMapActivity.class, intent).setup().visible().get();
        MakerTestSupport.idleMain();
        return page;
    }

    /** A touch event with one finger per (x, y) pair; after the first DOWN a lone finger is the second one (id 1). */
    private static MotionEvent touch(long t, int action, float... xy) {
        // Each x and y pair is one pointer; with an odd count the last value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // touch(t, ACTION_DOWN, 100, 100) gives one pointer with id 0, and touch(t,
            // ACTION_MOVE, 320, 300) gives one with id 1. With two pairs the ids follow the index:
            // 0 and 1.
            props[i].id = n == 1 && action != MotionEvent.ACTION_DOWN ? 1 : i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both t, with no meta or button state, precision 1 in x and
        // y, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}

package com.sankuai.meituan.mapsdk.core.annotations;

import static org.junit.Assert.assertEquals;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import org.junit.Test;

public class CirclePointsUtilTest {

    /** A finely drawn circle (720 points asked) is drawn instead of hanging the map. */
    @Test(timeout = 5000)
    public void moreThan360PointsEnds() {
        assertEquals(360, CirclePointsUtil.circlePoints(new LatLng(31.2, 121.5), 100, 720).size());
    }
}

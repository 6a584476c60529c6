/*
 * Calls DramaApi2.loadDramaList against a LocalApiServer and records in Result what reaches the
 * DramaListCallback. The first test picks a city, caches a city list and serves a resource file of
 * two dramas. It checks the parsed fields, the city names and the form the request sent. The
 * second test serves an error-code answer, a truncated body and an HTTP 500 in turn. Each must
 * arrive as a failure without a feed.
 */
package com.calrevex.net.drama.api;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.init.AppStart;
import com.calrevex.model.City;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaListFeed;
import com.calrevex.net.LocalApiServer;
import com.calrevex.util.CityLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DramaListTest {

    /**
     * Collects the callback's calls; its fields are volatile so the polling test thread sees
     * values set on the callback's thread.
     */
    static class Result implements DramaApi2.DramaListCallback {
        volatile boolean started;
        volatile DramaListFeed feed;
        volatile String failure;
        volatile boolean failed;

        @Override
        public void onLoadDramaStart() {
            started = true;
        }

        @Override
        public void onLoadDramaSuccess(DramaListFeed feed, boolean isFirst, boolean needReload) {
            this.feed = feed;
        }

        @Override
        public void onLoadDramaFailed(String errorCode, boolean needReload) {
            failure = errorCode;
            failed = true;
        }

        /**
         * Either a feed or a failure ends the wait; started alone does not.
         */
        boolean done() {
            return feed != null || failed;
        }
    }

    @Test
    public void showListOfTheChosenCityIsLoadedAndParsed() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // The chosen city code is what the request must send as citycode.
        CityLocationManager.setCityNewCode(app, "310000");
        MYCityResponse cities = new MYCityResponse();
        cities.calrevexCity = (Arrays.asList(new City("310000", "上海", "上海", "SH"), new City("110000", "北京", "北京", "BJ")));
        CalrevexApp.cacheCityList(cities);

        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.drama.dramaList", 200, LocalApiServer.resource("drama_list.xml"));
            Result result = new Result();
            // The arguments include drama type concert, page index 1 and page size 10; the
            // expected from of 10 follows as 1 × 10.
            DramaApi2.loadDramaList("concert", 1, 10, result, true, false);
            LocalApiServer.waitFor(result::done);

            assertTrue(result.started);
            assertNull(result.failure);
            List<Drama> dramas = result.feed.getDramaList();
            assertEquals(2, dramas.size());
            assertEquals("Hamlet", dramas.get(0).dramaname);
            assertEquals("9001", dramas.get(0).dramaid);
            assertEquals("180,280,480", dramas.get(0).prices);
            assertEquals("上海", dramas.get(0).cityname);
            assertEquals("北京", dramas.get(1).cityname);
            // the request carries the page and the chosen city
            assertEquals("310000", server.lastForm.get("citycode"));
            assertEquals("concert", server.lastForm.get("dramatype"));
            assertEquals("10", server.lastForm.get("from"));
            assertEquals("10", server.lastForm.get("maxnum"));
            assertEquals("android2009", server.lastForm.get("appkey"));
        }
    }

    @Test
    public void serverErrorsReachTheScreenAsFailures() throws Exception {
        AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            server.answer("com.calrevex.mobile.drama.dramaList", 200,
                    "<data><code>4005</code><error>城市暂无演出</error></data>");
            // Each case uses a fresh Result, so an earlier outcome cannot satisfy done.
            Result coded = new Result();
            DramaApi2.loadDramaList("", 0, 10, coded, true, false);
            LocalApiServer.waitFor(coded::done);
            assertEquals("城市暂无演出", coded.failure);

            // The document is never closed, so parsing fails and the callback gets a failure
            // rather than a partial feed.
            server.answer("com.calrevex.mobile.drama.dramaList", 200, "<data><drama><dramaname>cut off");
            Result broken = new Result();
            DramaApi2.loadDramaList("", 0, 10, broken, true, false);
            LocalApiServer.waitFor(broken::done);
            assertNull(broken.feed);
            assertTrue(broken.failed);

            // An empty body makes LocalApiServer send the 500 with no content.
            server.answer("com.calrevex.mobile.drama.dramaList", 500, "");
            Result down = new Result();
            DramaApi2.loadDramaList("", 0, 10, down, true, false);
            LocalApiServer.waitFor(down::done);
            assertNull(down.feed);
            assertTrue(down.failed);
        }
    }
}

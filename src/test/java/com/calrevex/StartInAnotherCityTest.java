/*
 * Starts the app in 北京 against a StandInServer and opens the movie tab, giving showTab the names
 * of 北京's cinemas from the server. It then joins every text on the screen and asserts that none of
 * 上海's cinema names occurs in it, not even inside a longer text.
 */
package com.calrevex;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StandInServer;

/** The start with another city chosen: the movie tab lists that city's cinemas from the stand-in, no other's. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartInAnotherCityTest {

    @Test
    public void anotherCityShowsItsOwnCinemas() throws Exception {
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("北京");
            ProgramStartTest.showTab(main, R.id.side_menu_movie, ProgramStartTest.cinemas(server, "北京"));
            String shown = String.join(" | ", ProgramStartTest.texts(main.getWindow().getDecorView()));
            for (String other : ProgramStartTest.cinemas(server, "上海")) {
                assertFalse(other + " is not in 北京", shown.contains(other));
            }
        }
    }

}

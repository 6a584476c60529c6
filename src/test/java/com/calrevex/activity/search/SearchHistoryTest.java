/*
 * Checks the search history kept by SearchRecordHelper over the app context: records come back
 * newest first, deleting one removes only it and keeps the others' order, and clearing empties the
 * list. The record helper builds cinema-type records that differ only in key, so order is checked
 * by key alone.
 */
package com.calrevex.activity.search;

import static org.junit.Assert.*;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private static SearchRecord record(String key) {
        SearchRecord r = new SearchRecord();
        r.setKey(key);
        r.setRecordtype("cinema");
        return r;
    }

    @Test
    public void searchesAreKeptNewestFirstUntilDeletedOrCleared() {
        CalrevexApp app = AppStart.agreed();
        SearchRecordHelper history = new SearchRecordHelper(app);
        // The history must start empty, so the three inserts alone set the expected count and
        // order.
        assertTrue(history.getSearchRecords().isEmpty());

        history.insertRecord(record("Wanda"));
        history.insertRecord(record("IMAX"));
        history.insertRecord(record("Grand"));
        List<SearchRecord> shown = history.getSearchRecords();
        assertEquals(3, shown.size());
        assertEquals("Grand", shown.get(0).getKey());
        assertEquals("IMAX", shown.get(1).getKey());
        assertEquals("Wanda", shown.get(2).getKey());

        // The middle record is removed, so the check shows that the neighbours on both sides
        // survive in their order.
        history.deleteRecords(shown.get(1));
        shown = history.getSearchRecords();
        assertEquals(2, shown.size());
        assertEquals("Grand", shown.get(0).getKey());
        assertEquals("Wanda", shown.get(1).getKey());

        history.deleteAllRecords();
        assertTrue(history.getSearchRecords().isEmpty());
    }
}

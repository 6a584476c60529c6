/*
 * Checks how MovieSearchFragment.buildAdapterItems turns pages of typed result groups into one
 * flat adapter list with a section range. group builds MovieListInfo instances and page wraps the
 * pages in a SearchPageBase that supplies only the data; the test traces the expected items index
 * by index and also covers empty input.
 */
package com.drarevel.android.presentation.search;

import static org.junit.Assert.*;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.data.search.vertical.model.ActorInfo;
import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchSectionsTest {

    /**
     * Result sections: each group gets its title (type 3 a marker instead), groups other than the
     * last group's type get a "more" row with their total, later pages add only the last group's
     * type, and the range marks the movies after the marker.
     */
    @Test
    public void resultsAreLaidOutInSections() {
        Movie m1 = new Movie(), m2 = new Movie(), m3 = new Movie(), m4 = new Movie();
        ActorInfo a1 = new ActorInfo(), a2 = new ActorInfo();
        // First page: type 1 (total 4, a1), type 3 (total 2, m1 and m2), type 0 (total 12, m3).
        // Second page: type 0 (m4), then type 1 (a2), which must be dropped because type 0 is the
        // last group's type.
        List<List<MovieListInfo>> pages = Arrays.asList(
                Arrays.asList(group(1, 4, a1), group(3, 2, m1, m2), group(0, 12, m3)),
                Arrays.asList(group(0, 12, m4), group(1, 4, a2)));

        SearchResultAdapter.SectionRange range = new MovieSearchFragment().buildAdapterItems(page(pages));

        List<Object> items = range.items;
        // Expected layout: 0 title type 1, 1 a1, 2 more row, 3 marker, 4 m1, 5 m2, 6 more row, 7
        // title type 0, 8 m3, 9 m4.
        assertEquals(10, items.size());
        assertEquals(1, ((SearchResultAdapter.SectionTitles) items.get(0)).type);
        assertSame(a1, items.get(1));
        SearchResultAdapter.SearchSectionItem more = (SearchResultAdapter.SearchSectionItem) items.get(2);
        // The more row for the type 1 group carries its total 4 with index 1 and count 1.
        assertEquals(4, more.total);
        assertEquals(1, more.index);
        assertEquals(1, more.count);
        // The type 3 group gets an EmptyItem marker in place of a title.
        assertTrue(items.get(3) instanceof SearchResultAdapter.EmptyItem);
        assertEquals(Arrays.asList(m1, m2), items.subList(4, 6));
        // The type 3 group's more row has count 3.
        assertEquals(3, ((SearchResultAdapter.SearchSectionItem) items.get(6)).count);
        assertEquals(0, ((SearchResultAdapter.SectionTitles) items.get(7)).type);
        // m4 from the second page is appended right after m3, under the same type 0 title.
        assertEquals(Arrays.asList(m3, m4), items.subList(8, 10));
        assertEquals(4, range.start);
        // start 4 and end 5 are the positions of m1 and m2, so end is inclusive.
        assertEquals(5, range.end);

        // No pages give an empty item list.
        assertTrue(new MovieSearchFragment().buildAdapterItems(page(Arrays.asList())).items.isEmpty());
    }

    @SafeVarargs
    private static <T> MovieListInfo<T> group(int type, int total, T... list) {
        MovieListInfo<T> info = new MovieListInfo<>();
        info.type = type;
        info.total = total;
        info.list = Arrays.asList(list);
        return info;
    }

    /**
     * Keyword and type return fixed dummy values; only getData carries test input.
     */
    private static SearchPageBase<List<MovieListInfo>> page(List<List<MovieListInfo>> data) {
        return new SearchPageBase<List<MovieListInfo>>() {
            @Override
            public List<List<MovieListInfo>> getData() {
                return data;
            }

            @Override
            public String getKeyword() {
                return null;
            }

            @Override
            public int getType() {
                return 0;
            }
        };
    }
}

/*
 * Runs VerticalSearchResult.customJsonParse on Gson JSON trees, without Robolectric. In the mixed
 * answer four groups go in and two come out, in order. Type 1 with total 4 is read as actor
 * entries, the unknown type 7 and the untyped group are dropped, and type 3 is read as movies;
 * correctionType and correctionV2 are kept. An error object fails the parse with its message, a
 * group lacking total fails the whole answer, and a bare array parses to empty data.
 */
package com.drarevel.android.data.search.vertical.model;

import static org.junit.Assert.*;

import com.drarevel.android.common.model.Movie;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;

public class VerticalSearchResultTest {

    private static VerticalSearchResult parse(String json) throws IOException {
        return new VerticalSearchResult().customJsonParse(new Gson(), JsonParser.parseString(json));
    }

    /** Mixed search answers: each group by its type, unknown or untyped groups dropped, correction kept. */
    @Test
    public void groupsAreReadByType() throws IOException {
        VerticalSearchResult r = parse("{\"correctionType\":1,\"correctionV2\":\"流浪星球\",\"data\":["
                + "{\"type\":1,\"total\":4,\"list\":[{\"id\":9,\"cnm\":\"吴星\"}]},"
                + "{\"type\":7,\"total\":1,\"list\":[{\"id\":1}]},"
                + "{\"total\":1,\"list\":[{\"id\":2}]},"
                + "{\"type\":3,\"total\":2,\"list\":[{\"id\":42,\"nm\":\"流浪星球\"}]}]}");
        assertEquals(2, r.data.size());
        assertEquals(1, r.data.get(0).type);
        assertEquals(4, r.data.get(0).total);
        assertTrue(r.data.get(0).getList().get(0) instanceof ActorInfo);
        assertEquals(3, r.data.get(1).type);
        assertEquals("流浪星球", ((Movie) r.data.get(1).getList().get(0)).getNm());
        assertEquals(1, r.correctionType);
        assertEquals("流浪星球", r.correctionV2);
    }

    /** An error answer, or a group without its total, fails the whole answer. */
    @Test
    public void brokenAnswersFail() throws IOException {
        // The exception's message is taken from error.message, not from the code 500.
        IOException e = assertThrows(IOException.class, () -> parse("{\"error\":{\"code\":500,\"message\":\"搜索繁忙\"},\"data\":[]}"));
        assertEquals("搜索繁忙", e.getMessage());
        assertThrows(IOException.class, () -> parse("{\"data\":[{\"type\":0,\"list\":[]}]}"));
        // A top-level array is not an error here: data comes back empty, not null.
        assertTrue(parse("[]").data.isEmpty());
    }
}

/*
 * Parses a one-entry answer through FeedParser with feed type 6 and checks that the date and time
 * tags land in their own fields of the resulting Comment, while selectType stays an empty string.
 */
package com.calrevex.model.parser;

import static org.junit.Assert.*;

import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedParser;

/** The walas answer's dated entries keep their date apart from the select type. */
@RunWith(RobolectricTestRunner.class)
public class CommentHandlerTest {

    @Test
    public void dateIsStoredAsTheDate() {
        CommentFeed feed = (CommentFeed) new FeedParser().parse(6,
                "<data><date>2026-12-20</date><time>19:30</time></data>");

        Comment entry = feed.getCommentList().get(0);
        assertEquals("2026-12-20", entry.date);
        assertEquals("19:30", entry.time);
        assertEquals("", entry.selectType);
    }
}

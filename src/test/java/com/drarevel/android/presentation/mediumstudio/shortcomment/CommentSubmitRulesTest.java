/*
 * Checks the submit rules of CommentSubmitViewModel without a server. The model is built on the
 * real repositories, the static word minimum on ShortCommentEditFragment is set to 6, and every
 * tip the model emits is collected in a list. Three refused submissions must each add one tip in
 * order and leave submitting false, while validateComment calls at the edges pass without adding a
 * tip.
 */
package com.drarevel.android.presentation.mediumstudio.shortcomment;

import static org.junit.Assert.*;

import android.app.Application;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentSubmitRulesTest {

    /** A short comment needs text (but a rating-only entry of type 1 may be empty), 6 to 300 characters; refusals say why and send nothing. */
    @Test
    public void shortCommentLengthRules() {
        Application app = AppStart.agreed();
        CommentSubmitViewModel model = new CommentSubmitViewModel(app,
                ShortCommentRepositoryFactory.getShortCommentRepository(app),
                MovieDetailRepositoryFactory.getMovieDetailRepository(app));
        ShortCommentEditFragment.wordLimit = 6; // this app's channel (not 6)
        List<String> tips = new ArrayList<>();
        model.observeTips().subscribe(t -> tips.add(t.toString()));

        // Blank text with type 0 is refused with the tip that rating and comment are both
        // required.
        assertFalse(model.submitComment(comment("   ", 8), 0));
        // Two characters, below the minimum of 6, gives the at-least-6 tip.
        assertFalse(model.submitComment(comment("好看", 8), 0));
        // 301 characters is one over 300; type 1 only allows empty text, so the length cap still
        // applies and this gives the over-300 tip.
        assertFalse(model.submitComment(comment(repeat(301), 8), 1));
        assertEquals(List.of("评分与评论都必须填写", "请至少输入6个字", "超出300字了"), tips);
        assertFalse("nothing was sent", model.submitting);

        // The arguments are score, text length and type, as these calls use them: length 0 passes
        // only for type 1.
        assertTrue("type 1 may go without text", model.validateComment(8, 0, 1));
        assertTrue(model.validateComment(8, 6, 0));
        // Both bounds are inclusive: 6 and 300 pass.
        assertTrue(model.validateComment(8, 300, 0));
        // Still 3, so a passing validation emits no tip.
        assertEquals(3, tips.size());
    }

    /**
     * Every built comment uses movie 42, so only the text and score vary between cases.
     */
    private static MovieComment comment(String content, int score) {
        MovieComment c = new MovieComment();
        c.movieId = 42;
        c.content = content;
        c.score = score;
        return c;
    }

    /**
     * Builds n copies of one CJK character, so n is also the character count the rules measure.
     */
    private static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('字');
        }
        return sb.toString();
    }
}

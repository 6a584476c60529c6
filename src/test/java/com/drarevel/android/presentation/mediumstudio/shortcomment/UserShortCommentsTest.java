/*
 * Opens the signed-in user's comment list from its deep link and checks what it shows. One comment
 * with its embedded movie is served, the test waits until the comment text and the movie name
 * appear, then checks the count line.
 */
package com.drarevel.android.presentation.mediumstudio.shortcomment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.testing.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserShortCommentsTest {

    /**
     * The deep link the activity is opened with, through an ACTION_VIEW intent.
     */
    private static final String MINE = "calrevex://com.calrevex.movie/mine/shortcomments";

    /** The signed-in user's "my comments" link lists their comments with the movies and the total. */
    @Test
    public void myCommentsListsTheUsersComments() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        try (LocalServer server = new LocalServer()) {
            // Only one comment is in data while paging.total is 7, which lets the count check tell
            // the two apart.
            server.answer("review/v1/comments/mine.json", "{\"data\":[{\"id\":5,\"movieId\":42,\"content\":\"特效震撼，值得二刷\",\"score\":9,"
                    + "\"movie\":{\"id\":42,\"name\":\"流浪星球\",\"cat\":\"科幻,冒险\",\"src\":\"中国大陆\",\"dur\":125}}],"
                    + "\"paging\":{\"hasMore\":false,\"limit\":10,\"offset\":0,\"total\":7}}");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MINE));
            MYUserShortCommentsActivity a = Robolectric.buildActivity(MYUserShortCommentsActivity.class, intent).setup().get();

            boolean shown = AppStart.idleUntil(5000, () -> {
                String screen = AppStart.dump(a.getWindow().getDecorView());
                return screen.contains("特效震撼，值得二刷") && screen.contains("流浪星球");
            });
            assertTrue(server.requests + "\n" + AppStart.dump(a.getWindow().getDecorView()), shown);
            // The count shows paging.total (7), not the number of items loaded (1).
            assertEquals(a.getString(R.string.short_comments_count, 7), a.totalCountView.getText().toString());
        }
    }
}

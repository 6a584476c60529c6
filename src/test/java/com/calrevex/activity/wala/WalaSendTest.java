/*
 * Robolectric tests of WalaSendActivity, the editor for a wala on a movie or an activity. open
 * builds the intent with a related name, id and tag. send types text into the content box,
 * triggers the send menu item, then drains the main looper so the toasts and requests it posts
 * have run. A LocalApiServer answers the memberMark and commentAdd calls with XML, and its
 * lastForm holds the form of the latest request, so the tests can check what was posted or that
 * nothing was.
 */
package com.calrevex.activity.wala;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.ScreenSupport;
import com.calrevex.init.AppStart;
import com.calrevex.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalaSendTest {

    /** The schedule screen's "write a wala" for a movie. */
    private static WalaSendActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaSendActivity.class);
        intent.putExtra("related_name", "Long Film");
        intent.putExtra("related_id", "m42");
        intent.putExtra("related_tag", tag);
        // The tag decides the rules checked below: a movie wala needs a score, while an activity
        // wala needs text.
        return Robolectric.buildActivity(WalaSendActivity.class, intent).setup().get();
    }

    private static void send(WalaSendActivity screen, String text) {
        EditText edit = screen.findViewById(R.id.send_wala_content);
        edit.requestFocus();
        // The shadow's current focus is set as well as the view's, so code that reads the
        // activity's focused view finds this box.
        shadowOf(screen).setCurrentFocus(edit); // the member typed into the box
        edit.setText(text);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_bar_sendwala_item));
        // Idling the main looper runs the validation toast or the work the send posts, so the
        // caller can assert right after send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberRatesAndPostsAWalaOnAMovie() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            // The earlier mark is answered before the screen opens, because the editor asks for it
            // while it is being set up.
            server.answer("com.calrevex.mobile.comment.memberMark", 200, "<data><result>8</result></data>");
            server.answer("com.calrevex.mobile.comment.commentAdd", 200, "<data><result>success</result></data>");
            WalaSendActivity screen = open("movie");
            RatingBar stars = screen.findViewById(R.id.send_wala_pointbar);
            // The mark arrives asynchronously, so the test waits until the bar shows it before
            // checking the words under it.
            LocalApiServer.waitFor(() -> stars.getRating() == 4f);
            // the member's earlier mark (8 of 10) comes back as 4 stars with its words
            assertEquals(4f, stars.getRating(), 0f);
            assertEquals("不错，强烈推荐", ((TextView) screen.findViewById(R.id.send_wala_score_hit)).getText().toString());

            // The spaces around the text show that the body is trimmed before posting: it reaches
            // the server as Great film.
            send(screen, "  Great film  ");
            LocalApiServer.waitFor(screen::isFinishing);

            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("哇啦发送成功", ShadowToast.getTextOfLatestToast());
            assertEquals("m42", server.lastForm.get("relatedid"));
            assertEquals("movie", server.lastForm.get("tag"));
            assertEquals("Great film", server.lastForm.get("body"));
            // markvalue goes out on the ten-point scale, so the 4 stars on the bar are posted as
            // 8.
            assertEquals("8", server.lastForm.get("markvalue"));
        }
    }

    @Test
    public void aWalaNeedsAScoreOrForAnActivityText() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            // A 4004 error answer leaves the bar empty, so the first send below is refused for
            // want of a score.
            server.answer("com.calrevex.mobile.comment.memberMark", 200, "<data><code>4004</code><error>none</error></data>");
            WalaSendActivity movie = open("movie");
            // Waiting for the memberMark request makes sure the answer is not still pending when
            // the send is tried.
            LocalApiServer.waitFor(() -> "com.calrevex.mobile.comment.memberMark".equals(server.lastForm.get("method")));
            send(movie, "no stars given");
            assertEquals("请先评分", ShadowToast.getTextOfLatestToast());

            RatingBar stars = movie.findViewById(R.id.send_wala_pointbar);
            stars.setRating(1.5f);
            assertEquals("很差，不推荐", ((TextView) movie.findViewById(R.id.send_wala_score_hit)).getText().toString());
            stars.setRating(3f);
            assertEquals("一般，值得考虑", ((TextView) movie.findViewById(R.id.send_wala_score_hit)).getText().toString());
            // new char[141] holds 141 zero chars, which the replace turns into 141 x's. With a
            // 3-star score set, length is the only reason left to refuse, so the limit lies at or
            // below 140 characters.
            send(movie, new String(new char[141]).replace('\0', 'x'));
            assertEquals(movie.getString(R.string.check_content_too_long), ShadowToast.getTextOfLatestToast());

            WalaSendActivity activity = open("activity");
            // Three spaces count as empty for an activity wala, which shows the text is trimmed
            // before the emptiness check.
            send(activity, "   ");
            assertEquals(activity.getString(R.string.check_null_content), ShadowToast.getTextOfLatestToast());
            // The pause gives any commentAdd request time to reach the server, so the next
            // assertion can show that none of the refused sends posted anything.
            Thread.sleep(200);
            assertNotEquals("com.calrevex.mobile.comment.commentAdd", server.lastForm.get("method"));
            assertFalse(movie.isFinishing());
        }
    }

    @Test
    public void aPhotoPickedFromAnAppWithoutAFilePathIsRefused() throws Exception {
        AppStart.agreed();
        ScreenSupport.signIn();
        try (LocalApiServer server = new LocalApiServer()) {
            WalaSendActivity screen = open("movie");
            screen.findViewById(R.id.send_wala_camera).performClick();
            // After item 1 is chosen, the pick intent is answered below with a content URI from
            // another app.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "from photos"
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/picked/7")));
            assertEquals("选择的图片无效", ShadowToast.getTextOfLatestToast());
            // After the refusal the camera button stays unselected, so no picture is attached.
            assertFalse(screen.findViewById(R.id.send_wala_camera).isSelected());
        }
    }

    @Test
    public void withoutARelatedItemTheEditorClosesAtOnce() {
        AppStart.agreed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalaSendActivity.class);
        // With no related extras and no server running, the editor finishes during setup.
        assertTrue(Robolectric.buildActivity(WalaSendActivity.class, intent).setup().get().isFinishing());
    }
}

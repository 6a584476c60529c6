/*
 * Walks a signed-in member through the app in Robolectric against a StandInServer. The route
 * covers sign-in from the me tab, the order pager with its movie and show lists, an unpaid order's
 * pay page, a show order's web detail, and a comment written from a movie detail and then found in
 * the member's posts. Each step taps a view, idles the main looper and starts the next screen from
 * the intent the app recorded, while waitUntil polls for loads that finish asynchronously. Its
 * static helpers for sign-in, view search and idling serve the other walk tests too.
 */
package com.calrevex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.base.UserManager;
import com.calrevex.base.knb.KNBActivity;
import com.calrevex.main.order.YPMyOrderActivity;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYEditShortCommentActivity;
import com.drarevel.account.view.MoviePhoneInputWithDeleteForAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.time.Duration;

/** The member's walk from the program's start: sign-in from the me tab, the orders and an unpaid one's pay page, a comment written and listed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberWalkTest {

    @Test
    public void theMemberSignsInSeesItsOrdersAndWritesAComment() throws Exception {
        // try-with-resources closes the server at the end, even when an assertion fails partway
        // through the walk.
        try (StandInServer server = StandInServer.start().useSettings()) {
            Activity main = ProgramStartTest.startToMain("上海");
            signIn(openLoginFromMeTab(main), "13800000001", "movie2026");
            // Sign-in finishes asynchronously, so the check waits for UserManager instead of
            // reading it straight after the tap.
            ProgramStartTest.waitUntil(() -> UserManager.getInstance().isLoggedIn());
            assertTrue("the member is signed in", UserManager.getInstance().isLoggedIn());
            idle();
            ProgramStartTest.print("me, signed in", main.getWindow().getDecorView());
            assertTrue("the me tab names the member", shows(main.getWindow().getDecorView(), "看星星的人"));

            main.findViewById(R.id.user_order_re).performClick();
            idle();
            // Robolectric only records the intent the orders row starts; the screen is started
            // here from that intent.
            Activity orders = ProgramStartTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ((ViewPager) orders.findViewById(R.id.order_pager)).setCurrentItem(1);
            View page = orders.getWindow().getDecorView();
            ProgramStartTest.waitUntil(() -> shows(page, "星河归途") && shows(page, "话剧《长街晚灯》"));
            ProgramStartTest.print("orders", page);
            assertTrue("the member's movie order is listed", shows(page, "星河归途"));
            assertTrue("the member's show order is listed", shows(page, "话剧《长街晚灯》"));
            // an unpaid movie order opens its pay page, the order from the stand-in
            ListView movieOrders = ((YPMyOrderActivity) orders).movieOrderFragment.listView;
            // Clicks the row at position 0; getChildAt(0) is that row's view, which exists only
            // once the list has laid out its items.
            movieOrders.performItemClick(movieOrders.getChildAt(0), 0, 0);
            View pay = MovieWalkTest.next().getWindow().getDecorView();
            // The pay page fills in from the server, so the seats and total are awaited before the
            // assertion repeats them.
            ProgramStartTest.waitUntil(() -> shows(pay, "5排7座 5排8座") && shows(pay, "110元"));
            ProgramStartTest.print("movie order, to pay", pay);
            assertTrue("the pay page shows the order's seats and total", shows(pay, "5排7座 5排8座") && shows(pay, "110元"));
            // a show order's detail is the show site's order page, opened in the web screen
            ListView showOrders = ((YPMyOrderActivity) orders).dramaOrderFragment.getView().findViewById(R.id.order_movie_list);
            showOrders.performItemClick(showOrders.getChildAt(0), 0, 0);
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only the end of the URL is checked, so the test holds for whatever address the web
            // screen's URL starts with.
            assertTrue("the show order opens its detail page", detail.getStringExtra(KNBActivity.EXTRA_URL).endsWith("order-detail?id=2026121100002"));
            // Starting the web screen runs its creation; its content is not checked.
            ProgramStartTest.start(detail);

            // the home tab's first movie: its detail's write button opens the comment editor of that movie
            main.findViewById(R.id.side_menu_home).performClick();
            // The home movie list fills in asynchronously, so the wait needs the container to
            // exist and hold at least one child before the first one is clicked.
            ProgramStartTest.waitUntil(() -> main.findViewById(R.id.movie_content) != null
                    && ((ViewGroup) main.findViewById(R.id.movie_content)).getChildCount() > 0);
            ((ViewGroup) main.findViewById(R.id.movie_content)).getChildAt(0).performClick();
            Activity movie = MovieWalkTest.next();
            ProgramStartTest.waitUntil(() -> movie.findViewById(R.id.fl_right) != null && movie.findViewById(R.id.fl_right).isShown());
            movie.findViewById(R.id.fl_right).performClick();
            Activity editor = MovieWalkTest.next();
            ProgramStartTest.print("comment editor", editor.getWindow().getDecorView());
            assertTrue("the editor writes on the movie", editor instanceof MYEditShortCommentActivity
                    && "1201".equals(editor.getIntent().getData().getQueryParameter("movieId")));

            ((TextView) editor.findViewById(R.id.comment)).setText("星空镜头很美，值得二刷。");
            // Submit is a menu item, so Robolectric's clickMenuItem drives it instead of a view
            // click.
            shadowOf(editor).clickMenuItem(R.id.submit);
            // The catalogue is read under its own lock because the server writes to it while the
            // test polls.
            ProgramStartTest.waitUntil(() -> { synchronized (server.catalogue) { return server.catalogue.list("comments").toString().contains("值得二刷"); } });
            ProgramStartTest.print("comment written", editor.getWindow().getDecorView());

            main.findViewById(R.id.side_menu_me).performClick();
            idle();
            main.findViewById(R.id.user_post).performClick();
            idle();
            View comments = MovieWalkTest.next().getWindow().getDecorView();
            ProgramStartTest.waitUntil(() -> shows(comments, "星空镜头很美，值得二刷。"));
            ProgramStartTest.print("my comments", comments);
            assertTrue("the footprint lists the written comment", shows(comments, "星空镜头很美，值得二刷。"));
            int[] at = new int[2];
            ShowWalkTest.find(comments, "星空镜头很美，值得二刷。").getLocationOnScreen(at);
            // Checks that the row's x position lies within the screen's width, so the row is laid
            // out in view and not only present in the tree.
            assertTrue("the comment row is on screen", at[0] >= 0 && at[0] < comments.getWidth());
        }
    }

    /** Whether a visible text view under root shows this text. */
    public static boolean shows(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree: neither it nor any of its children
        // can match.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The match uses contains, so a longer text that holds the wanted one also counts.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The me tab, then its sign-in entry: the login screen it opens, started. */
    public static Activity openLoginFromMeTab(Activity main) throws Exception {
        main.findViewById(R.id.side_menu_me).performClick();
        idle();
        ProgramStartTest.print("me", main.getWindow().getDecorView());
        main.findViewById(R.id.click_to_login).performClick();
        idle();
        // The me tab's entry starts an implicit intent. It is resolved through the package manager
        // and given an explicit class before Robolectric starts it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the sign-in entry opens the login screen", next);
        ResolveInfo screen = main.getPackageManager().resolveActivity(next, 0);
        next.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        Activity login = ProgramStartTest.start(next);
        ProgramStartTest.print("login", login.getWindow().getDecorView());
        return login;
    }

    /** Types the mobile and password, agrees to the terms and taps the login button. */
    public static void signIn(Activity login, String mobile, String password) throws Exception {
        ((MoviePhoneInputWithDeleteForAccount) login.findViewById(R.id.phone_editView)).editText.setText(mobile);
        ((MoviePhoneInputWithDeleteForAccount) login.findViewById(R.id.password_editView)).editText.setText(password);
        ((CheckBox) login.findViewById(R.id.privacy_check)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        // The wait ends on either outcome: the login screen finishing on success, or a toast on
        // refusal. A refused sign-in therefore still ends the wait.
        ProgramStartTest.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        ProgramStartTest.print("login, tapped", login.getWindow().getDecorView());
    }

    public static void idle() {
        // Runs the main-looper tasks that fall due within the next second of Robolectric's clock,
        // so posted and briefly delayed work has run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

package com.drarevel.probe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drarevel.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Temporary: starts screens with the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class DrExploreScreens2 {
    @Test
    public void explore() throws Exception {
        android.app.Application app = AppStart.agreed();
        AppStart.signIn();
        Object[][] cases = {
            {com.drarevel.account.RegisterAndFindPwdActivity.class, com.drarevel.account.RegisterAndFindPwdActivity.createIntent(app, 2)},
            {com.drarevel.account.WebViewActivity.class, com.drarevel.account.WebViewActivity.createIntent(app, "https://show.example/s3plus/docs/agreement_v3.html#terms")},
            {com.drarevel.android.pay.cashier.CardBinCheckActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://movie.example/cashier/cardbin?trade_number=1&pay_token=t"))},
            {com.drarevel.android.pay.cashier.CashierActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("maoyanpayment://cashier/launch?trade_number=1&pay_token=t&callback_url=x"))},
            {com.drarevel.android.pay.cashier.WebPayActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("maoyanpayment://com.calrevex/cashier/webpay?url=http%3A%2F%2Fpay.example"))},
            {com.drarevel.android.presentation.activity.MovieSearchActorActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/search/all_secondary?keyword=a&stype=1"))},
            {com.drarevel.android.presentation.mediumstudio.shortcomment.MYUserShortCommentsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/mine/shortcomments?userId=1"))},
            {com.drarevel.android.presentation.sns.news.MYNewsDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/sns/newsdetail?id=7"))},
            {com.drarevel.android.presentation.sns.news.RelativeNewsItemActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/sns/relative?id=7&type=2&title=t"))},
            {com.drarevel.android.presentation.mediumstudio.shortcomment.MYShortCommentDetailActivity.class, new Intent(app, com.drarevel.android.presentation.mediumstudio.shortcomment.MYShortCommentDetailActivity.class).putExtra("movie_id", 42L).putExtra("comment_id", 5L).putExtra("user_id", 1L).putExtra("show_movie_info", true)},
            {com.drarevel.android.presentation.mediumstudio.moviedetail.MYMovieRelatedActorListActivity.class, new Intent(app, com.drarevel.android.presentation.mediumstudio.moviedetail.MYMovieRelatedActorListActivity.class).putExtra("movieId", 42L).putExtra("movieName", "m")},
        };
        for (Object[] c : cases) {
            String name = ((Class<?>) c[0]).getName();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> k = (Class<? extends Activity>) c[0];
                Activity a = Robolectric.buildActivity(k, (Intent) c[1]).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("OK " + name + " finishing=" + a.isFinishing() + " next=" + (next == null ? null : next));
            } catch (Throwable t) {
                System.out.println("FAIL " + name + ": " + t);
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                System.out.println("  root " + r);
                int k = 0;
                for (StackTraceElement e : r.getStackTrace()) {
                    String s = e.toString();
                    if ((s.contains("calrevex") || s.contains("drarevel") || s.contains("meituan") || s.contains("teldetix")) && k++ < 6) System.out.println("   at " + s);
                }
            }
        }
    }
}

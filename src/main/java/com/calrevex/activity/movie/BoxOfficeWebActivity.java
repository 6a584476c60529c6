/*
 * Opens the box-office web page of one movie in the app's web screen, passing the address and an
 * optional title as AdActivity extras.
 */
package com.calrevex.activity.movie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrevex.activity.common.AdActivity;

/**
 * Box-office page of one movie, shown in the app's web page screen: the movie's box-office page
 * of the mobile site, titled with the movie name.
 */
public class BoxOfficeWebActivity extends AdActivity {
    public static final String BOX_OFFICE_URL = "https://m.calrevex.com/movie/boxoffice";

    public static void launch(Context context, String movieId, String movieName) {
        Intent intent = new Intent(context, BoxOfficeWebActivity.class);
        // A null movie id becomes an empty movieid value; appendQueryParameter encodes the value
        // before adding it.
        String url = Uri.parse(BOX_OFFICE_URL).buildUpon()
                .appendQueryParameter("movieid", movieId == null ? "" : movieId)
                .build().toString();
        intent.putExtra(WEB_LINK, url);
        if (!TextUtils.isEmpty(movieName)) {
            intent.putExtra(WEB_TITLE, movieName);
            // The title extras are added only when there is a name, leaving the web screen's own
            // title otherwise.
            intent.putExtra(WEB_TITLE_CHANGE, true);
        }
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK, or the
            // platform refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Turns app links into screens. Each builder or opener reads its ids from the link's query through
 * param. param tries several parameter names in order and falls back to an empty text, so a link
 * without a parameter still opens its screen with an empty id. The build methods return an Intent
 * for the caller to start, while the open methods start the activity themselves. route is the
 * general entry that hands any link text to UriRouter.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrevex.CalrevexApp;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.drama.presenter.ShowMapActivity;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.usercenter.UserOrderlistActivity;
import com.calrevex.base.knb.KNBActivity;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.user.UserManager;
import com.zalnovan.mine.order.YPMyShowOrderDetailActivity;

/**
 * The screens the app's links (calrevex://com.calrevex.movie/path?...) and pushes open: orders,
 * web pages, the user's short comments, shows, the show tab, show orders, theatres and their
 * maps, and the account settings.
 */
public class DeepLinkRouter {

    /** The first non-blank query value among the names. */
    private static String param(Uri uri, String... names) {
        if (uri == null) {
            return "";
        }
        // Names are tried in the order given, and the first non-blank value wins: a link with an
        // empty dramaid and id=12 yields 12.
        for (String name : names) {
            String v = UriRouter.getQueryParamSafe(uri, name);
            if (StringUtils2.isNotBlank(v)) {
                return v;
            }
        }
        return "";
    }

    /** The user's order list. */
    public static Intent buildOrderIntent(Context context, Uri uri) {
        // The link's parameters are not read, so every order link opens the same list.
        return new Intent(context, UserOrderlistActivity.class);
    }

    /** The web page of the link's "url" parameter. */
    public static Intent buildWebIntent(Context context, Uri uri) {
        // url takes precedence, and link is used only when url is blank.
        return KNBActivity.createIntent(context, param(uri, "url", "link"));
    }

    /** The logged-in user's short comments (walas). */
    public static Intent buildCommentsIntent() {
        // This uses the application context and the member id from UserManager, not a link, so it
        // shows the signed-in user's comments.
        Intent intent = new Intent(CalrevexApp.getAppContext(), UserFootmarkActivity.class);
        intent.putExtra("memberid", UserManager.getMemberId());
        return intent;
    }

    /** The show of the link's "dramaid" (or "id"). */
    public static Intent buildDramaIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, DramaDetailActivity.class);
        intent.putExtra("dramaid", param(uri, "dramaid", "id"));
        return intent;
    }

    /** Switches the main screen to the shows tab. */
    public static void openDramaTab(Uri uri, Activity activity) {
        // The link is not read; the tab comes only from the fixed index passed to UriRouter.
        activity.startActivity(UriRouter.createMainTabIntent(activity, 4));
    }

    /** The show order of the link's "orderid". */
    public static void openDramaOrder(Activity activity, Uri uri) {
        YPMyShowOrderDetailActivity.start(activity, param(uri, "orderid", "id"), 0);
    }

    /** The theatre of the link's "theatreid" (or "id"), with its "name" when given. */
    public static void openDramaTheatre(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, MyTheatreDetailActivity.class);
        // Accepts theatreid, theatre_id or id, in that order. A missing name is passed as an empty
        // text.
        intent.putExtra("theatre_id", param(uri, "theatreid", "theatre_id", "id"));
        intent.putExtra("theatre_name", param(uri, "theatrename", "name"));
        activity.startActivity(intent);
    }

    /** The map of a theatre from the link's name, address and coordinates (lng/lat or pointx/pointy). */
    public static void openTheatreMap(Activity activity, Uri uri) {
        Theatre theatre = new Theatre();
        theatre.theatreid = param(uri, "theatreid", "id");
        theatre.theatrename = param(uri, "theatrename", "name");
        theatre.address = param(uri, "address");
        // Coordinates missing from the link stay empty texts on the Theatre rather than null.
        theatre.pointx = param(uri, "pointx", "lng", "longitude");
        theatre.pointy = param(uri, "pointy", "lat", "latitude");
        // bpointx and bpointy have no alternative names.
        theatre.bpointx = param(uri, "bpointx");
        theatre.bpointy = param(uri, "bpointy");
        Intent intent = new Intent(activity, ShowMapActivity.class);
        intent.putExtra("theatre", theatre);
        activity.startActivity(intent);
    }

    /** The account settings. */
    public static Intent buildAccountSettingIntent(Context context) {
        return UriRouter.createUserSetIntent(context);
    }

    /** Opens any link: app links through the app, web links in the web container. */
    public static void route(Context context, String link) {
        // Null or blank links are ignored. Other links are trimmed before parsing, so surrounding
        // spaces do not end up in the scheme.
        if (StringUtils2.isBlank(link)) {
            return;
        }
        UriRouter.openUri(context, Uri.parse(link.trim()));
    }
}

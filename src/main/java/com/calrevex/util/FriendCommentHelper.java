/*
 * Static helpers for movie rows and detail pages. The friend-count path sends one request per
 * movie and caches the answer by tag and movie id for the life of the process. A weak map from
 * each count view to its current key lets a recycled row ignore a late answer. The picture helpers
 * size an ImageView and show or hide it according to a url, and getEditionUrl turns an edition
 * text into a resource url for the same loader. The rest builds subscription effect tags, asks the
 * server about red packages, sets cinema title icons and maps an activity's sign type to a badge.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Subscribe;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the movie rows and play pages: how many of the user's friends wrote walas on a
 * movie (shown over the poster), edition icons and sized pictures, the subscription detail tags,
 * and the sign-up badge of activities.
 */
public class FriendCommentHelper {

    /** Friend wala counts already fetched, by tag and movie id, for the life of the process. */
    private static final Map<String, Integer> FRIEND_COUNTS = new HashMap<String, Integer>();
    /** The movie each count view shows now, so a recycled row ignores a late answer. */
    private static final Map<View, String> BOUND = new java.util.WeakHashMap<View, String>();

    // ---------------------------------------------------------------- friends' walas

    /**
     * Shows how many friends wrote walas on the movie: mask, icon and count appear when there is
     * at least one, and stay hidden otherwise (or when no user is logged in). tag defaults to
     * "movie". The views are tagged with the movie id, so a recycled row ignores a late answer.
     */
    public static void loadFriendComments(final String movieId, Context context, String tag,
                                          final View mask, final View icon, final TextView count) {
        final String relatedTag = StringUtils2.isBlank(tag) ? "movie" : tag;
        // Hides the views first, so a reused row never shows the previous movie's count while the
        // answer is pending. They also stay hidden when the method returns early below.
        showCount(mask, icon, count, 0);
        if (StringUtils2.isBlank(movieId) || !UserManager.isLogin()) {
            return;
        }
        // Example key: tag "movie" and id "123" give "movie_123". Without a count view nothing is
        // bound, and every answer is shown on the mask and the icon.
        final String key = relatedTag + "_" + movieId;
        if (count != null) {
            BOUND.put(count, key);
        }
        Integer cached;
        // All reads and writes of the count cache take its lock.
        synchronized (FRIEND_COUNTS) {
            cached = FRIEND_COUNTS.get(key);
        }
        // A cached count, even 0, is shown without a request. Failed requests are never cached, so
        // a later bind tries again.
        if (cached != null) {
            showCount(mask, icon, count, cached);
            return;
        }
        // Asks for the first 20 friend walas on the tagged item (from 0, maxnum 20).
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", relatedTag);
        params.put("relateId", movieId);
        params.put("from", "0");
        params.put("maxnum", "20");
        params.put("method", "com.calrevex.mobile.friend.getMyFriendsCommentsForTag");
        ApiRequest<Feed> request = new ApiRequest<Feed>(6, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // Any other feed type, or an error text, leaves the views hidden and nothing
                // cached for this key.
                if (!(feed instanceof CommentFeed) || StringUtils2.isNotBlank(feed.error)) {
                    return;
                }
                CommentFeed comments = (CommentFeed) feed;
                // The server's total wins when it is positive; otherwise the returned comments are
                // counted. For example, total 0 with 3 comments gives 3.
                int n = comments.total > 0 ? comments.total : comments.getCommentCount();
                synchronized (FRIEND_COUNTS) {
                    FRIEND_COUNTS.put(key, n);
                }
                // The count is cached either way but shown only if the view still shows this key.
                // A row rebound from movie_123 to movie_456 keeps its new state.
                if (count == null || key.equals(BOUND.get(count))) {
                    showCount(mask, icon, count, n);
                }
            }

            // Errors are ignored: the views stay hidden and nothing is cached.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }

    /**
     * Same as loadFriendComments, as are the two methods below.
     */
    public static void loadFriendComment(String movieId, Context context, String tag, View mask, View icon, TextView count) {
        loadFriendComments(movieId, context, tag, mask, icon, count);
    }

    public static void bindFriendComment(String movieId, Context context, String tag, View mask, View icon, TextView count) {
        loadFriendComments(movieId, context, tag, mask, icon, count);
    }

    public static void showFriendComment(String movieId, Context context, String tag, View mask, View icon, TextView count) {
        loadFriendComments(movieId, context, tag, mask, icon, count);
    }

    private static void showCount(View mask, View icon, TextView count, int n) {
        // INVISIBLE instead of GONE keeps the views' space, so the row layout does not shift when
        // a count arrives.
        int visibility = n > 0 ? View.VISIBLE : View.INVISIBLE;
        if (mask != null) {
            mask.setVisibility(visibility);
        }
        if (icon != null) {
            icon.setVisibility(visibility);
        }
        if (count != null) {
            count.setVisibility(visibility);
            count.setText(n > 0 ? String.valueOf(n) : "");
        }
    }

    // ---------------------------------------------------------------- pictures and edition icons

    /** Shows the picture at url in the view, sized widthDp by heightDp; a blank url hides it. */
    public static void loadImage(Context context, ImageView view, String url, int widthDp, int heightDp) {
        if (view == null) {
            return;
        }
        if (StringUtils2.isBlank(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        // The view is resized only when both sizes are positive and it has layout params;
        // otherwise it keeps its current size.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && widthDp > 0 && heightDp > 0) {
            lp.width = ScreenUtil.dip2px(context, widthDp);
            lp.height = ScreenUtil.dip2px(context, heightDp);
            view.setLayoutParams(lp);
        }
        // Made visible again, because an earlier blank url may have hidden a recycled view.
        view.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance(context).displayImage(view, url);
    }

    /** Shows the picture at url in the view at its layout size; a blank url hides it. */
    public static void loadImage(Context context, String url, ImageView view) {
        loadImage(context, view, url, 0, 0);
    }

    public static void loadEditionIcon(Context context, ImageView view, String url, int widthDp, int heightDp) {
        loadImage(context, view, url, widthDp, heightDp);
    }

    /** The movie's edition icon (a picture url of the server) in the view; none hides it. */
    public static void showEditionIcon(Context context, String iconUrl, ImageView view) {
        loadImage(context, view, iconUrl, 0, 0);
    }

    public static void setEditionIcon(Context context, String iconUrl, ImageView view) {
        showEditionIcon(context, iconUrl, view);
    }

    /**
     * The icon of an edition text (3D, IMAX, 4D ...) as a resource address the image loaders
     * read; "" for 2D or no edition.
     */
    public static String getEditionUrl(String edition) {
        // MovieUtils.getEditionIcon returns 0 for no icon, which becomes the empty string.
        int res = MovieUtils.getEditionIcon(edition);
        if (res == 0) {
            return "";
        }
        return "android.resource://" + AppConfig.appContext.getPackageName() + "/" + res;
    }

    // ---------------------------------------------------------------- subscriptions

    /**
     * Adds the special-effect tags of a subscribed movie (movieEffect, comma separated) after its
     * time tags, in the same style.
     */
    public static void bindSubscribeDetail(Activity activity, Subscribe subscribe, LinearLayout detail) {
        // Existing children are kept, so each call appends another set of tags.
        if (activity == null || subscribe == null || detail == null || StringUtils2.isBlank(subscribe.movieEffect)) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin and padding values are raw pixels, not dp.
        lp.rightMargin = 20;
        // One TextView is made for each piece SplitUtils.split returns, in order, and all of them
        // share one LayoutParams.
        for (String effect : SplitUtils.split(subscribe.movieEffect)) {
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setText(effect);
            textView.setBackgroundResource(R.drawable.white_border_transparent);
            textView.setPadding(20, 2, 20, 2);
            detail.addView(textView, lp);
        }
    }

    // ---------------------------------------------------------------- red packages

    /** The answer of the red-package check. */
    public interface FriendCommentCallback {
        /** relatedId: the movie the answer is for; hasReward 1 = a wala on it earns a red package; prizeId: the prize tag. */
        void onResponse(String relatedId, int hasReward, String prizeId);
    }

    /** The red-package answer as the server sends it (the data element). */
    public static class RedEnvelope {
        public String movieid;
        public String hasReward;
        public String prizeId;
    }

    /**
     * Asks the server whether a wala on the movie earns the user a red package (the
     * "getRedEnvelope" call of the movie api, the read side of the setRedEnvelope call the wala
     * editor sends); the callback hears it on success only. showLoading puts up the loading
     * indicator of an activity while the call runs.
     */
    public static void checkRedPackage(final Context context, final String movieId, final FriendCommentCallback callback,
                                       final boolean showLoading) {
        // Without a context, a movie id or a callback, nothing is sent and no loading indicator
        // shows.
        if (context == null || StringUtils2.isBlank(movieId) || callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", movieId);
        params.put("method", "com.calrevex.mobile.movie.getRedEnvelope");
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("movieid", "movieid");
        properties.put("hasReward", "hasReward");
        properties.put("prizeId", "prizeId");
        if (showLoading) {
            ToastUtil.showLoading(context, ToastUtil.LoadingStyle.ACTION_BAR, "");
        }
        ApiRequest<Feed> request = new ApiRequest<Feed>(RedEnvelope.class, properties, "data", params,
                new Response.Listener<Feed>() {
                    @Override
                    public void onResponse(Feed feed) {
                        // The loading indicator is removed first on every answer, so a bad answer
                        // does not leave it up.
                        if (showLoading) {
                            ToastUtil.dismissLoading(context);
                        }
                        // Errors, a null feed or a result of another type end silently, so the
                        // callback hears only a well-formed answer.
                        if (feed == null || StringUtils2.isNotBlank(feed.error) || !(feed.getResult() instanceof RedEnvelope)) {
                            return;
                        }
                        RedEnvelope r = (RedEnvelope) feed.getResult();
                        int has;
                        try {
                            // hasReward is parsed leniently: null or non-numeric text becomes 0,
                            // and " 1 " becomes 1.
                            has = r.hasReward == null ? 0 : Integer.parseInt(r.hasReward.trim());
                        } catch (NumberFormatException e) {
                            has = 0;
                        }
                        // A blank movieid in the answer falls back to the id that was asked about.
                        callback.onResponse(StringUtils2.isBlank(r.movieid) ? movieId : r.movieid, has, r.prizeId);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the indicator is removed; the callback is not called.
                        if (showLoading) {
                            ToastUtil.dismissLoading(context);
                        }
                    }
                });
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }

    // ---------------------------------------------------------------- cinema feature tags

    /**
     * The cinema's icons on its title (the first on the left, see
     * {@link MovieIconHelper#resetIcons}) and, when the list is filtered by a feature, that
     * feature as the title's label.
     */
    public static void addFeatureTags(Context context, com.calrevex.views.MovieTitleView title,
                                      java.util.List<com.calrevex.model.Cinema.IconItem> items, String feature) {
        if (title == null) {
            return;
        }
        MovieIconHelper.resetIcons(context, title, items, null);
        // Without a feature, the title's first label is left as it was.
        if (StringUtils2.isNotBlank(feature)) {
            title.setFirstLabel(feature);
        }
    }

    // ---------------------------------------------------------------- activity sign-up badges

    /** An activity that needs no sign-up: blank or "0" sign type. */
    public static boolean isNoSignType(String signtype) {
        // The value is trimmed, so " 0 " also means no sign-up; any other non-blank value means
        // sign-ups are taken.
        return StringUtils2.isBlank(signtype) || "0".equals(signtype.trim());
    }

    /** The badge of an activity that takes sign-ups ("报名中"); 0 (no picture) when it takes none. */
    public static int getSignIconRes(String signtype) {
        return isNoSignType(signtype) ? 0 : R.drawable.icon_activitying;
    }

    /**
     * Same as getSignIconRes.
     */
    public static int getIconRes(String signtype) {
        return getSignIconRes(signtype);
    }
}

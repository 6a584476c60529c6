/*
 * Loads a circle wala list in pages and delivers each page to its CircleView. The three public
 * load methods reset the offset and fetch the first page. loadMore fetches the next page from the
 * running offset. Adapters reach a screen's presenter through the static requestMore and
 * requestReload methods, which look it up by the view object it was built with. Only one request
 * is in flight at a time, because a new load cancels the pending one.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the wala lists of the circle screens (hot walas "mala", news "zx", V talk "vs" ..., or the
 * walas of one movie) page by page from getCommentListV6 and hands each page to its CircleView.
 * The first page of a load comes with a null tag (the list is replaced); later pages, asked for by
 * the CircleAdapter footer through requestMore, come with a non-null tag (appended).
 */
public class CircleHotWalaPresenter {
    public static final int PAGE_SIZE = 20;
    private static final Object MORE_TAG = "more";
    /**
     * The map uses weak keys and weak values. Each presenter holds its view strongly, so a strong
     * value would keep its own key alive and the entry would never be dropped. Access is
     * synchronized because WeakHashMap is not thread-safe.
     */
    private static final Map<Object, WeakReference<CircleHotWalaPresenter>> PRESENTERS = new WeakHashMap<>();

    private final CircleView view;
    private String type;
    private boolean movieMode;
    private String movieId;
    /**
     * The offset of the next page, which is the sum of all page sizes received since the last
     * first-page load.
     */
    private int from;
    private boolean loading;
    private boolean hasMore;
    private FeedRequest<CommentFeed> pending;

    /**
     * A presenter a screen keeps for a list opened from it; the screen drops it when it shows
     * again.
     */
    public CircleHotWalaPresenter cachedPresenter;

    public CircleHotWalaPresenter(CircleView view) {
        this.view = view;
        synchronized (PRESENTERS) {
            // A second presenter built with the same view replaces the first presenter in the map.
            PRESENTERS.put(view, new WeakReference<>(this));
        }
    }

    /**
     * Loads the next page for the screen whose presenter was built with view; does nothing while a
     * page is loading or when the last page had no more.
     */
    public static void requestMore(Object view) {
        CircleHotWalaPresenter presenter;
        synchronized (PRESENTERS) {
            WeakReference<CircleHotWalaPresenter> ref = PRESENTERS.get(view);
            presenter = ref != null ? ref.get() : null;
        }
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    /**
     * Loads the first page again for the screen whose presenter was built with view.
     */
    public static void requestReload(Object view) {
        CircleHotWalaPresenter presenter;
        synchronized (PRESENTERS) {
            WeakReference<CircleHotWalaPresenter> ref = PRESENTERS.get(view);
            presenter = ref != null ? ref.get() : null;
        }
        // Nothing is reloaded until a first load has set a type or movie mode.
        if (presenter != null && (presenter.type != null || presenter.movieMode)) {
            presenter.requestComments(presenter.type, presenter.movieMode, presenter.movieId);
        }
    }

    /**
     * First page of the hot walas.
     */
    public void loadData() {
        requestComments("mala", false, null);
    }

    /**
     * First page of the news walas, or of one movie's walas in movie mode.
     */
    public void loadComments(boolean isMovieMode, String movieId) {
        // In movie mode the empty type is never sent, because load sends the movie id instead.
        requestComments(isMovieMode ? "" : "zx", isMovieMode, movieId);
    }

    /**
     * First page of the walas of a circle type, or of one movie's walas when hasMovie is set.
     */
    public void requestComments(String type, boolean hasMovie, String movieId) {
        this.type = type;
        this.movieMode = hasMovie;
        this.movieId = movieId;
        this.from = 0;
        this.hasMore = true;
        // Any page still in flight is cancelled by load, so the first page replaces a pending
        // "more" page.
        load(null);
    }

    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        load(MORE_TAG);
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void load(final Object tag) {
        // context stays null when the view is not a Context, and it is passed on to ImageLoader2
        // as is.
        Context context = view instanceof Context ? (Context) view : null;
        // A request that is replaced never reaches the view, so a stale page cannot be appended
        // after a reset.
        if (pending != null) {
            pending.cancel();
        }
        Map<String, String> params = new HashMap<>();
        if (movieMode) {
            params.put("tag", "movie");
            params.put("relatedid", movieId == null ? "" : movieId);
        } else if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // For example, the second page asks for from=20 and maxnum=20.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(PAGE_SIZE));
        params.put("method", "com.calrevex.mobile.getCommentListV6");
        loading = true;
        pending = new FeedRequest<>(CommentFeed.class, params, new n.a<CommentFeed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(CommentFeed feed) {
                loading = false;
                pending = null;
                if (feed != null && feed.success()) {
                    // A success without a list counts as an empty page, which ends the list.
                    List<Comment> page = feed.getCommentList() != null ? feed.getCommentList() : new ArrayList<Comment>();
                    from += page.size();
                    // For example, a page of 20 moves from to 40 and keeps hasMore. A page of 13
                    // ends the list.
                    hasMore = page.size() >= PAGE_SIZE;
                    // The second argument is true exactly for pages after the first.
                    view.onDataLoaded(page, tag != null, tag);
                } else {
                    view.onLoadError(feed != null ? feed.error : null, tag);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing loading without touching hasMore lets the next footer bind try the same
                // page again.
                loading = false;
                pending = null;
                view.onLoadError(null, tag);
            }
        });
        ImageLoader2.getInstance(context).addRequest("", pending, true);
    }

    /**
     * Screen side. The circle screens name the two callbacks differently (onDataLoaded/onLoadError,
     * showComments/showEmptyTip, showData/showError); the presenter calls the first pair, and each
     * name hands on to the next, so a screen overrides whichever pair it uses (at least one).
     * replace is true for a page after the first; tag is null for the first page.
     */
    public interface CircleView {
        default void onDataLoaded(List<Comment> comments, boolean replace, Object tag) {
            showComments(comments, replace, tag);
        }

        default void showComments(List<Comment> comments, boolean hasClearData, Object tag) {
            showData(comments, hasClearData, tag);
        }

        /**
         * showData hands back to onDataLoaded, which closes the ring. Its hasMore argument, like
         * hasClearData above, still carries the presenter's "page after the first" flag.
         */
        default void showData(List<Comment> comments, boolean hasMore, Object tag) {
            onDataLoaded(comments, hasMore, tag);
        }

        default void onLoadError(String message, Object tag) {
            showEmptyTip(message, tag);
        }

        default void showEmptyTip(String message, Object tag) {
            showError(message, tag);
        }

        default void showError(String message, Object tag) {
            onLoadError(message, tag);
        }
    }
}

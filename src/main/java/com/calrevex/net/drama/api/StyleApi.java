/*
 * Passes a request for a slice of a show's styles to DramaApi.requestStyleList and relays its
 * start, success and failure callbacks one for one onto the caller's StyleCallback, so list
 * screens depend only on this narrower interface.
 */
package com.calrevex.net.drama.api;

import java.util.List;

import com.calrevex.model.drama.Style;

/**
 * The styles (photo sets) of one show, for the single-style list.
 */
public final class StyleApi {

    public interface StyleCallback {
        void onLoadStart();

        void onStylesLoaded(List<Style> list, boolean first);

        void onLoadFailed(String message);
    }

    private StyleApi() {
    }

    /**
     * from and maxnum are handed through unchanged as the paging window, and first comes back as
     * the flag of onStylesLoaded.
     */
    public static void requestStyles(String dramaId, int from, int maxnum, final StyleCallback callback, boolean first) {
        DramaApi.requestStyleList(dramaId, from, maxnum, new DramaApi.StyleListCallback() {
            @Override
            public void onStart() {
                callback.onLoadStart();
            }

            @Override
            public void onSuccess(List<Style> styles, boolean isFirst) {
                callback.onStylesLoaded(styles, isFirst);
            }

            @Override
            public void onFail(String errMsg) {
                callback.onLoadFailed(errMsg);
            }
        }, first);
    }
}

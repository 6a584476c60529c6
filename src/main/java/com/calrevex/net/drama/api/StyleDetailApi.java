/*
 * Builds a styleDetail request from the style id, tells the listener it started, then queues the
 * request through ImageLoader2. The response or Volley error becomes exactly one success or
 * failure call on the listener.
 */
package com.calrevex.net.drama.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.model.Feed;
import com.calrevex.model.drama.StyleDetailFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;

import java.util.HashMap;

/**
 * One style (photo set) of a show.
 */
public final class StyleDetailApi {

    public interface StyleDetailListener {
        void onStyleDetailStart();

        void onStyleDetailSuccess(StyleDetailFeed feed);

        void onStyleDetailFailed(String statusMsg);
    }

    private StyleDetailApi() {
    }

    /** tag marks the request so a closing screen can cancel it. */
    public static void getStyleDetail(Object tag, String styleId, final StyleDetailListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.drama.styleDetail");
        params.put("styleid", styleId);
        // onStyleDetailStart runs synchronously here, before the request is queued, so it always
        // comes before the success or failure call.
        listener.onStyleDetailStart();
        ApiRequest<Feed> request = new ApiRequest<>(206, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                // Only a StyleDetailFeed that reports success counts. Any other feed type, an
                // unsuccessful feed or a null response goes to onStyleDetailFailed, with "" in the
                // null case.
                if (response instanceof StyleDetailFeed && response.success()) {
                    listener.onStyleDetailSuccess((StyleDetailFeed) response);
                } else {
                    listener.onStyleDetailFailed(response == null ? "" : response.getErrorMsg());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The null check keeps this callback from throwing, but the message passed on may
                // still be null when the error carries none.
                listener.onStyleDetailFailed(error == null ? "" : error.getMessage());
            }
        });
        request.setTag(tag);
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).addRequest(null, request, true);
    }
}

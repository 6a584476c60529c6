/*
 * Serves as a response listener for requests whose result nobody reads: the Feed answer is dropped
 * on arrival.
 */
package com.calrevex.net;

import com.android.volley.Response;
import com.calrevex.model.Feed;

/**
 * A listener for requests whose answer nobody needs (fire-and-forget reports): the response and
 * errors are ignored.
 */
public class SilentResponseListener implements Response.Listener<Feed> {

    @Override
    public void onResponse(Feed response) {
    }
}

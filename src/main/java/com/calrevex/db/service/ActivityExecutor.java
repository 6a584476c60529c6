/*
 * Looks up an activity by id, answering from an in-memory map when possible and otherwise sending
 * a detail request through the shared image loader's queue. A good answer is stored in the map
 * before the listener hears of it, so later calls for the same id never reach the network.
 * executeDirectQuery reads only that map, so it finds an activity only after executeQuery has
 * fetched it on the same instance.
 */
package com.calrevex.db.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;

import java.util.HashMap;

/**
 * Resolves activities by id for the wala screens and keeps found ones in memory for the life of
 * this instance.
 */
public class ActivityExecutor {
    /**
     * Never evicted or cleared, and a plain HashMap, so it is not guarded for use from several
     * threads at once.
     */
    private final HashMap<String, CommendAct> mActCache = new HashMap<String, CommendAct>();

    /**
     * Delivers the activity to the listener with result 1, at once when cached, otherwise after
     * the detail request answers. A failed request makes no callback.
     */
    public void executeQuery(Context context, final String activityId, final OnExecutorListener listener) {
        // A null or empty id returns without any callback, so the listener is never told.
        if (StringUtils2.isEmpty(activityId)) {
            return;
        }
        // A cached hit goes to the listener before any request is built; with a null listener the
        // call does nothing.
        if (mActCache.containsKey(activityId)) {
            if (listener != null) {
                listener.onResult(mActCache.get(activityId), OnExecutorListener.RESULT_SUCCESS);
            }
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("activityid", activityId);
        params.put("isSimpleHtml", "Y");
        params.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");
        // The answer is read from its "data" part as a CommendAct, using the property list that
        // CommendAct supplies.
        ApiRequest<Feed> request = new ApiRequest<Feed>(CommendAct.class, CommendAct.getProperties(), "data", params,
                new Response.Listener<Feed>() {
                    @Override
                    public void onResponse(Feed feed) {
                        // A null feed, a non-blank error or a result of another type is dropped
                        // silently: nothing is cached and the listener gets no call.
                        if (feed == null || StringUtils2.isNotBlank(feed.error) || !(feed.getResult() instanceof CommendAct)) {
                            return;
                        }
                        CommendAct act = (CommendAct) feed.getResult();
                        // Stored before notifying, so a listener that asks again for the same id
                        // is answered from memory.
                        mActCache.put(activityId, act);
                        if (listener != null) {
                            listener.onResult(act, OnExecutorListener.RESULT_SUCCESS);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        ImageLoader2.getInstance(context).addRequest(null, request, true);
    }

    /** The activity this instance already found, or null; no request is made. */
    public CommendAct executeDirectQuery(Context context, String activityId) {
        // Returns null both for an id never fetched and for a null id, since the map has no null
        // key.
        return mActCache.get(activityId);
    }
}

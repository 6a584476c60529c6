package com.calrevex.db.service;

import android.content.Context;

import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.drama.TheatreDetailFeed;
import com.calrevex.net.drama.api.DramaApi2;

import java.util.HashMap;

/**
 * Loads theatre details by ID. Successful results are kept in a per-instance map, so each ID is
 * fetched again only until one load succeeds.
 */
public class TheatreExecutor {

    private TheatreDetail theatreDetail;

    private HashMap<String, TheatreDetail> mTheatreCache = new HashMap<String, TheatreDetail>();

    public TheatreExecutor() {

    }

    /**
     * A cache hit reports state 1 at once. On a miss, the listener hears state 1 after a successful
     * load and state 2 after a failed or empty one. Exceptions are swallowed, and then the
     * listener is not called.
     */
    public void executeQuery(final Context mContext, String ID, final OnExecutorListener mListener) {
        try {
            if (mTheatreCache.containsKey(ID)) {
                if (mListener != null) {
                    mListener.onResult(mTheatreCache.get(ID), 1);
                }
            } else {
                gettheatreDetail(ID, mContext, mListener);
            }
        } catch (Exception e) {

        }
    }

    /**
     * On a miss, the return value is the detail cached for this ID when loadTheatreDetail
     * returns, so null while the load is still under way; the load fills the cache for a later
     * query.
     */
    public TheatreDetail executeDirectQuery(final Context mContext, String ID) {
        TheatreDetail theatreDetail = null;
        try {
            if (mTheatreCache.containsKey(ID)) {
                theatreDetail = mTheatreCache.get(ID);
            } else {
                theatreDetail = gettheatreDetail(ID, mContext, null);
            }
        } catch (Exception e) {

        }
        return theatreDetail;
    }

    private TheatreDetail gettheatreDetail(final String ID, Context mContext, final OnExecutorListener mListener) {
        DramaApi2.loadTheatreDetail("", ID, new DramaApi2.DramaDetailListener() {
            public void onLoadTheatreDetailStart() {

            }

            @Override
            public void onLoadTheatreDetailSuccess(TheatreDetailFeed data) {
                onResult(ID, data, mListener);
                // This is assigned after the listener has already run.
                theatreDetail = data.getTheatreDetail();

            }

            @Override
            public void onLoadTheatreDetailFailed(String message) {
                onResult(ID, null, mListener);
            }
        });
        return mTheatreCache.get(ID);
    }

    // State 1: detail loaded and cached, state 2: no detail.
    private void onResult(String ID, TheatreDetailFeed data, OnExecutorListener mListener) {
        int state;
        if (data == null || data.getTheatreDetail() == null) {
            state = 2;
        } else {
            state = 1;
        }

        // Only state 1 is cached, so a missing detail is requested again on the next query.
        if (state == 1) {
            mTheatreCache.put(ID, data.getTheatreDetail());
        }

        if (mListener != null) {
            mListener.onResult(state == 1 ? data.getTheatreDetail() : null, state);
        }
    }
}

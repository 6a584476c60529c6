/*
 * Resolves a star by id, trying an in-memory map first and otherwise asking the show backend
 * through the shared request manager. A star that arrives is put in the map, handed to the
 * listener and then written to the local store. executeDirectQuery makes no request: it checks the
 * map and then the store, so it also finds stars saved by earlier instances.
 */
package com.calrevex.db.service;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calrevex.model.Actor;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.util.StringUtils2;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;

import java.util.HashMap;

/**
 * Resolves stars by id for the wala screens: from this instance's memory, the local store, or the
 * show backend, and keeps fetched stars in memory and in the store.
 */
public class ActorExecutor {
    /**
     * Never cleared, so a star fetched once stays here for the life of this instance, even if the
     * store copy later changes.
     */
    private final HashMap<String, Actor> mActorCache = new HashMap<String, Actor>();

    /**
     * Fetches the star from the show backend; the listener gets it with result 1. A cached star is
     * delivered at once. A failed request gets a null star with result 2; an empty answer makes
     * no callback.
     */
    public void executeYPQuery(final Context context, final String actorId, final OnExecutorListener listener) {
        // A null or empty id returns at once with no callback, not even a failure.
        if (StringUtils2.isEmpty(actorId)) {
            return;
        }
        // A cached star goes to the listener without any request; a null listener makes the call
        // do nothing.
        if (mActorCache.containsKey(actorId)) {
            if (listener != null) {
                listener.onResult(mActorCache.get(actorId), OnExecutorListener.RESULT_SUCCESS);
            }
            return;
        }
        YPCommonJsonRequest<Actor> request = new YPCommonJsonRequest<Actor>(Actor.class,
                ActorParamBuilder.buildActorDetailParam(actorId), new YPCommonJsonRequest.RequestCallback<Actor>() {
            @Override
            public void onResponse(Actor actor, YPCommonJsonResponse response) {
                // A response with no star returns here: nothing is cached, saved or reported.
                if (actor == null) {
                    return;
                }
                // The order is map, then listener, then store, so a store failure cannot stop or
                // delay delivery to the caller.
                mActorCache.put(actorId, actor);
                if (listener != null) {
                    listener.onResult(actor, OnExecutorListener.RESULT_SUCCESS);
                }
                try {
                    ActorService.getInstance(context).save(actor);
                } catch (Exception e) {
                    // the store copy is only a convenience; the caller already has the star
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is the only path that calls the listener with a null star.
                if (listener != null) {
                    listener.onResult(null, OnExecutorListener.RESULT_FAILURE);
                }
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().addRequest("", request, false);
    }

    /** The star from memory or the local store, or null; no request is made. */
    public Actor executeDirectQuery(Context context, String actorId) {
        try {
            // Prefers the in-memory copy. Any exception from the store lookup is swallowed and
            // reported as null, the same as not found.
            return mActorCache.containsKey(actorId) ? mActorCache.get(actorId) : ActorService.getInstance(context).find(actorId);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Keeps one process-wide, in-memory map from drama id to DramaState so that several screens agree
 * on a drama's favorite state after a toggle. Callers get the single instance with from, ask
 * isFavor to draw their button, and call toggleFavor on a tap. The request runs through RxJava on
 * the schedulers of RxTransformers, and only a successful reply reaches onChanged. onChanged
 * updates the map and the Drama object, then sends the broadcast. Failures change nothing and send
 * nothing. The map is never cleared, so states last until the process ends; release only cancels
 * requests still in flight.
 */
package com.calbefen.stateasync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbefen.model.show.Drama;
import com.calbefen.model.show.NewFavorRequest;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.stateasync.model.DramaState;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Which dramas the user has marked as favorite, kept in step between screens: a toggle goes to the
 * favor service, and on success the new state is remembered and broadcast as
 * "action_drama_detail_like_click" (extra of the same name: the DramaState).
 */
public class FavorStateHelper {
    public static final String ACTION_LIKE_CLICK = "action_drama_detail_like_click";
    private static FavorStateHelper sInstance;

    /**
     * The application context is held so the singleton keeps no activity alive; the context passed
     * to later from calls is ignored.
     */
    private final Context mContext;
    private final Map<String, DramaState> mStates = new HashMap<>();
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private FavorStateHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FavorStateHelper from(Context context) {
        if (sInstance == null) {
            sInstance = new FavorStateHelper(context);
        }
        return sInstance;
    }

    /**
     * The state changed on this device wins over what the drama was loaded with.
     */
    public boolean isFavor(Drama drama) {
        if (drama == null) {
            return false;
        }
        DramaState state = mStates.get(drama.dramaid);
        if (state != null) {
            return state.favored;
        }
        return drama.isCollected();
    }

    /**
     * Removes a favorite drama from the favorites, adds any other.
     */
    public void toggleFavor(final Drama drama) {
        if (drama == null || TextUtils.isEmpty(drama.dramaid)) {
            return;
        }
        // The current state is read before the request is sent and decides its direction; it is
        // not changed until the server answers.
        final boolean favored = isFavor(drama);
        NewFavorRequest request = new NewFavorRequest();
        try {
            // The favor service takes a numeric id; an id such as "12a" makes parseLong throw, and
            // the toggle returns without sending a request.
            request.favorId = Long.parseLong(drama.dramaid);
        } catch (NumberFormatException e) {
            return;
        }
        request.favorType = NewFavorRequest.DRAMA_TYPE;
        if (favored) {
            mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateCancelFavor(request)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(result -> {
                        // A cancel counts as done only when the reply's data is Boolean true;
                        // false or a missing body leaves the state as it was.
                        if (result != null && result.getData() != null && result.getData()) {
                            onChanged(drama, false, 0);
                        }
                    }, throwable -> {
                    }));
        } else {
            mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateAddFavor(request)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(response -> {
                        if (response != null && response.getData() != null) {
                            // A missing id in the reply is stored as follow id 0, the same value a
                            // cancel writes.
                            int followId = response.getData().id == null ? 0 : response.getData().id;
                            onChanged(drama, true, followId);
                        }
                    }, throwable -> {
                    }));
        }
    }

    private void onChanged(Drama drama, boolean favored, int followId) {
        DramaState state = mStates.get(drama.dramaid);
        if (state == null) {
            // A first change seeds the state from the drama as loaded, with the old value (the
            // opposite of the new one) and its collected count, before changeState applies the new
            // value.
            state = new DramaState(drama.dramaid, !favored, -1, drama.getCollectedTimes());
            mStates.put(drama.dramaid, state);
        }
        state.changeState(favored);
        state.followId = followId;
        drama.followId = followId;
        Intent intent = new Intent(ACTION_LIKE_CLICK);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTION_LIKE_CLICK, state);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    /**
     * Drops the requests still running.
     */
    public void release() {
        mSubscriptions.unsubscribe();
        mSubscriptions = new CompositeSubscription();
    }
}

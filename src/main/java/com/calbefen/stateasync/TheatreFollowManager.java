/*
 * Keeps one process-wide, in-memory map from theatre id to TheatreState so that lists and detail
 * pages agree on whether a theatre is followed. A screen calls setPosition with the tapped list
 * row, then toggleFollow or follow. The request goes to the favor service through RxJava, and only
 * a successful reply reaches onChanged. onChanged updates the map and the Theatre object's follow
 * id, then broadcasts the state with that row. Failed requests change nothing and send nothing,
 * and release cancels those still running without clearing the map.
 */
package com.calbefen.stateasync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbefen.model.show.NewFavorRequest;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.stateasync.model.TheatreState;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Which theatres the user follows, kept in step between screens: a follow or unfollow goes to the
 * favor service, and on success the new state is remembered and broadcast as
 * "action_theatre_detail_like_click" (extra of the same name: the TheatreState, with the list
 * position given by setPosition).
 */
public class TheatreFollowManager {
    public static final String ACTION_LIKE_CLICK = "action_theatre_detail_like_click";
    private static TheatreFollowManager sInstance;

    private final Context mContext;
    private final Map<String, TheatreState> mStates = new HashMap<>();
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * This is -1 until setPosition is called; it is not reset after a change, so a later toggle
     * reports the same row unless setPosition is called again.
     */
    private int mPosition = -1;

    private TheatreFollowManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TheatreFollowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TheatreFollowManager(context);
        }
        return sInstance;
    }

    /**
     * List position reported with the next follow change.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * The state changed on this device wins over what the theatre was loaded with.
     */
    public boolean isFollowed(Theatre theatre) {
        if (theatre == null) {
            return false;
        }
        TheatreState state = mStates.get(theatre.theatreid);
        if (state != null) {
            return state.favored;
        }
        // Without a local change, the server's isfollow flag is used when present (1 means
        // followed, any other value means not), and hasFavored is used only when the flag is null.
        if (theatre.isfollow != null) {
            return theatre.isfollow == 1;
        }
        return theatre.hasFavored();
    }

    /**
     * This is the same as toggleFollow, so on a theatre that is already followed it unfollows.
     */
    public void follow(Theatre theatre) {
        toggleFollow(theatre);
    }

    /**
     * Unfollows a followed theatre, follows any other.
     */
    public void toggleFollow(final Theatre theatre) {
        if (theatre == null || TextUtils.isEmpty(theatre.theatreid)) {
            return;
        }
        final boolean followed = isFollowed(theatre);
        NewFavorRequest request = new NewFavorRequest();
        try {
            request.favorId = Long.parseLong(theatre.theatreid);
        } catch (NumberFormatException e) {
            return;
        }
        request.favorType = NewFavorRequest.VENUE_TYPE;
        // The row is copied now, so a setPosition call made before the reply arrives does not
        // change the row this change reports.
        final int position = mPosition;
        if (followed) {
            mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateCancelFavor(request)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(result -> {
                        // An unfollow counts only when the reply's data is Boolean true; an add
                        // counts whenever its data is present.
                        if (result != null && result.getData() != null && result.getData()) {
                            onChanged(theatre, false, 0, position);
                        }
                    }, throwable -> {
                    }));
        } else {
            mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateAddFavor(request)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(response -> {
                        if (response != null && response.getData() != null) {
                            int followId = response.getData().id == null ? 0 : response.getData().id;
                            onChanged(theatre, true, followId, position);
                        }
                    }, throwable -> {
                    }));
        }
    }

    private void onChanged(Theatre theatre, boolean followed, int followId, int position) {
        TheatreState state = mStates.get(theatre.theatreid);
        if (state == null) {
            // The first change seeds the state with the old value and the theatre's favor count.
            // updateIndex then stores the row on every change, so a state kept from an earlier
            // change reports the newest row.
            state = new TheatreState(theatre.theatreid, !followed, position, theatre.getFavorCount());
            mStates.put(theatre.theatreid, state);
        }
        state.changeState(followed);
        state.updateIndex(position);
        state.followId = followId;
        theatre.followId = followId;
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

package com.drarevel.android.calrevex.medium.services;

import com.calrevex.base.UserManager;
import com.drarevel.account.UserCenter;
import com.drarevel.android.presentation.mediumstudio.moviedetail.MYMovieDetailActivity;

import rx.Observable;
import rx.functions.Func1;

/**
 * Movie detail screen tied to this app's user events and page id.
 */
public class MYCalrevexMovieDetailActivity extends MYMovieDetailActivity {

    public Observable<Void> loginStateChanged() {
        return UserManager.getInstance()
                .getUserEvents()
                .filter(new Func1<UserCenter.UserCenterEvent, Boolean>() {
                    @Override
                    public Boolean call(UserCenter.UserCenterEvent userCenterEvent) {
                        // Only event types 10 and 12 count as a login state change. Every other
                        // event is filtered out.
                        return userCenterEvent.eventType == 10
                                || userCenterEvent.eventType == 12;

                    }
                })
                .map(new Func1<UserCenter.UserCenterEvent, Void>() {
                    @Override
                    public Void call(UserCenter.UserCenterEvent userCenterEvent) {
                        // Subscribers only need the signal, so each event becomes null.
                        return null;
                    }
                });
    }

    @Override
    public long pageId() {
        return 1056L;
    }

}

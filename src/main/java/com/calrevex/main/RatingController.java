package com.calrevex.main;

import android.content.Context;

import com.calrevex.stateasync.model.EventDeliverModel;

import unnamed.AppScore;
import de.greenrobot.event.EventBus;

/**
 * Single shared instance. After the first call, getInstance ignores its context until onDestroy
 * clears the instance.
 */
public class RatingController {
    private static RatingController mInstance;
    private Context mContext;

    private RatingController(Context context) {
        mContext = context;
    }

    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContext = null;
        // Clearing the instance lets the next getInstance build a fresh one with a new context.
        mInstance = null;
    }

    public void start() {
        // The isRegistered check means repeated start calls register only once.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(EventDeliverModel model) {
        switch (model.eventType) {
            case 21:
                // The cast assumes type 21 events carry an AppScore.
                AppScore state = (AppScore) model.payload;
                onGetScore(state);
                break;
        }
    }

    private void onGetScore(AppScore mAppScore) {

    }

    public static RatingController getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new RatingController(context);
        }
        return mInstance;
    }
}

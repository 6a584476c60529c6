/*
 * A wala list for an actor's page. It builds an ActorWalaAdapter instead of the parent's default
 * adapter, can put the actor's header view in front of the walas, and hands a send callback on to
 * the adapter.
 */
package com.calrevex.activity.actor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.activity.movie.adapter.ActorWalaAdapter;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;

/**
 * Wala list of an actor's page: the auto-loading wala list with an ActorWalaAdapter, whose first
 * row can be the actor's header view.
 */
public class ActorWalaListView extends AutoLoadWalaRecycleView {

    public ActorWalaListView(Context context) {
        super(context);
    }

    public ActorWalaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initWalaAdapter() {
        // The parent calls this hook to create walaAdapter, so setHeadView can rely on the cast to
        // ActorWalaAdapter below.
        walaAdapter = new ActorWalaAdapter(mContext, comments, 1);
    }

    public void setHeadView(View headView) {
        ((ActorWalaAdapter) walaAdapter).setHeadView(headView);
        // Redraws the whole list so that the rows shift to make room for the new header.
        walaAdapter.notifyDataSetChanged();
    }

    public void setCallWala(ActorDetailActivity.WalaSendCallback callback) {
        walaAdapter.setCallWala(callback);
    }
}

package com.calrevex.trade.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.trade.R;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * This class acts as its own refresh listener and turns each pull gesture into an emission on
 * getRefreshEvents.
 */
public class TradeCompatPullToRefreshViewBase<T extends View> extends TouchSlopSwipeRefreshLayout implements MovieCompatPullToRefreshView<T>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * PublishSubject does not replay, so a subscriber only sees refreshes that happen after it
     * subscribes.
     */
    public PublishSubject<Void> refreshSubject = PublishSubject.create();

    public TradeCompatPullToRefreshViewBase(Context context) {
        this(context, null);
    }

    public TradeCompatPullToRefreshViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration onRefresh is never called, and getRefreshEvents never emits.
        setOnRefreshListener(this);
    }

    @Override
    public Observable<Void> getRefreshEvents() {
        return refreshSubject.share();
    }

    @Override
    public T getRefreshableView() {
        // This returns null when no descendant has id pull_to_refresh_content. The result is cast
        // to T unchecked.
        return findViewById(R.id.pull_to_refresh_content);
    }

    @Override
    public void onRefresh() {
        refreshSubject.onNext(null);
    }

    @Override
    public Subscription subscribe(Observable<Boolean> observable) {
        // The observer runs on the main thread because setRefreshing changes the view. The emitted
        // Boolean is ignored, so every emission, true or false, hides the refresh indicator. The
        // caller owns the returned Subscription.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(RxObservers.toObserver(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean refreshing) {
                        setRefreshing(false);
                    }
                }
        ));
    }
}

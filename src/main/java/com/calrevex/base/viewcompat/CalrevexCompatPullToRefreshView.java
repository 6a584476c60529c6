package com.calrevex.base.viewcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.base.R;
import com.drarevel.android.presentation.base.compat.RefreshView;
import com.drarevel.android.presentation.base.utils.RxObservers;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Turns SwipeRefreshLayout swipes into an Rx stream of refresh events.
 */
public class CalrevexCompatPullToRefreshView extends SwipeRefreshLayout implements RefreshView<View>, SwipeRefreshLayout.OnRefreshListener {

    private PublishSubject<Void> refreshSubject = PublishSubject.create();

    public CalrevexCompatPullToRefreshView(Context context) {
        this(context, null);
    }

    public CalrevexCompatPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this self-registration, swipes never reach refreshSubject.
        setOnRefreshListener(this);
    }

    @Override
    public Observable<Void> getRefreshEvents() {
        // share() lets several subscribers get the same swipes; a PublishSubject only delivers
        // swipes made after subscribing.
        return refreshSubject.share();
    }

    @Override
    public View getRefreshableView() {
        // Expects a child with id compat_pull_to_refresh_content, otherwise returns null.
        return findViewById(R.id.compat_pull_to_refresh_content);
    }


    @Override
    public Subscription subscribe(Observable<Boolean> showPullToRefresh) {
        // Moves to the main thread because setRefreshing touches the view; every emitted value,
        // true or false, stops the spinner.
        return showPullToRefresh.observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxObservers.toObserver(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean show) {
                        setRefreshing(false);
                    }
                }));
    }


    @Override
    public void onRefresh() {
        // 下拉刷新， 通知观察者
        refreshSubject.onNext(null);
    }
}

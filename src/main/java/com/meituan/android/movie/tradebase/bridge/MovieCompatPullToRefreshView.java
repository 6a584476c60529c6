package com.meituan.android.movie.tradebase.bridge;

import android.view.View;

import androidx.annotation.Keep;

import rx.Observable;
import rx.Subscription;

/**
 * 下拉刷新组件
 */
@Keep
public interface MovieCompatPullToRefreshView<T extends View> {
    /**
     * 订阅一个是否可刷新状态
     *
     * @param refreshable 是否可刷新
     * @return 订阅句柄, 用于取消订阅
     */
    Subscription subscribe(Observable<Boolean> refreshable);

    /**
     * 下拉刷新事件
     */
    Observable<Void> getRefreshEvents();

    /**
     * 元素视图
     */
    T getRefreshableView();

}

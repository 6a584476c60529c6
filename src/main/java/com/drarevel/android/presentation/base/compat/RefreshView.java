package com.drarevel.android.presentation.base.compat;

import android.view.View;

import rx.Observable;
import rx.Subscription;

/**
 * 刷新View需要实现的接口
 */
public interface RefreshView<T extends View> {

    /**
     * 可以刷新的View实例,例如ListView
     */
    T getRefreshableView();

    /**
     * 下拉刷新
     */
    Observable<Void> getRefreshEvents();

    /**
     * 订阅刷新状态
     */
    Subscription subscribe(Observable<Boolean> states);
}

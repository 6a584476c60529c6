package com.drarevel.android.presentation.base.guide;

import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.compat.RefreshView;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.viewmodel.LoadingPredicate;
import com.drarevel.android.presentation.base.viewmodel.PagedViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ViewBindings {

    /**
     * 绑定刷新相关的事件
     */
    public static void bindRefreshEvents(final RefreshView refreshView, final ViewModel viewModel, final RequestParams requestParams) {
        refreshView.getRefreshEvents() //refresh
                .subscribe(RxObservers.toObserver(new Action1<Void>() { //to loading state
                    @Override
                    public void call(Void aVoid) {
                        // The shared request object keeps ForceNetWork after this, so later loads
                        // that reuse it also skip the cache.
                        requestParams.setPolicy(CachePolicy2.ForceNetWork);
                        viewModel.load(requestParams);
                    }
                }));
        // True while loading, according to LoadingPredicate.
        Observable<Boolean> asLoading = viewModel.observeStates()
                .map(new LoadingPredicate());
        refreshView.subscribe(
                asLoading.filter(new Func1<Boolean, Boolean>() { //状态回归stop
                    @Override
                    public Boolean call(Boolean loading) {
                        return !loading;
                    }
                })
        );
    }

    /**
     * 绑定列表相关事件
     */
    public static void bindPage(LoadMoreHelper loadMoreHelper, final PagedViewModel viewModel) {
        loadMoreHelper.bindRetry(viewModel.retryRequests());
        // Each load-more event requests the next page.
        loadMoreHelper.loadMoreEvents() //loadmore
                .subscribe(RxObservers.toObserver(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        viewModel.loadPage();
                    }
                }));
        // The helper's loading display follows contentReady.
        loadMoreHelper.bindLoading(viewModel.contentReady()); //绑定整体状态
    }
}

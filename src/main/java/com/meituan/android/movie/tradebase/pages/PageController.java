package com.meituan.android.movie.tradebase.pages;

import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.rx.IoSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 分页加载
 */

public final class PageController<D> {
    public PageLoader<D> initialLoader;
    public PageLoader<D> refreshLoader;
    public PageLoader<D> currentLoader;
    public final int pageSize;

    public PageState<D> pageState = PageState.empty();
    /**
     * A ReplaySubject, so a late subscriber receives every earlier snapshot, errors included, in
     * order.
     */
    public ReplaySubject<PageSnapshot<D>> resultSubject;
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set true when the load is subscribed and false when the loader completes or fails.
     */
    public volatile boolean loading = false;
    public boolean reachedEnd = false;


    public PageController(PageLoader<D> initialLoader,
                           PageLoader<D> refreshLoader,
                           int pageSize) {
        this.resultSubject = ReplaySubject.create();
        this.initialLoader = initialLoader;
        this.currentLoader = initialLoader;
        this.refreshLoader = refreshLoader;
        this.pageSize = pageSize;
    }

    public static <D> PageController<D> create(PageLoader<D> initialLoader,
                                               PageLoader<D> refreshLoader) {
        // Uses a default page size of 10.
        return new PageController<D>(initialLoader,
                refreshLoader,
                10);
    }

    public Observable<PageSnapshot<D>> getResults() {
        return this.resultSubject;
    }

    public boolean hasReachedEnd() {
        return reachedEnd;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Empty means no chunk has been appended yet. A chunk with an empty list still counts as
     * loaded.
     */
    public boolean isEmpty() {
        return pageState.getChunks().size() == 0;
    }

    /**
     * At least one chunk must already be loaded, so the first page has to come from refresh() or
     * reload() and never from scrolling.
     */
    public boolean canLoadMore() {
        return !isLoading() && !hasReachedEnd() && !isEmpty();
    }

    public void loadNext() {
        load(false);
    }


    public void reset() {
        loading = false;
        // clear() drops pending loads, so a stale result cannot append to the new state. Unlike
        // dispose(), it leaves the composite usable.
        subscriptions.clear();
        pageState = PageState.empty();
    }

    public void refresh() {
        currentLoader = initialLoader;
        reset();
        loadNext();
    }

    /**
     * pageState stays as it is until the new result arrives. load(true) then replaces it with a
     * state built from empty.
     */
    public void reload() {
        currentLoader = refreshLoader;
        loading = false;
        subscriptions.clear();
        load(true);
    }

    public final void load(final boolean reloadData) {
        // A reload starts from an empty state, so its result replaces every chunk instead of being
        // appended.
        final PageState<D> currentState = reloadData ? PageState.empty() : pageState;

        Observable<? extends PageChunk<D>> chunkObservable = currentLoader.load(currentState, pageSize);

        subscriptions
                .add(chunkObservable
                    .subscribeOn(IoSchedulers.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            loading = true;
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loading = false;
                        }
                    })
                    .subscribe(new Action1<PageChunk<D>>() {
                        @Override
                        public void call(PageChunk<D> result) {
                            // Appends to the state captured when this load started, not to
                            // whatever pageState holds now.
                            pageState = PageState.append(currentState, result);
                            resultSubject.onNext(new PageSnapshot<D>(pageState, null));
                            // A missing or short page ends paging. For example, with pageSize 10 a
                            // page of 7 items sets reachedEnd.
                            reachedEnd = result == null || CollectionUtils.size(result.getList()) < pageSize;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a reload failure the real error is replaced by RefreshException,
                            // and the snapshot keeps the previous pageState.
                            resultSubject.onNext(new PageSnapshot<D>(pageState, reloadData ? new RefreshException() : throwable));
                        }
                    }));

    }

    /**
     * This is permanent: anything added to the composite afterwards is unsubscribed at once.
     */
    public void dispose() {
        subscriptions.unsubscribe();
    }

    /**
     *  为了不给外部暴露刷新过程中的异常细节 定义这的异常类用于刷新但是不会真正暴露给外部
     */
    public static class RefreshException extends RuntimeException {

    }
}

package com.drarevel.android.presentation.base.page;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.drarevel.android.common.view.recyclerview.EndlessScrollListener;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.R;
import com.drarevel.android.presentation.base.utils.RxObservers;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Shows a load-more footer on a HeaderFooterRcview, added and removed through the header-view
 * calls. It switches between a disabled loading label and an enabled retry label.
 */
public class LoadMoreHelper {

    public HeaderFooterRcview recyclerView;

    public PublishSubject<Void> retrySignal = PublishSubject.create();

    public PublishSubject<Void> loadMoreSignal = PublishSubject.create();

    public TextView footerView;

    /**
     * Set on the main scheduler in loadMoreEvents and cleared in bindLoading. While true, footer
     * clicks are dropped and end-of-list events fail shouldShowFooter.
     */
    public volatile boolean loading = false;

    public LoadMoreHelper(HeaderFooterRcview recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onEndReached() {
                // Reaching the end emits on retrySignal, which only passes when shouldShowFooter
                // allows it.
                retrySignal.onNext(null);
            }
        });

        footerView = (TextView) LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.drarevel_base_load_more_tips_footer, this.recyclerView, false);
        // Starts disabled so it is not clickable until a failure shows the retry text.
        footerView.setEnabled(false);

        com.jakewharton.rxbinding.view.RxView.clicks(footerView).subscribe(loadMoreSignal);
    }

    /**
     * Either outcome clears loading so the next event can pass. Success removes the footer;
     * failure keeps it shown with the retry text, enabled.
     */
    public Subscription bindLoading(Observable<Boolean> loadingObservable) {
        return loadingObservable.subscribe(RxObservers.toObserver(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                loading = false;

                if (success) {
                    recyclerView.removeHeaderView(footerView);
                } else {
                    showRetryFooter();
                }
            }
        }));
    }

    /**
     * Each retry emission removes the footer.
     */
    public Subscription bindRetry(Observable<Void> retryObservable) {
        return retryObservable.subscribe(RxObservers.toObserver(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                recyclerView.removeHeaderView(footerView);
            }
        }));
    }

    /**
     * Both sources are merged. The side effects touch views, so they run on the main scheduler.
     */
    public Observable<Void> loadMoreEvents() {
        return retrySignal
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return shouldShowFooter();
                    }
                })
                .mergeWith(
                        loadMoreSignal
                                .filter(new Func1<Void, Boolean>() {
                                    @Override
                                    public Boolean call(Void aVoid) {
                                        return !loading;
                                    }
                                })
                )
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler())
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        loading = true;
                        showLoadingFooter();
                    }
                });
    }

    public final boolean hasMoreItems() {
        if (recyclerView.getAdapter() != null
                && recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) recyclerView.getAdapter();
            // Counts content rows only. For example, 12 items with 1 header and 1 footer leaves
            // 10, so true; only headers and footers gives false.
            return (adapter.getItemCount() - adapter.getHeaderCount() - adapter.getFooterCount()) > 0;
        }
        return false;
    }

    public final boolean shouldShowFooter() {
        // Passes when the footer is detached, or attached but disabled. While the retry text is
        // shown, scrolling does not trigger again; a tap is needed.
        return !loading
                && recyclerView.getAdapter() != null
                && hasMoreItems()
                && (!recyclerView.isHeaderView(footerView) || !footerView.isEnabled());
    }

    public final void showLoadingFooter() {
        // Guarded so the footer is never added twice.
        if (!recyclerView.isHeaderView(footerView)) {
            recyclerView.addHeaderView(footerView);
        }

        footerView.setText("加载中...");
        footerView.setEnabled(false);
    }

    public final void showRetryFooter() {
        if (!recyclerView.isHeaderView(footerView)) {
            recyclerView.addHeaderView(footerView);
        }

        footerView.setText("数据获取失败，点击重试");
        footerView.setEnabled(true);
    }
}

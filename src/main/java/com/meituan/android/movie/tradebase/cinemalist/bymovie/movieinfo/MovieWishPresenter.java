package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWish;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.service.MovieWishService;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends add and cancel wish requests. Success goes to the per-call callback; failure goes to the
 * listener so the view can undo its optimistic update.
 */
public class MovieWishPresenter {

    public Context context;
    public WishStateListener listener;
    public MovieWishService wishService;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public MovieWishPresenter(Context context) {
        this.context = context;
        wishService = MovieWishService.createDefault();
    }

    public void setListener(WishStateListener listener) {
        this.listener = listener;
    }

    /**
     * wishType 1 adds; any other value cancels.
     */
    public void toggleWish(final long movieId, final int wishType, WishCallback callback) {
        WishSubscriber observer = new WishSubscriber(context, wishType, movieId, callback);
        // toSingle turns an empty or multi-item response into an error, which also reaches
        // onError.
        subscriptions.add(Observable.just(movieId)
                .flatMap(val -> {
                    if (wishType == 1) {
                        return wishService.addWish(movieId);
                    } else {
                        return wishService.cancelWish(movieId);
                    }
                })
                .compose(RxTransformers.applySchedulers())
                .toSingle()
                .subscribe(observer));
    }

    /**
     * clear rather than unsubscribe, so later toggleWish calls still run.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
    }

    /**
     * An inner class so that onError reaches the presenter's current listener.
     */
    public class WishSubscriber extends SingleSubscriber<MovieWish> {
        public Context context;
        public int wishType;
        public long movieId;
        public WishCallback callback;

        public WishSubscriber(Context context, int wishType, long movieId, WishCallback callback) {
            this.context = context;
            this.wishType = wishType;
            this.movieId = movieId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MovieWish movieWish) {
            if (callback != null) {
                // Reports true only for an add.
                callback.onResult(wishType == 1);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (listener != null) {
                listener.onWishChanged(movieId, wishType);
            }
            // The snackbar needs an Activity. When none is behind the context, only the listener
            // is told.
            Activity activity = ViewUtils.getActivity(context);
            if (activity != null) {
                MovieSnackbarUtils.showResource(activity, R.string.movie_net_error_tips);
            }
        }
    }

    public interface WishStateListener {
        void onWishChanged(long movieId, int wishType);
    }

    public interface WishCallback {
        void onResult(boolean wished);
    }
}

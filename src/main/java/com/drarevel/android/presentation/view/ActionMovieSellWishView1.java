package com.drarevel.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.WishSyncData;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.search.vertical.MovieWishUseCase;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.NetworkUtils;
import com.drarevel.android.presentation.utils.WishStateCallback;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.utils.SnackbarUtils;

import rx.functions.Action1;

/**
 * bind must run before bindState: the wish branch reads loginSession, and clicks use
 * wishInteractor.
 */
public class ActionMovieSellWishView1 extends AppCompatTextView {

    public MovieWishUseCase wishInteractor;

    public WishStateCallback callback;

    public boolean wished = false;

    public ILoginSession loginSession;

    public DataChangeListener adapter;

    public ActionMovieSellWishView1(Context context) {
        super(context);
    }

    public ActionMovieSellWishView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionMovieSellWishView1 bind(WishStateCallback callback, MovieWishUseCase movieWishUseCase, ILoginSession loginSession, DataChangeListener adapter) {
        this.wishInteractor = movieWishUseCase;
        this.callback = callback;
        this.loginSession = loginSession;
        this.adapter = adapter;
        return this;
    }

    /**
     * Presell wins over onSale, which wins over wishable. With none set, the view is hidden. Each
     * branch replaces the click listener.
     */
    public void bindState(final ButtonState state) {
        this.setVisibility(VISIBLE);
        if (state.presell) {
            this.setTextColor(0xffffffff);
            this.setBackgroundResource(R.drawable.movie_action_movie_list_btn_presell);
            this.setText("预售");
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchRouter router = ProviderLoader.load(ActionMovieSellWishView1.this.getContext(), SearchRouter.class);
                    if (router != null) {
                        IntentUtils.startIntent(ActionMovieSellWishView1.this.getContext(), router.cinemaOfMovie(state.movieId));
                    }
                }
            });
        } else if (state.onSale) {
            this.setText("购票");
            this.setTextColor(0xffffffff);
            this.setBackgroundResource(R.drawable.movie_action_movie_list_btn_sell);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchRouter router = ProviderLoader.load(ActionMovieSellWishView1.this.getContext(), SearchRouter.class);
                    if (router != null) {
                        IntentUtils.startIntent(ActionMovieSellWishView1.this.getContext(), router.cinemaOfMovie(state.movieId));
                    }
                }
            });
        } else if (state.wishable) {
            this.setBackgroundResource(R.drawable.movie_action_wish);
            this.setTextColor(getResources().getColorStateList(R.color.movie_action_wish_text_color));
            queryWishState(state.movie);
            this.setSelected(wished);
            this.setText(wished ? "已想看" : "想看");
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWishClicked(getContext(), state.movie);
                }
            });
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Logged out always reads as not wished. A locally synced record overrides the movie's wishst,
     * where 1 means wished.
     */
    public final boolean queryWishState(Movie movie) {
        if (!loginSession.isLogin()) {
            wished = false;
            return wished;
        }
        SyncManager manager = SyncManager.getInstance(getContext());
        final long movieId = movie.getId();
        WishSyncData data = manager.get(WishSyncData.class, movieId + "");

        if (data != null) {
            wished = data.isWish;
        } else {
            if (movie.getWishst() == 1) {
                wished = true;
            } else {
                wished = false;
            }
        }
        return wished;
    }

    public void onWishClicked(Context context, Movie movie) {
        // Offline taps stop here, before any login prompt.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SnackbarUtils.showMessage(context, "请检查网络连接是否正常!");
            return;
        }
        if (!loginSession.isLogin()) {
            // After login the wish is not toggled; only the adapter is notified.
            loginSession.login(getContext(), new ILoginSession.LoginCallback() {
                @Override
                public void onSuccess() {
                    if (adapter != null) {
                        adapter.onDataChanged();
                    }
                }

                @Override
                public void onFailure() {
                    SnackbarUtils.showMessage(getContext(), "登录失败");
                }
            });
            return;
        }
        toggleWish(movie.getId());
    }


    /**
     * Sends the opposite of the current state. wished flips only when the server reports success;
     * a failure or error leaves it unchanged.
     */
    public final void toggleWish(long actId) {
        MovieDetailRepository.WishRequest request = new MovieDetailRepository.WishRequest();
        request.movieId = actId;
        request.wished = !wished;
        wishInteractor.checkWish(new RequestParams<MovieDetailRepository.WishRequest>(request),
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (success) {
                            wished = !wished;
                            // Selected state and text refresh only when a callback is bound.
                            if (callback != null) {
                                setSelected(wished);
                                setText(wished ? "已想看" : "想看");
                                callback.onWishChanged(success, wished);
                            }
                            if (wished) {
                                SnackbarUtils.showMessage(getContext(), getContext().getString(R.string.movie_text_have_wish_));
                            } else {
                                SnackbarUtils.showMessage(getContext(), getContext().getString(R.string.movie_wish_cancle));
                            }
                        } else {
                            SnackbarUtils.showMessage(getContext(), getContext().getString(R.string.movie_request_fail));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SnackbarUtils.showMessage(getContext(), getContext().getString(R.string.movie_request_fail));
                    }
                });
    }

    public static class ButtonState {

        public boolean presell;

        public boolean onSale;

        public boolean wishable;

        public long movieId;

        public Movie movie;

        /**
         * released is stored as wishable.
         */
        public ButtonState(long movieId, boolean onSale, boolean presell, boolean released, String realseInfo, int preShowDay, Movie movie) {
            this.movieId = movieId;
            this.onSale = onSale;
            this.presell = presell;
            this.wishable = released;
            this.movie = movie;
        }
    }
}

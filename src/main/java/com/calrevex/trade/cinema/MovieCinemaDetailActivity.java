package com.calrevex.trade.cinema;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.calrevex.base.UserManager;
import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.view.MovieCinemaCallboardInfoBlock;
import com.meituan.android.movie.tradebase.cinema.view.MovieCinemaServiceFeaturesBlock;
import com.meituan.android.movie.tradebase.cinema.view.MoviePoiAddressBlock;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.util.PhoneUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.sankuai.meituan.android.ui.widget.ToastWidget;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MovieCinemaDetailActivity extends MovieBaseActivity {

    public MenuItem likeItem;

    public MovieLoadingLayoutBase loadingLayout;

    public long cinemaId;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public MovieCinema cinema;

    /**
     * Flips the heart at once, sends the matching request, then settles on the state the server
     * confirmed. The subscription is returned so the caller can cancel it when its own screen
     * ends.
     */
    public static Subscription switchCollectState(final Activity activity, final long cinemaId, final MenuItem likeItem) {
        return Observable.just(likeItem.getActionView().isSelected())
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // A non-positive id stops the chain here, so nothing toggles and no
                        // request is sent. This includes the 0 that callers pass before a cinema
                        // has loaded.
                        return cinemaId > 0;
                    }
                }).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Selection changes before the request so the tap shows immediately. Later
                        // steps put it back if the request fails.
                        likeItem.getActionView().setSelected(!aBoolean);
                        return !aBoolean;
                    }
                }).switchMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean newState) {
                        return CalrevexCinemaCollectService.create().collectCinema(cinemaId, newState)
                                .compose(RxTransformers.applySchedulers())
                                .doOnNext(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean success) {
                                        if (success) {
                                            int stringRes = newState ? R.string.movie_poi_cinema_collect_success_tips :
                                                    R.string.movie_poi_cinema_collect_cancel_success_tips;
                                            new ToastWidget(activity, CopyWriterStore.getInstance().getStringRes(stringRes), -1).show();
                                        } else {
                                            String tip = newState ? "添加收藏失败" : "取消收藏失败";
                                            new ToastWidget(activity, tip, -1).show();
                                        }
                                    }
                                })
                                .map(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean success) {
                                        // On failure the reported state is the one from before the
                                        // tap, and the subscriber writes it back to the view.
                                        if (success) {
                                            return newState;
                                        }
                                        return !newState;
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                    // A network error is turned into the state from before the
                                    // tap. The toast still shows and the view reverts, and the
                                    // error never reaches the outer subscriber.
                                    @Override
                                    public Boolean call(Throwable throwable) {
                                        new ToastWidget(activity, CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips), -1).show();
                                        return !newState;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Boolean>() {
                            // Runs on the main thread because of observeOn. Sets the final state,
                            // overwriting the one shown at tap time.
                            @Override
                            public void call(Boolean aBoolean) {
                                likeItem.getActionView().setSelected(aBoolean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("collect error", throwable.getMessage());
                            }
                        }
                );

    }

    public final void loadCinema() {
        // 0: loading, 1: content, 3: error
        loadingLayout.setState(0);
        subscriptions.add(MovieCinemaService.create().getCinemaByCinemaId(cinemaId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Action1<MovieCinema>() {
                    @Override
                    public void call(MovieCinema cinema) {
                        bindCinema(cinema);
                        loadingLayout.setState(1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new ToastWidget(MovieCinemaDetailActivity.this, CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips), -1).show();
                        loadingLayout.setState(3);
                    }
                }));
    }

    public final void bindCinema(@NonNull MovieCinema cinemaInfo) {
        this.cinema = cinemaInfo;
        // The id now comes from the loaded cinema, replacing the one parsed from the intent.
        cinemaId = cinema.cinemaId;
        MoviePoiAddressBlock address = (MoviePoiAddressBlock) this.findViewById(R.id.cinema_address);
        MovieCinemaServiceFeaturesBlock features = (MovieCinemaServiceFeaturesBlock) this.findViewById(R.id.features);
        MovieCinemaCallboardInfoBlock callboardInfo = (MovieCinemaCallboardInfoBlock) this.findViewById(R.id.call_board);

        address.setData(cinemaInfo);
        features.setData(cinemaInfo);
        callboardInfo.setData(cinemaInfo);

        address.phoneClicks().subscribe(new Action1<MovieCinema>() {
            @Override
            public void call(MovieCinema cinema) {
                PhoneUtils.dial(MovieCinemaDetailActivity.this, cinema.tel);
            }
        }, Actions.empty());

        address.addressClicks().subscribe(new Action1<MovieCinema>() {
            @Override
            public void call(MovieCinema cinema) {
                RouteIntents.openMap(MovieCinemaDetailActivity.this, cinema);
            }
        }, Actions.empty());

        features.getFeatureClicks().subscribe(feature -> startActivity(RouteIntents.webPageIntent2(feature.second)));

        // The menu may not exist yet when the cinema arrives. In that case onCreateOptionsMenu
        // applies the same state from the stored cinema, so either order ends consistent.
        if (null != likeItem && null != likeItem.getActionView()) {
            likeItem.getActionView().setSelected(cinema.follow > 0);
            likeItem.setVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_layout_cinema_detail);

        loadingLayout = (MovieLoadingLayoutBase) findViewById(R.id.loading_layout);

        // Tapping the error layout retries the same load.
        loadingLayout.setOnErrorLayoutClickListener(new MovieLoadingLayoutBase.OnErrorLayoutClickListener() {
            @Override
            public void onClick(MovieLoadingLayoutBase v) {
                loadCinema();
            }
        });

        // A missing or non-positive cinemaId closes the screen without loading anything.
        cinemaId = UriQueryUtils.getLong(getIntent().getData(), "cinemaId");

        if (cinemaId > 0) {
            loadCinema();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.movie_menu_cinema_detail, menu);

        likeItem = menu.findItem(R.id.menu_item_like);
        // Hidden until a cinema is bound; bindCinema makes it visible.
        likeItem.setVisible(cinema != null);
        likeItem.getActionView().setSelected(cinema != null && cinema.follow > 0);
        likeItem.getActionView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    toggleCollect();
                } else {
                    // A login result of 1 reloads the cinema so that follow reflects the logged-in
                    // user.
                    RouteIntents.loginWithListener(MovieCinemaDetailActivity.this, code -> {
                        if (code == 1) {
                            loadCinema();
                        }
                    });
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public final void toggleCollect() {
        // Passes 0 while no cinema is loaded, and switchCollectState drops that.
        subscriptions.add(switchCollectState(this, cinema!=null ? cinema.cinemaId : 0, likeItem));
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes pending loads and toggles so their callbacks stop, while keeping the
        // composite usable.
        subscriptions.clear();
        super.onDestroy();
    }
}

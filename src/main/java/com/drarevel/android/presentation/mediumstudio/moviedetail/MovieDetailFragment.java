package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.adx.BannerController;
import com.drarevel.android.adx.bean.AdvertBannerResopnse;
import com.drarevel.android.common.model.Movie;
import com.drarevel.android.data.mediumstudio.moviedetail.model.ViewedSyncData;
import com.drarevel.android.data.mediumstudio.moviedetail.model.WatchSyncData;
import com.drarevel.android.data.sync.data.WishSyncData;
import com.drarevel.android.presentation.base.compat.RefreshView;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.state.StateLayout;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.SequentialLoader;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieDetailHeaderBlock;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieDetailThirdBlock;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieSencondBlock;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieDetailBaseViewModel;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieDetailThridCommand;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieInfoViewModel;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieTipsViewModel;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.data.sync.SyncManager;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Movie detail screen. It stacks three blocks (header, stills, advert/comments) into one scrolling
 * container, and drives the buy button from the loaded movie. It must be created through
 * newInstance, because onCreate reads its arguments unguarded.
 */
public class MovieDetailFragment extends BaseGuideFragment<Long, Void> {

    public Movie movie;
    public long movieId;
    public long advertId;
    public MovieTipsViewModel movieViewModel;
    public MovieInfoViewModel stillViewModel;
    public MovieDetailThridCommand thirdCommand;
    public LinearLayout contentContainer;
    @Nullable
    public RefreshView<ScrollView> pullToRefreshView;

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                return inflater.inflate(R.layout.mediumstudio_moviedetail_content, container, false);
            }
        };
    }

    /**
     * Each provider's getState reads movieViewModel, stillViewModel and thirdCommand. All three
     * fields must be assigned here before any getState call runs.
     */
    @Override
    public ViewModel<Long, Void> createViewModel() {
        movieViewModel = new MovieTipsViewModel(new MovieHeaderProvider(),getContext());
        // Takes movieViewModel's movie stream, so movieViewModel has to be built first.
        stillViewModel = new MovieInfoViewModel(new CelebrityStillProvider(), getContext(),movieViewModel.getMovie());
        thirdCommand = new MovieDetailThridCommand(new AdvertBlockProvider(), getContext());
        List viewModels = new ArrayList<>(3);
        viewModels.add(movieViewModel);
        viewModels.add(stillViewModel);
        viewModels.add(thirdCommand);
        return new SequentialLoader<>(viewModels);
    }

    @Override
    public RequestParams<Long> createRequest() {
        return new RequestParams<Long>(Long.valueOf(movieId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" or "advertId" becomes 0. That 0 is what gets requested and what the sync
        // filters compare against.
        movieId = getArguments().getLong("id", 0L);
        advertId = getArguments().getLong("advertId", 0L);
    }

    /**
     * Builds the header block with no empty, error or loading views. The header itself is the only
     * state shown.
     */
    public class MovieHeaderProvider implements MovieDetailBaseViewModel.StateProvider {

        @Override
        public StateLayout getState() {
            StateLayout.Builder builder = StateLayout.Builder.of(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup container) {
                    return inflater.inflate(R.layout.movie_detail_header_block, container, false);
                }
            });
            builder.emptyFactoryOf(null);
            builder.errorFactoryOf(null);
            builder.loadingFactoryOf(null);
            StateLayout stateLayout = builder.build();

            // Blocks are appended to contentContainer, so their top-to-bottom order is the order
            // in which the providers' getState runs. contentContainer is only set in onCreateView,
            // so this must run after it.
            contentContainer.addView(stateLayout.createView(contentContainer));
            // findViewById searches the whole container and returns the first R.id.first_container
            // it finds.
            MovieDetailHeaderBlock headerBlock = (MovieDetailHeaderBlock) contentContainer.findViewById(R.id.first_container);
            headerBlock.subscribeMovie(movieViewModel.getMovie().compose(MovieDetailFragment.this.<Movie>bindToLifecycle()));
            // first() keeps only the first emitted movie in the field. Later emissions update the
            // header but not this.movie.
            movieViewModel.getMovie().first().subscribe(RxObservers.toObserver(new Action1<Movie>() {
                @Override
                public void call(Movie movie) {
                    MovieDetailFragment.this.movie = movie;
                }
            }));
            headerBlock.subscribeTips(movieViewModel.getTips().compose(MovieDetailFragment.this.bindToLifecycle()));
            // Comments stay subscribed until DESTROY_VIEW, not through subscribeLifecycle like the
            // other streams.
            headerBlock.subscribeComments(thirdCommand.getComments().compose(MovieDetailFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
            // Sync events are shared across movies. Null events and events for other movie ids are
            // dropped before mapping. Viewed-state events feed subscribeWish.
            headerBlock.subscribeWish(SyncManager.getInstance(getContext())
                    .observe(ViewedSyncData.class)
                    .filter(new Func1<ViewedSyncData, Boolean>() {
                        @Override
                        public Boolean call(ViewedSyncData data) {
                            return data != null && data.movieId == movieId;
                        }
                    }).map(new Func1<ViewedSyncData, Boolean>() {
                        @Override
                        public Boolean call(ViewedSyncData data) {
                            return data.isViewed;
                        }
                    }).compose(MovieDetailFragment.this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
            // Wish events for this movie feed subscribeStatusToggle.
            headerBlock.subscribeStatusToggle(SyncManager.getInstance(getContext())
                    .observe(WishSyncData.class)
                    .filter(new Func1<WishSyncData, Boolean>() {
                        @Override
                        public Boolean call(WishSyncData data) {
                            return data != null && data.movieId == movieId;
                        }
                    }).map(new Func1<WishSyncData, Boolean>() {
                        @Override
                        public Boolean call(WishSyncData data) {
                            return data.isWish;
                        }
                    }).compose(MovieDetailFragment.this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
            // Watching events for this movie feed subscribeExpandState.
            headerBlock.subscribeExpandState(SyncManager.getInstance(getContext())
                    .observe(WatchSyncData.class)
                    .filter(new Func1<WatchSyncData, Boolean>() {
                        @Override
                        public Boolean call(WatchSyncData data) {
                            return data != null && data.movieId == movieId;
                        }
                    }).map(new Func1<WatchSyncData, Boolean>() {
                        @Override
                        public Boolean call(WatchSyncData data) {
                            return data.isWatching;
                        }
                    }).compose(MovieDetailFragment.this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW)));

            return stateLayout;
        }
    }

    /**
     * Stills block shows a loading row while its data is pending. It has no error or empty view.
     */
    public class CelebrityStillProvider implements MovieDetailBaseViewModel.StateProvider {

        @Override
        public StateLayout getState() {
            StateLayout.Builder builder = StateLayout.Builder.of(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup container) {
                    return inflater.inflate(R.layout.movie_detail_tips_celebrity_still_block, container, false);
                }
            });
            builder.loadingFactoryOf(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup container) {
                    return inflater.inflate(R.layout.movie_detail_item_loading, container, false);
                }
            });
            builder.errorFactoryOf(null);
            builder.emptyFactoryOf(null);
            StateLayout stateLayout = builder.build();

            contentContainer.addView(stateLayout.createView(contentContainer));

            MovieSencondBlock secBlock = (MovieSencondBlock) contentContainer.findViewById(R.id.sencond_container);
            secBlock.bindData(stillViewModel.getMovieData().compose(MovieDetailFragment.this.bindToLifecycle()));

            return stateLayout;
        }
    }

    public class AdvertBlockProvider implements MovieDetailBaseViewModel.StateProvider {

        @Override
        public StateLayout getState() {
            StateLayout.Builder builder = StateLayout.Builder.of(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup container) {
                    MovieDetailThirdBlock thirdBlock = new MovieDetailThirdBlock(container.getContext());
                    container.addView(thirdBlock, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return thirdBlock;
                }
            });
            builder.loadingFactoryOf(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup container) {
                    return inflater.inflate(R.layout.movie_detail_item_loading, container, false);
                }
            });
            StateLayout stateLayout = builder.build();
            contentContainer.addView(stateLayout.createView(contentContainer));

            // This cast holds because the content factory above always returns a
            // MovieDetailThirdBlock.
            MovieDetailThirdBlock thirdBlock = (MovieDetailThirdBlock) stateLayout.getContentView();
            // Passes whatever the first header emission has stored in movie by the time this runs.
            thirdBlock.setMovie(movie);
            thirdBlock.setAdView(createAdView());
            thirdBlock.subscribeState(thirdCommand.getDetail().compose(MovieDetailFragment.this.bindToLifecycle()));
            thirdBlock.subscribeComments(thirdCommand.getComments().compose(MovieDetailFragment.this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)));
            return stateLayout;
        }

        public final View createAdView() {
            // Banner height is a fixed fraction of screen width. For example, 1080 px wide ×
            // 0.23466666 = 253.44, truncated to 253 px.
            final BannerController bannerController = new BannerController(getContext(), advertId);

            bannerController.setMovieId(movieId);
            int svrW = getContext().getResources().getDisplayMetrics().widthPixels;
            float defaultRatioBannerPhoneM = 0.23466666f;
            int mHeight = (int) (svrW * defaultRatioBannerPhoneM);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            bannerController.setLayoutParams(lp);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            bannerController.setItemClickListener(new BannerController.ItemClickListener() {
                @Override
                public void onItemClick(int position,AdvertBannerResopnse.ConfigBean bean, View view) {
                    // extLink is used only when it is non-empty and some activity resolves it.
                    // Otherwise the click falls back to link.
                    if (!TextUtils.isEmpty(bean.extLink) && checkUri(view.getContext(), bean.extLink)) {
                        Intent schemeIntent = new Intent();
                        schemeIntent.setAction(Intent.ACTION_VIEW);
                        schemeIntent.setData(Uri.parse(bean.extLink));
                        try {
                            view.getContext().startActivity(schemeIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no usable extLink and an empty link, the click does nothing.
                        if (TextUtils.isEmpty(bean.link)) {
                            return;
                        }
                        try {
                            // The "http" prefix also matches "https". Web links open through the
                            // router's web page, and any other scheme is sent as an ACTION_VIEW
                            // intent.
                            if (bean.link.startsWith("http")) {
                                MediumRouter.WebParams params = new MediumRouter.WebParams();
                                params.url = bean.link;
                                startActivity(ProviderLoader.load(getContext(), MediumRouter.class).web(params));
                            } else {
                                Intent _data = new Intent(Intent.ACTION_VIEW);
                                _data.setData(Uri.parse(bean.link));
                                view.getContext().startActivity(_data);
                            }
                        } catch (Throwable ignored) {

                        }
                    }
                }
            });
            container.addView(bannerController.build());
            final LinearLayout finalContainer = container;
            bannerController.setLoadListener(new BannerController.LoadListener() {
                @Override
                public void onLoaded(boolean loaded) {
                    // Add a divider below the banner once, after it has loaded
                    if (loaded && finalContainer.getChildCount() <= 1) {
                        // childCount <= 1 means only the banner is present. After this inflate the
                        // count is 2, so repeated loads add no further divider.
                        LayoutInflater.from(getContext()).inflate(R.layout.line_gray_divider_8dp, finalContainer);
                    }

                }
            });
            // pullToRefreshView is only assigned in onCreateView, so the refresh hook is skipped
            // when it is not set yet.
            if(pullToRefreshView!=null){
                pullToRefreshView.getRefreshEvents().subscribe(RxObservers.toObserver(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (bannerController != null) {
                            bannerController.loadBanner();
                        }
                    }
                }));
            }
            return container;
        }

        // Whether an activity can handle the given deep link
        public final boolean checkUri(Context context, String deepLinkUri) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deepLinkUri));

            return (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A ViewStub can be inflated only once. This runs once per created view, when the stub is
        // still present.
        ViewStub pullToRefreshHolder = (ViewStub) view.findViewById(R.id.pulltorefresh_holder);
        pullToRefreshView = (RefreshView<ScrollView>) pullToRefreshHolder.inflate();

        ScrollView scrollView = pullToRefreshView.getRefreshableView();
        // A new container is made for every created view, so blocks from an earlier view are not
        // carried over.
        contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A ScrollView accepts a single direct child. The vertical LinearLayout is that child, and
        // all blocks go inside it.
        scrollView.addView(contentContainer, params);

        ViewBindings.bindRefreshEvents(pullToRefreshView, viewModel, request);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView buyButton = (TextView) view.findViewById(R.id.movie_detail_buy);
        // showst 3 or 4 shows the button with the default label. 5 shows it with the other label,
        // and any other value hides it.
        movieViewModel.getMovie()
                .compose(this.<Movie>bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<Movie>() {
                    @Override
                    public void call(Movie movie) {
                        boolean needShowBuy = false;
                        String text = "特惠购票";
                        if (movie.getShowst() == 3 || movie.getShowst() == 4) {
                            needShowBuy = true;
                        } else if (movie.getShowst() == 5) {
                            needShowBuy = true;
                            text = "查看排期";
                        }
                        buyButton.setVisibility(needShowBuy ? View.VISIBLE : View.GONE);
                        buyButton.setText(text);
                        // getActivity() is null once the fragment is detached, hence the isAdded
                        // check. The host activity must implement Action1<Movie>, or this cast
                        // throws ClassCastException.
                        if (MovieDetailFragment.this.isAdded()) {
                            ((Action1<Movie>) getActivity()).call(movie);
                        }
                    }
                }));

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediumRouter.MovieDetailBuyParams params = new MediumRouter.MovieDetailBuyParams();
                params.movieId = movieId;
                MediumRouter router = ProviderLoader.load(getContext(), MediumRouter.class);
                ActivityLauncher.startActivitySafely(getContext(),router.movieDetailBuy(params));
                HashMap map = new HashMap<>();
                // movieId is logged as a decimal string.
                map.put("movieId",""+movieId);
                ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_6eazytlf", map);
            }
        });
    }

    public static MovieDetailFragment newInstance(long movieId, long advertId) {
        Bundle args = new Bundle();
        MovieDetailFragment fragment = new MovieDetailFragment();
        args.putLong("id", movieId);
        args.putLong("advertId", advertId);
        fragment.setArguments(args);
        return fragment;
    }
}

package com.meituan.android.movie.tradebase.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.fluid.core.FluidActivityHolder;
import com.drarevel.fluid.core.FluidHostCallback;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieTimeProviderHolder;
import com.meituan.android.movie.tradebase.cinema.CinemaListView;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaList;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.RecommendBlockView;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;
import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;
import com.meituan.android.movie.tradebase.model.PList;
import com.meituan.android.movie.tradebase.model.PreInfo;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seat.model.SimpleMigrate;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.show.view.CarouselBackgroundListener;
import com.meituan.android.movie.tradebase.show.view.CarouselLayoutManager;
import com.meituan.android.movie.tradebase.show.view.CarouselScrollClickHandler;
import com.meituan.android.movie.tradebase.show.view.FlowLayoutContract;
import com.meituan.android.movie.tradebase.show.view.MovieCustomRecyclerView;
import com.meituan.android.movie.tradebase.show.view.MovieFlowLayoutPresenter;
import com.meituan.android.movie.tradebase.show.view.MovieInfoBlock;
import com.meituan.android.movie.tradebase.show.view.MovieNoShowView;
import com.meituan.android.movie.tradebase.show.view.MoviePoiTopFeatureBlock;
import com.meituan.android.movie.tradebase.show.view.MoviePreShowInfoBlock;
import com.meituan.android.movie.tradebase.show.view.MovieShowBelowTopFeatureMultiCellsBlock;
import com.meituan.android.movie.tradebase.show.view.MovieShowItemView;
import com.meituan.android.movie.tradebase.show.view.MovieShowSuperVipCardTipBlock;
import com.meituan.android.movie.tradebase.show.view.MovieShowVipCardTipBlock;
import com.meituan.android.movie.tradebase.show.view.PreferentialInfoDialog;
import com.meituan.android.movie.tradebase.show.view.ScaleTransformer;
import com.meituan.android.movie.tradebase.show.view.ShowDateAdapter;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ListUtils;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.guava.ChainableIterable;
import com.meituan.android.movie.tradebase.util.guava.Optional;
import com.meituan.android.movie.tradebase.viewmodel.ListSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the show page: binds the cinema header, the movie gallery, the date strip and the show
 * rows, and turns their clicks into observables that navigate and log. A pending SimpleMigrate
 * makes most navigation ask for confirmation first.
 */
public class MovieShowPresenter extends ActivityDelegate<ShowMovieView> implements ShowView {

    /**
     * Each id may arrive under any of these spellings in the intent data.
     */
    public static final String[] POI_ID_KEYS = {"poiid", "poi_id", "poiId"};
    public static final String[] CINEMA_ID_KEYS = {"cinemaId", "cinema_id", "cinemaid"};
    public static final String[] MOVIE_ID_KEYS = {"movie_id", "movieId", "movieid"};
    public static final String[] SOURCE_ORDER_ID_KEYS = {"sourceorderid", "sourceOrderId"};
    public static final String[] SHOP_ID_KEYS = {"shopId", "shopid"};
    public static final String[] DATE_KEYS = {"date", "showDate", "showDays"};
    public long poiId;
    public long cinemaId;
    public int shopId;
    /**
     * -1 means the intent carried no hallTypeId; showTypeId below uses the same default.
     */
    public int hallTypeId = -1;
    public int showTypeId = -1;
    public long movieId;
    /**
     * A date from the intent is applied to the first movie shown and then cleared to "".
     */
    public String showDate;
    public long sourceOrderId;
    public SimpleMigrate migrate;

    public CompositeSubscription subscriptions;
    /**
     * A ReplaySubject, so a load pushed in applyRouteRules still reaches a subscriber that
     * attaches later. refreshSubject is a PublishSubject and drops refreshes emitted before anyone
     * subscribes.
     */
    public ReplaySubject<CinemaShowParams> stateSubject;
    public PublishSubject<CinemaShowParams> refreshSubject;
    public PublishSubject<MovieCinema> cinemaSubject;
    public PublishSubject<Movie> movieSelectSubject;
    public PublishSubject<PList> buyClickSubject;
    public PublishSubject<ErrorPair<Show, Integer>> showDateSubject;

    public MoviePoiTopFeatureBlock topFeatureBlock;
    public MovieShowBelowTopFeatureMultiCellsBlock belowTopFeatureBlock;
    public MovieCustomRecyclerView galleryView;
    public RecyclerView.OnScrollListener scrollListener;
    public CarouselBackgroundListener galleryScrollHelper;
    public MovieInfoBlock movieInfoBlock;
    public RecyclerView showDaysView;
    public ShowDateAdapter showDaysAdapter;
    public MoviePreShowInfoBlock preShowInfoBlock;
    public MovieShowVipCardTipBlock vipCardTipBlock;
    public MovieShowSuperVipCardTipBlock superVipCardTipBlock;
    public LinearLayout recommendCinemaLayout;
    public ListView recommendCinemaList;
    public MovieNoShowView noShowView;

    public ShowPresenter migrateHelper;
    public MovieBatchesImageManager imageManager;
    public MovieLoadingLayoutBase loadingLayout;
    public Movie selectedMovie;

    public int selectedIndex;
    public ContextThemeWrapper themeContextWrapper;
    public RecommendBlockView dealBlock;
    public MovieCinemaShowList showList;
    public PublishSubject<MovieCinema> recommendCinemaSubject;

    @SuppressLint("RestrictedApi")
    public FlowLayoutContract<Movie> gallery;
    /**
     * Lets embedded fluid content close this page, trigger a refresh or check whether it is
     * finishing. It is registered on every load request.
     */
    public FluidHostCallback galleryCallback = new FluidHostCallback() {

        @Override
        public void finish() {
            MovieShowPresenter.this.finish();
        }

        @Override
        public void reload() {
            emitRefresh();
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };

    @SuppressLint("RestrictedApi")
    public MovieShowPresenter(Activity activity, ShowMovieView view,
                              @NonNull MovieLoadingLayoutBase loadingLayout, Resources.Theme theme) {
        super(activity, view);
        subscriptions = new CompositeSubscription();
        stateSubject = ReplaySubject.create();
        refreshSubject = PublishSubject.create();
        cinemaSubject = PublishSubject.create();
        movieSelectSubject = PublishSubject.create();
        buyClickSubject = PublishSubject.create();
        showDateSubject = PublishSubject.create();
        recommendCinemaSubject = PublishSubject.create();
        migrateHelper = new ShowPresenter();
        selectedIndex = 0;
        this.loadingLayout = loadingLayout;
        themeContextWrapper = new ContextThemeWrapper(activity, theme);
        // May be null; onStart checks it before use.
        imageManager = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieBatchesImageManager.class);
        this.loadingLayout.setOnErrorLayoutClickListener(new MovieLoadingLayoutBase.OnErrorLayoutClickListener() {
            @Override
            public void onClick(MovieLoadingLayoutBase loadingLayout) {
                // Retry after a load error: go back to loading state 0 and replay a load with the
                // current parameters.
                MovieShowPresenter.this.loadingLayout.setState(0);
                stateSubject.onNext(buildState());
            }
        });
    }

    @Override
    public Class getHostClass() {
        return getActivity().getClass();
    }

    public Movie getSelectedMovie() {
        return selectedMovie;
    }

    public SimpleMigrate getMigrate() {
        return migrate;
    }

    public Observable<MovieCinema> getCinemaSubject() {
        return cinemaSubject;
    }

    // While a migration is pending, the user has to agree to drop it before the action runs.
    public void confirmMigrateThen(final Action0 action) {
        if (getMigrate() == null) {
            action.call();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_stop_endorse))
                    .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The migration is dropped before the action runs. Cancel keeps it and
                            // skips the action.
                            migrate = null;
                            action.call();
                        }
                    })
                    .setNegativeButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_cancel), null).show();
        }
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        // Views are looked up first, because the callbacks that follow write into them. Arguments
        // must be read before buildState uses them.
        initViews();
        readArguments(savedInstanceState);
        migrateHelper.attachView(this);
        stateSubject.onNext(buildState());
    }

    @Override
    public void applyRouteData(Intent intent) {
        super.applyRouteData(intent);
        // Coming back from the discount card payment result reloads the page so card state is
        // current.
        if (intent.getBooleanExtra("fromDiscountCardPayResultPage", false)) {
            emitRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (imageManager != null) {
            imageManager.clearAll();
        }
        // Subscriptions still pending are dropped when the screen goes away.
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Uses the same key that readMigrate reads back from the saved bundle.
        outState.putSerializable("simpleMigrate", migrate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of the cinema detail page opened in detailClicks.
        if (requestCode == 100) {
            sendState();
        }
        // 101 is the request code of the super VIP card page opened in superVipCardClicks.
        if (requestCode == 101) {
            emitRefresh();
        }
    }

    @Override
    public void showCinema(MovieCinema cinema) {
        // Observers get the result even when it is null. A null cinema leaves the page in state 2;
        // a real one updates cinemaId and shows the content.
        cinemaSubject.onNext(cinema);
        if (cinema == null) {
            this.loadingLayout.setState(2);
        } else {
            this.cinemaId = cinema.cinemaId;
            topFeatureBlock.setData(cinema);
            belowTopFeatureBlock.setData(cinema);
            this.loadingLayout.setState(1);
        }
    }

    public static void refreshGalleryIcon(final MovieShowPresenter presenter) {
        presenter.refreshSwitchIconLocation();
    }

    /**
     * Static accessors for the anonymous listeners; this one returns the value it assigned.
     */
    public static int setSelectedIndex(final MovieShowPresenter presenter, int n) {
        return presenter.selectedIndex = n;
    }

    @Override
    public void showShowList(MovieCinemaShowList movieCinemaShowList) {
        if (movieCinemaShowList != null) {
            // selectedMovieSeq is 1-based: seq 3 selects index 2, and 0 or less selects index 0.
            int selectedMovieSeq = movieCinemaShowList.selectedMovieSeq;
            if (selectedMovieSeq > 0) {
                selectedIndex = selectedMovieSeq - 1;
            } else {
                selectedIndex = 0;
            }
            this.showList = movieCinemaShowList;
            // With no movies, the empty text depends on sell, and the gallery is hidden and
            // emptied so no stale posters remain.
            if (CollectionUtils.isEmpty(this.showList.movies)) {
                if (showList.sell) {
                    showSeatEmptyState();
                } else {
                    showShowsEmptyState();
                }
                this.gallery.setVisible(false);
                this.gallery.setData(null);
                return;
            }
            if (!showList.sell) {
                showShowInfoLayout();
            }
            hideEmptyState();
            // A seq past the end of the list, such as 7 with 5 movies, falls back to the first
            // movie.
            if (selectedMovieSeq > showList.movies.size()) {
                selectedIndex = 0;
            }

            // The gallery is shown only when the movie count exceeds modeSwitchThreshold. With
            // exactly the threshold it stays hidden.
            if (this.showList.movies.size() > movieCinemaShowList.modeSwitchThreshold) {
                this.gallery.setVisible(true);
                this.gallery.setData(new ListSelection<>(movieCinemaShowList.movies, selectedIndex));
                if (!this.gallery.isSwitchSelected()) {
                    // The switch icon can only be placed once the gallery has children, so this
                    // waits for one layout pass and then removes itself.
                    this.galleryView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            refreshGalleryIcon(MovieShowPresenter.this);
                            MovieShowPresenter.this.galleryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            } else {
                this.gallery.setVisible(false);
                this.gallery.setData(null);
            }
            bindShowList(movieCinemaShowList);
        } else {
            showSeatEmptyState();
        }
    }

    @Override
    public void onCinemaError(Throwable throwable) {
        // Observers get null so they can clear what they hold about the cinema; the page moves to
        // error state 3.
        cinemaSubject.onNext(null);
        this.loadingLayout.setState(3);
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips));
    }

    @Override
    public void showCinemaList(MovieCinemaList cinemas) {
        // A null list or an empty list hides the recommendation block.
        if (cinemas == null || CollectionUtils.isEmpty(cinemas.getList())) {
            recommendCinemaLayout.setVisibility(View.GONE);
        } else {
            CinemaListView listView = new CinemaListView(getActivity(), imageManager);
            recommendCinemaList.setDivider(null);
            recommendCinemaList.setAdapter(listView);
            listView.cinemaClicks().subscribe(recommendCinemaSubject::onNext,
                    Actions.empty());
            listView.setData(cinemas.cinemas);
            // Runs after setData so the list height is measured over the new rows.
            fixListViewHeight(recommendCinemaList);
            ViewUtils.setVisible(recommendCinemaLayout, true);

            // Cinema ids are logged as one JSON array, e.g. ids 11 and 12 give "[11,12]".
            long[] len = new long[cinemas.cinemas.size()];
            for (int i = 0; i < cinemas.cinemas.size(); i++) {
                len[i] = cinemas.cinemas.get(i).cinemaId;
            }

            Map<String, Object> map = new HashMap();
            map.put("cinema_id", DataSerializer.GSON.toJson(len));
            StatisticsMapLoader.logClickData("BID_MOVIE_SHOW_VIEW_SHOW_RECOMMEND_CINEAM", map);
            recommendCinemaLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowListError(Throwable throwable) {
        // Once a show list has loaded, a later failure keeps it on screen and only shows the
        // snackbar.
        if (showList == null) {
            showSeatEmptyState();
        }
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips));
    }

    public void showSeatEmptyState() {
        hideLoadingText();
        TextView tv = (TextView) this.loadingLayout.findViewById(R.id.nodata);
        ViewUtils.setTextOrGone(tv, CopyWriterStore.getInstance().getStringRes(R.string.movie_show_seat_empty));
    }

    public void showShowsEmptyState() {
        hideLoadingText();
        TextView tv = (TextView) this.loadingLayout.findViewById(R.id.nodata);
        ViewUtils.setTextOrGone(tv, CopyWriterStore.getInstance().getStringRes(R.string.movie_shows_empty));
    }

    public void hideLoadingText() {
        this.loadingLayout.findViewById(R.id.show_loading_text).setVisibility(View.GONE);
    }

    public void hideEmptyState() {
        hideLoadingText();
        View tv = this.loadingLayout.findViewById(R.id.nodata);
        ViewUtils.setVisible(tv, false);
    }

    public void showShowInfoLayout() {
        View tv = this.loadingLayout.findViewById(R.id.movie_show_info_layout);
        tv.setVisibility(View.VISIBLE);
    }

    public void initViews() {
        topFeatureBlock = (MoviePoiTopFeatureBlock) loadingLayout.findViewById(R.id.top_feature_block);
        belowTopFeatureBlock = (MovieShowBelowTopFeatureMultiCellsBlock) loadingLayout.findViewById(R.id.below_top_feature_cells_block);
        this.galleryView = (MovieCustomRecyclerView) loadingLayout.findViewById(R.id.images_ecogallery);
        this.gallery = new MovieFlowLayoutPresenter(this.themeContextWrapper, this.galleryView);
        // true restores the stored selection in the switched view; false places the switch icon
        // again.
        this.gallery.observeSwitchClicks().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                if (b) {
                    MovieShowPresenter.this.gallery.setSelectedPosition(selectedIndex);
                } else {
                    MovieShowPresenter.this.refreshSwitchIconLocation();
                }
            }
        });
        // A selection from the flow layout updates the index, moves the gallery to it and shows
        // that movie with no preset date.
        this.gallery.observeSelection().subscribe(selection -> {
            MovieShowPresenter.this.selectedIndex = selection.getIndex();
            MovieShowPresenter.this.galleryView.getLayoutManager().scrollToPosition(MovieShowPresenter.this.selectedIndex);
            MovieShowPresenter.this.showMovie(selection.getItem(), "");
        });
        movieInfoBlock = (MovieInfoBlock) loadingLayout.findViewById(R.id.movie_info_block);
        showDaysView = (RecyclerView) loadingLayout.findViewById(R.id.show_days_view);
        // 0 is the horizontal orientation; the date strip scrolls sideways.
        showDaysView.setLayoutManager(new LinearLayoutManager(loadingLayout.getContext(), 0, false));
        showDaysAdapter = new ShowDateAdapter(null, themeContextWrapper);
        showDaysAdapter.setItemClickListener(new Action2<Integer, Show>() {
            @Override
            public void call(Integer position, Show show) {
                showDateSubject.onNext(new ErrorPair<>(show, position));
            }
        });
        showDaysView.setAdapter(showDaysAdapter);
        preShowInfoBlock = (MoviePreShowInfoBlock) loadingLayout.findViewById(R.id.movie_pre_show_info_block);
        vipCardTipBlock = (MovieShowVipCardTipBlock) loadingLayout.findViewById(R.id.vip_card_tip_block);
        superVipCardTipBlock = (MovieShowSuperVipCardTipBlock) loadingLayout.findViewById(R.id.super_vip_card_tip_block);
        noShowView = (MovieNoShowView) loadingLayout.findViewById(R.id.movie_no_show_root);

        dealBlock = new RecommendBlockView(themeContextWrapper);
        ViewStubUtils.replaceViewStub(loadingLayout.findViewById(R.id.recommend_target_block),
                dealBlock);

        recommendCinemaLayout = (LinearLayout) loadingLayout.findViewById(R.id.recommend_cinema_layout);
        recommendCinemaList = (ListView) loadingLayout.findViewById(R.id.recommend_cinema_list);
    }

    /**
     * Called on every bind. Listeners from the previous bind are removed first so they do not pile
     * up on the same RecyclerView.
     */
    public final void setupGallery(RecyclerView galleryView, final CarouselLayoutManager layoutManager,
                                   RecyclerView.Adapter adapter) {
        layoutManager.setItemTransformer(new ScaleTransformer());

        galleryView.setLayoutManager(layoutManager);
        galleryView.setHasFixedSize(true);
        galleryView.setAdapter(adapter);

        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The icon follows the scroll only while the gallery is visible or the switch is
                // off.
                if (MovieShowPresenter.this.gallery.isVisible() ||
                        !MovieShowPresenter.this.gallery.isSwitchSelected()) {
                    View centerView = MovieShowPresenter.this.gallery.getSwitchView();
                    if (centerView != null) {
                        int centerViewWidth = centerView.getRight();
                        float translationX = centerView.getTranslationX();
                        // Refreshes only when the icon can still move: scrolling back (dx < 0)
                        // while it is shifted left, or scrolling forward while its shift has not
                        // reached its right edge.
                        if (dx < 0 && translationX < 0 || dx > 0 && translationX > -centerViewWidth) {
                            refreshGalleryIcon(MovieShowPresenter.this);
                        }
                    }
                }
            }
        };
        // On the first call scrollListener is still null.
        galleryView.removeOnScrollListener(scrollListener);
        galleryView.addOnScrollListener(listener);
        scrollListener = listener;

        CarouselBackgroundListener scrollHelper = new CarouselBackgroundListener((View) galleryView.getParent());
        scrollHelper.setListener(new CarouselBackgroundListener.OnPositionChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                if (!isFinishing()) {
                    // Positions outside the adapter's movie list are ignored.
                    if (ListUtils.isValidIndex(((MovieGalleryAdapter) galleryView.getAdapter()).movies, position)) {
                        Movie movie = ((MovieGalleryAdapter) galleryView.getAdapter()).movies.get(position);
                        // The intent date applies to this first selection only; it is cleared
                        // right after.
                        showMovie(movie, showDate);
                        showDate = "";
                        Map<String, Object> map = new HashMap();
                        // Logged positions are 1-based: position 0 is logged as 1.
                        map.put("index", position + 1);
                        map.put("movie_id", movie.getId());
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getActivity(),
                                "BID_MOVIE_SHOW_CLICK_POST_ITEM"), map);
                    }
                }
            }
        });
        if (this.galleryScrollHelper != null) {
            galleryView.removeOnScrollListener(galleryScrollHelper);
            galleryView.removeOnLayoutChangeListener(galleryScrollHelper);
        }
        galleryView.clearOnScrollListeners();
        galleryView.addOnScrollListener(scrollHelper);
        galleryView.addOnScrollListener(scrollListener);
        galleryView.addOnLayoutChangeListener(scrollHelper);
        galleryScrollHelper = scrollHelper;

        CarouselScrollClickHandler.create(
                new CarouselScrollClickHandler.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager carouselLayoutManager, @NonNull View view) {
                        if (!isFinishing()) {
                            // The movie opened is the one at the center, whichever item the click
                            // landed on.
                            int position = carouselLayoutManager.getCenterItemPosition();
                            Movie movie = ((MovieGalleryAdapter) recyclerView.getAdapter()).movies.get(position);
                            movieSelectSubject.onNext(movie);
                        }
                    }
                },
                galleryView,
                layoutManager
        );

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            public View selectedView;

            @Override
            public void onCenterItemChanged(int position) {
                // -1 means no item is centered, and nothing changes.
                if (-1 != position) {
                    View centerView = layoutManager.findViewByPosition(position);
                    // A center item without a bound view is skipped, and selectedIndex keeps its
                    // old value.
                    if (centerView == null) {
                        return;
                    }
                    // Exactly one view keeps the selected state: the new center is marked, then
                    // the previous one is cleared.
                    centerView.setSelected(true);
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = centerView;
                    setSelectedIndex(MovieShowPresenter.this, position);
                }
            }
        });
    }

    public void readArguments(Bundle savedInstanceState) {
        migrate = readMigrate(savedInstanceState);
        // Missing ids default to 0, a missing date to "".
        this.poiId = UriQueryUtils.getLongFromKeys(getIntentData(), POI_ID_KEYS, 0L);
        this.cinemaId = UriQueryUtils.getLongFromKeys(getIntentData(), CINEMA_ID_KEYS, 0L);
        this.shopId = UriQueryUtils.getIntFromKeys(getIntentData(), SHOP_ID_KEYS, 0);
        this.hallTypeId = getIntent().getIntExtra("hallTypeId", -1);
        this.showTypeId = getIntent().getIntExtra("showTypeId", -1);
        this.movieId = UriQueryUtils.getLongFromKeys(getIntentData(), MOVIE_ID_KEYS, 0L);
        this.showDate = UriQueryUtils.getStringFromKeys(getIntentData(), DATE_KEYS, "");
        this.sourceOrderId = UriQueryUtils.getLongFromKeys(getIntentData(), SOURCE_ORDER_ID_KEYS, 0L);

        // A source order id without a migrate object still starts a migration to this page.
        if (migrate == null && sourceOrderId != 0) {
            migrate = new SimpleMigrate();
            migrate.setSourceOrderId(sourceOrderId);
            migrate.setMigrateTarget(true);
        }
    }

    public final SimpleMigrate readMigrate(Bundle bundle) {
        SimpleMigrate migrate = null;
        // The intent's migrate object takes precedence over one saved in the bundle.
        if (getIntent().getSerializableExtra("simpleMigrate") != null) {
            migrate = (SimpleMigrate) getIntent().getSerializableExtra("simpleMigrate");
        } else if (bundle != null) {
            migrate = (SimpleMigrate) bundle.getSerializable("simpleMigrate");
        }
        if (migrate != null) {
            // Whichever source it came from, the object is marked as a migration target.
            migrate.setMigrateTarget(true);
        }
        return migrate;
    }

    public void showMovie(Movie movie, String showDate) {
        this.selectedMovie = movie;
        this.movieInfoBlock.setData(movie);
        Show selectedShow = this.showDaysAdapter.updateShowsAndSelectDate(movie.getShows(), showDate);
        // Posted so the date strip is scrolled after the adapter's new dates have been laid out.
        this.showDaysView.post(() -> scrollToShow(selectedShow));
        // selectedShow may be null; showDateClicks drops such pairs.
        showDateSubject.onNext(new ErrorPair<>(selectedShow, showDaysAdapter.getSelectedIndex()));
        trackMovieShows(movie);
    }

    public void trackMovieShows(Movie movie) {
        Map<String, Object> map = new HashMap();
        map.put("movie_id", movie.getId());
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getActivity(),
                "BID_MOVIE_SHOW_VIEW_SHOW_MOVIE_INFO"), map);

        // A movie without shows logs only the movie info event.
        if (CollectionUtils.isEmpty(movie.getShows())) {
            return;
        }

        // Indices are 1-based, so 3 shows log "[1,2,3]", with the first show's date.
        int[] index = new int[movie.getShows().size()];
        for (int k = 0; k < movie.getShows().size(); k++) {
            index[k] = k + 1;
        }

        HashMap<String, Object> map1 = new HashMap();
        map1.put("index", DataSerializer.GSON.toJson(index));
        map1.put("show_date", movie.getShows().get(0).getShowDate());
        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getActivity(),
                "BID_MOVIE_SHOW_VIEW_DATE_BLOCK"), map1);
    }

    public void bindShowList(MovieCinemaShowList movieCinemaShowList) {
        ViewGroup layout = (ViewGroup) loadingLayout.findViewById(R.id.content);
        layout.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are installed each time, so gallery positions match
        // this list.
        setupGallery(galleryView, new CarouselLayoutManager(0),
                new MovieGalleryAdapter(movieCinemaShowList.movies));

        // Posters are logged as parallel 1-based index and id arrays, e.g. "[1,2]" and
        // "[101,102]".
        int[] index = new int[movieCinemaShowList.movies.size()];
        long[] movieIds = new long[movieCinemaShowList.movies.size()];
        for (int k = 0; k < movieCinemaShowList.movies.size(); k++) {
            index[k] = k + 1;
            movieIds[k] = movieCinemaShowList.movies.get(k).getId();
        }

        Map<String, Object> map = new HashMap();
        map.put("index", DataSerializer.GSON.toJson(index));
        map.put("movie_id", DataSerializer.GSON.toJson(movieIds));
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getActivity(),
                "BID_MOVIE_SHOW_VIEW_SHOW_POST"), map);

        // Preference order: the movie named by the intent's movieId, then the movie at
        // selectedIndex if it is in range, then the first movie.
        Optional<Movie> match = ChainableIterable.from(movieCinemaShowList.movies)
                .filter(item -> item.getId() == movieId);
        Movie movie = match.or(
                movieCinemaShowList.movies.get((movieCinemaShowList.movies.size() > selectedIndex) ? selectedIndex : 0));
        int position = ((MovieGalleryAdapter) galleryView.getAdapter()).indexOfMovie(movie);
        if (position >= 0) {
            selectedIndex = position;
            galleryView.getLayoutManager().scrollToPosition(selectedIndex);
        }
        // The scroll helper is told which position is current.
        galleryScrollHelper.setLastPosition(selectedIndex);
        // A positive movieId is consumed here and reset to 0, so later binds follow selectedIndex.
        // The intent date is used only together with it.
        if (movieId > 0) {
            movieId = 0;
            showMovie(movie, showDate);
            showDate = "";
        } else {
            showDate = "";
            showMovie(movie, "");
        }
    }

    public final void refreshSwitchIconLocation() {
        View iconView = gallery.getSwitchView();
        View childView = galleryView.getChildAt(0);
        float iconViewOffset = 0;
        if (iconView != null && childView != null) {
            // Offset that places the icon just left of the first gallery child: child x minus icon
            // x minus icon width.
            iconViewOffset = childView.getX() - iconView.getX() - iconView.getWidth();
        } else {
            String info = "iconView == null:" + (iconView == null)
                    + ", mEcoGallery.getChild(0) == null:" + (childView == null);
            MovieLogger.errorWithValue(getHostClass(), "refreshFlowLayoutSwitchIconLocation", info, null);
        }
        gallery.setTranslation(iconViewOffset - 0);
    }

    public void sendState() {
        migrateHelper.refreshJustCinema(buildState());
    }

    public CinemaShowParams buildState() {
        CinemaShowParams params = new CinemaShowParams();
        params.cinemaId = this.cinemaId;
        params.movieId = this.poiId;
        params.dateMillis = this.shopId;
        // fromCache is true exactly while a migration is pending.
        params.fromCache = getMigrate() != null;
        params.startIndex = this.hallTypeId;
        params.endIndex = this.showTypeId;
        params.showDate = this.showDate;
        params.dealId = this.movieId;
        return params;
    }

    public void emitRefresh() {
        refreshSubject.onNext(buildState());
    }

    @Override
    public Observable<CinemaShowParams> refreshCinemaRequests() {
        return refreshSubject;
    }

    @Override
    public Observable<CinemaShowParams> loadCinemaRequests() {
        return stateSubject.doOnNext(new Action1<CinemaShowParams>() {
            @Override
            public void call(CinemaShowParams cinemaShowParams) {
                // Every load request first puts the page into loading state 0.
                loadingLayout.setState(0);
            }
        }).doOnNext(new Action1<CinemaShowParams>() {
            @Override
            public void call(CinemaShowParams grouponCinemaShowParams) {
                FluidActivityHolder.setCurrent(galleryCallback);
            }
        });
    }

    /**
     * Status codes passed to MovieNoShowView: 1 not on sale, 2 default, 3 no show rows.
     */
    public void showDefaultState(Show show) {
        showNoShowState(show, 2);
    }

    public void showNoPlistState(Show show) {
        showNoShowState(show, 3);
    }

    public void showNotOnSaleState(Show show) {
        showNoShowState(show, 1);
    }

    public final void showNoShowState(Show show, int status) {
        // Old show rows and the tip blocks are cleared so nothing from the previous date stays
        // visible.
        showDaysAdapter.selectShow(show);
        scrollToShow(show);
        this.preShowInfoBlock.setVisibility(View.GONE);
        this.vipCardTipBlock.setVisibility(View.GONE);
        this.superVipCardTipBlock.setVisibility(View.GONE);
        LinearLayout showList = (LinearLayout) loadingLayout.findViewById(R.id.show_list);
        showList.removeAllViews();
        noShowView.setVisibility(View.VISIBLE);
        Show nextShow = show.getNextShow();
        noShowView.setTipForState(status);
        // Without a next show, the other-date text and its click handler are both cleared.
        if (nextShow != null) {
            noShowView.setOtherDate(nextShow.getShowDate());
            noShowView.setOnDateClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateSubject.onNext(new ErrorPair<>(nextShow, 1));
                }
            });
        } else {
            noShowView.setOtherDate(null);
            noShowView.setOnDateClickListener(null);
        }
    }

    public void showPlistState(Show show) {
        if (loadingLayout == null) {
            return;
        }
        LinearLayout showList = (LinearLayout) loadingLayout.findViewById(R.id.show_list);
        // Rows are rebuilt from scratch on every date selection.
        showList.removeAllViews();
        showList.setVisibility(View.VISIBLE);
        showDaysAdapter.selectShow(show);
        noShowView.setVisibility(View.GONE);
        List<PList> plists = show.getPlist();
        int[] status = new int[plists.size()];
        for (int k = 0; k < plists.size(); k++) {
            final PList plist = plists.get(k);
            final MovieShowItemView plistView = new MovieShowItemView(themeContextWrapper, plist.isHigh());
            plistView.bindData(show, plist);
            // Each row is logged as 1 when ticketStatus is 5 and 0 otherwise, e.g. "[0,1,0]".
            status[k] = plist.ticketStatus == 5 ? 1 : 0;
            plistView.setBuyBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyClickSubject.onNext(plist);
                }
            });
            showList.addView(plistView);
        }

        Map<String, Object> map = new HashMap();
        map.put("type", DataSerializer.GSON.toJson(status));
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getActivity(),
                "BID_MOVIE_SHOW_VIEW_SHOW_MOVIE_SORT"), map);
    }

    public void scrollToShow(Show show) {
        int index = showDaysAdapter.indexOfShow(show);
        LinearLayoutManager model = (LinearLayoutManager) showDaysView.getLayoutManager();
        // Does nothing until the strip has laid out children.
        if (model.getChildCount() > 0) {
            // Passes index when the target lies after the first visible position, else index - 1
            // clamped at 0: index 0 gives 0, and index 3 with first visible 5 gives 2.
            if (model.findFirstVisibleItemPosition() < index) {
                showDaysView.smoothScrollToPosition(index);
            } else {
                showDaysView.smoothScrollToPosition(Math.max(index - 1, 0));
            }
        }
    }

    @Override
    public Observable<PList> plistBuyClicks() {
        return buyClickSubject.doOnNext(new Action1<PList>() {
            @Override
            public void call(PList plist) {
                // The seat page gets the pending migration, which may be null. Rows that do not
                // allow selection only show forbiddenTip.
                if (plist.allowsSelection()) {
                    Intent intent = RouteIntents.selectSeatIntent(cinemaId, getSelectedMovie(), plist);
                    intent.putExtra("simpleMigrate", getMigrate());
                    startActivitySafely(intent);
                } else {
                    MovieSnackbarUtils.show(getActivity(), plist.forbiddenTip);
                }
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("module_name", "show_item");
                // Logs 1 when ticketStatus is 5 and 0 otherwise, matching the row logging in
                // showPlistState.
                map.put("type", plist.ticketStatus != 5 ? 0 : 1);
                StatisticsMapLoader.logEventData("BID_MOVIE_SHOW_CLICK_MOVIE_SORT_ITEM", map);
            }
        });
    }

    // Sizes the list to the sum of its item heights so it can sit inside a scrolling parent.
    public final void fixListViewHeight(ListView listview) {
        if (listview == null) {
            return;
        }
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int numberofitems = listAdapter.getCount();
        int totalitemsheight = 0;
        for (int i = 0; i < numberofitems; i++) {
            View item = listAdapter.getView(i, null, listview);
            // 0 is an unspecified measure spec, so each row reports its natural height.
            item.measure(0, 0);
            totalitemsheight += item.getMeasuredHeight();
        }
        // n rows have n - 1 dividers: 3 rows of 100 px with 2 px dividers give 304 px, and 0 rows
        // give 0.
        int dividHeight = listview.getDividerHeight()
                * (listview.getCount() > 0 ? listview.getCount() - 1 : 0);
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalitemsheight + dividHeight;
        listview.setLayoutParams(params);
    }

    public void setVipInfo(List<MovieShowVipInfo> vipInfo) {
        vipCardTipBlock.setData(vipInfo);
        // Logged only when there is something to show; empty data is still passed to the block.
        if (!CollectionUtils.isEmpty(vipInfo)) {
            trackView("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_CENTER_MEMER_CARD", "member_card");
        }
    }

    public void setSuperVipInfo(List<MovieShowSuperVipInfo> superVipInfo) {
        superVipCardTipBlock.setData(superVipInfo);
        if (!CollectionUtils.isEmpty(superVipInfo)) {
            StatisticsMapLoader.logClick(CopyWriterStore.getInstance().getTextOrDefault("b_u4scwp4k", "b_u4scwp4k"));
        }
    }

    public void setActivityInfo(Show show) {
        preShowInfoBlock.setData(show.getPreInfo());
        if (!CollectionUtils.isEmpty(show.getPreInfo())) {
            trackView("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_CENTER_ACTIVITY", "activity_info");
        }
    }

    public final void trackView(String bidString, String moduleName) {
        Map<String, Object> map = new HashMap();
        map.put("module_name", moduleName);
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getActivity(),
                bidString), map);
    }

    public final void trackEvent(String bidString, String moduleName) {
        Map<String, Object> map = new HashMap();
        map.put("module_name", moduleName);
        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getActivity(),
                bidString), map);
    }

    public final void trackDealClick(String bidString, String moduleName, int index, long dealId) {
        Map<String, Object> map = new HashMap();
        map.put("module_name", moduleName);
        map.put("index", index);
        map.put("deal_id", dealId);
        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getActivity(),
                bidString), map);
    }

    @Override
    public Observable<MovieShowSuperVipInfo> superVipCardClicks() {
        return superVipCardTipBlock.observeInfoClicks().doOnNext(new Action1<MovieShowSuperVipInfo>() {
            @Override
            public void call(MovieShowSuperVipInfo movieShowSuperVipInfo) {
                runAfterLogin(new Action0() {
                    @Override
                    public void call() {
                        // Uses request code 101, so onActivityResult reloads when the card page
                        // returns. This path asks for no migration confirmation.
                        startActivityForResultSafely(RouteIntents.withSuperVipCardPage(movieShowSuperVipInfo.url, 3, "poiId", String.valueOf(poiId)), 101);
                    }
                });
                StatisticsMapLoader.logClick(CopyWriterStore.getInstance().getTextOrDefault("b_wwak3p9l", "b_wwak3p9l"));
            }
        });
    }

    public final void runAfterLogin(final Action0 action) {
        // When logged out the action waits for the login listener and runs only when it reports
        // status 1. Any other status drops it.
        if (!isLoggedIn()) {
            addLoginListener(status -> {
                if (status == 1) {
                    action.call();
                }
            });

        } else {
            action.call();
        }
    }

    @Override
    public Observable<List<PreInfo>> preInfoClicks() {
        return preShowInfoBlock.preInfoClicks().doOnNext(new Action1<List<PreInfo>>() {
            @Override
            public void call(List<PreInfo> preInfoArray) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        // A single entry opens its page directly; several open a chooser dialog.
                        if (preInfoArray.size() == 1) {
                            startActivitySafely(RouteIntents.webPageIntent2(preInfoArray.get(0).getPreInfoUrl()));
                        } else {
                            PreferentialInfoDialog dialog = new PreferentialInfoDialog(getActivity(), preInfoArray);
                            dialog.setItemClickListener(new ItemSelectListener<PreInfo>() {
                                @Override
                                public void onItemSelect(View v, PreInfo preInfo) {
                                    startActivitySafely(RouteIntents.webPageIntent2(preInfo.getPreInfoUrl()));
                                }
                            });
                            dialog.show();
                        }

                        trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_CENTER_ACTIVITY", "activity_info");
                    }
                });
            }
        });
    }

    @Override
    public Observable<MovieShowVipInfo> vipCardClicks() {
        return vipCardTipBlock.observeInfoClicks().doOnNext(new Action1<MovieShowVipInfo>() {
            @Override
            public void call(final MovieShowVipInfo movieShowVipInfo) {
                // Confirmation comes before login, so a cancelled dialog never asks the user to
                // log in.
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        runAfterLogin(new Action0() {
                            @Override
                            public void call() {
                                startActivitySafely(RouteIntents.withDiscountCardPage(movieShowVipInfo.url, 3));
                            }
                        });
                    }
                });
                // Logged on every click, including ones cancelled at the dialog.
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_CENTER_MEMER_CARD", "member_card");
            }
        });
    }

    @Override
    public Observable<MovieCinema> recommendCinemaClicks() {
        return recommendCinemaSubject.doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(MovieCinema movieCinema) {

                startActivitySafely(RouteIntents.poiCinemaWithPoiIntent(movieCinema.cinemaId, movieCinema.poiId));
                Map<String, Object> map = new HashMap();
                map.put("cinema_id", movieCinema.cinemaId);
                StatisticsMapLoader.logEventData("BID_MOVIE_SHOW_CLICK_SHOW_RECOMMEND_CINEAM_ITEM", map);
            }
        });
    }

    @Override
    public Observable<MovieCinema> detailClicks() {
        return topFeatureBlock.cinemaLayoutClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        // Request code 100 makes onActivityResult send the state again when detail
                        // returns.
                        startActivityForResultSafely(RouteIntents.cinemaDetailIntent2(movieCinema), 100);
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_CINEMA_DETAIL", "detail");
            }
        });
    }

    @Override
    public Observable<MovieCinema> locationClicks() {
        return topFeatureBlock.locationClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        RouteIntents.openMap(getActivity(), movieCinema);
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_CINEMA_MAP", "map");
            }
        });
    }

    @Override
    public Observable<MovieCinema> observeFansMeetingClicks() {
        return belowTopFeatureBlock.fansMeetingClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        startActivitySafely(RouteIntents.fansMeetingIntent(movieCinema.cinemaId));
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_FAN_MEETING", "fan_meeting");
            }
        });
    }

    @Override
    public Observable<MovieCinema> observeVipInfoClicks() {
        return belowTopFeatureBlock.vipInfoClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        runAfterLogin(new Action0() {
                            @Override
                            public void call() {
                                startActivitySafely(RouteIntents.withDiscountCardPage(movieCinema.vipInfo.url, 3));
                            }
                        });
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_MEMER_CARD", "member_card");
            }
        });
    }

    @Override
    public Observable<MovieCinema> observeCouponClicks() {
        return belowTopFeatureBlock.couponClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        // When logged out this only opens login. Unlike runAfterLogin, the coupon
                        // page is not opened afterwards.
                        if (!isLoggedIn()) {
                            RouteIntents.login2(getActivity());
                        } else {
                            startActivitySafely(RouteIntents.webPageIntent2(movieCinema.couponInfo.url));
                        }
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_COUPON_CENTER", "coupon_center");
            }
        });
    }

    @Override
    public Observable<MovieCinema> observeBuyoutClicks() {
        return belowTopFeatureBlock.buyoutClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        if (!isLoggedIn()) {
                            RouteIntents.login2(getActivity());
                        } else {
                            startActivitySafely(RouteIntents.webPageIntent2(movieCinema.buyoutInfo.url));
                        }
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_HALL_RESERVATION", "hall_reservation");
            }
        });
    }

    @Override
    public Observable<MovieCinema> observeSaleInfoClicks() {
        return belowTopFeatureBlock.saleInfoClicks().doOnNext(new Action1<MovieCinema>() {
            @Override
            public void call(final MovieCinema movieCinema) {
                confirmMigrateThen(new Action0() {
                    @Override
                    public void call() {
                        startActivitySafely(RouteIntents.dealListIntent(movieCinema.cinemaId));
                    }
                });
                trackEvent("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_DEAL", "deal");
            }
        });
    }

    @Override
    public void showDeals(List<MovieDeal> deals) {
        dealBlock.setData(deals);
    }

    @Override
    public void onRecommendError(Throwable throwable) {
        recommendCinemaLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDealsError(Throwable throwable) {
        dealBlock.setVisibility(View.GONE);
    }

    @Override
    public Observable<ErrorPair<MovieDeal, Integer>> getItemClicks() {
        return dealBlock.getItemClicks().doOnNext(new Action1<ErrorPair<MovieDeal, Integer>>() {
            @Override
            public void call(ErrorPair<MovieDeal, Integer> p) {
                startActivitySafely(RouteIntents.payDealIntent(p.first, cinemaId));
                trackDealClick("BID_MOVIE_SHOW_CLICK_DEAL_LIST_ITEM", "deal_item", p.second, p.first.dealId);
            }
        });
    }

    @Override
    public Observable<Boolean> getExpandEvents() {
        return dealBlock.getExpandEvents().doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                Map<String, Object> map = new HashMap<>();
                map.put("module_name", "more_deal_btn");
                StatisticsMapLoader.logEventData("BID_MOVIE_SHOW_CLICK_DEAL_LIST_MORE", map);
            }
        });
    }

    @Override
    public Observable<ErrorPair<MovieDeal, Integer>> getPhotoClicks() {
        return dealBlock.getPhotoClicks().doOnNext(new Action1<ErrorPair<MovieDeal, Integer>>() {
            @Override
            public void call(ErrorPair<MovieDeal, Integer> p) {
                startActivitySafely(RouteIntents.payDealIntent(p.first, cinemaId));
                trackDealClick("BID_MOVIE_SHOW_CLICK_DEAL_LIST_ITEM_BUY", "buy_btn ", p.second, p.first.dealId);
            }
        });
    }

    @Override
    public Observable<ErrorPair<Show, Integer>> showDateClicks() {
        // Pairs without a show are dropped, since everything below reads from the show.
        return showDateSubject.filter(new Func1<ErrorPair<Show, Integer>, Boolean>() {
            @Override
            public Boolean call(ErrorPair<Show, Integer> p) {

                return p != null && p.first != null;
            }
        }).doOnNext(new Action1<ErrorPair<Show, Integer>>() {
            @Override
            public void call(ErrorPair<Show, Integer> p) {
                Show show = p.first;
                setActivityInfo(show);
                // Until a show list has loaded, empty lists are passed so the tip blocks clear.
                setVipInfo(showList != null ? showList.vipInfo : new ArrayList<MovieShowVipInfo>());
                setSuperVipInfo(showList != null ? showList.cityCardInfo
                        : new ArrayList<MovieShowSuperVipInfo>());
                displayShow(show);
                HashMap<String, Object> map = new HashMap<>();
                // The index is logged 1-based.
                map.put("index", p.second + 1);
                map.put("show_date", show.getShowDate());
                StatisticsMapLoader.logEventData("BID_MOVIE_SHOW_CLICK_DATE_ITEM", map);
            }
        });
    }

    @Override
    public Observable<Movie> movieClicks() {
        // Info-block clicks and centered poster clicks share one stream; nulls are dropped before
        // the migration check.
        return movieInfoBlock.movieClicks().mergeWith(movieSelectSubject)
                .filter(movie -> movie != null)
                .doOnNext(movie -> confirmMigrateThen(() -> host.showMovie(movie)));
    }

    public final void displayShow(Show show) {
        // A date with shows lists its rows or the no-rows state. A date with no shows counts as
        // not on sale only when it is today and the movie has not been shown yet.
        if (show.hasShow()) {
            if (show.hasPlist()) {
                showPlistState(show);
            } else {
                showNoPlistState(show);
            }
        } else {
            if (MovieDateUtils.formatCalendarDate(MovieTimeProviderHolder.getProvider().today()).equals(
                    show.getShowDate())) {
                if (show.getMovie() != null && !show.getMovie().isShown()) {
                    showNotOnSaleState(show);
                } else {
                    showDefaultState(show);
                }
            } else {
                showDefaultState(show);
            }
        }
        // Posted so the strip scrolls after the selection change has been laid out.
        this.showDaysView.post(new Runnable() {
            @Override
            public void run() {
                scrollToShow(show);
            }
        });
    }
}

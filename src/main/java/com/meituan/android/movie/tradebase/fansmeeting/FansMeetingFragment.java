package com.meituan.android.movie.tradebase.fansmeeting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieErrorException;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows a cinema's fans meetings in a pull-to-refresh list. Tapping a show opens seat selection
 * for its seqNo.
 */
public class FansMeetingFragment extends ActivityDelegate<Host> {

    public long cinemaId;
    public long poiId;
    public MovieLoadingLayoutBase loadingLayout;
    public RecyclerView recyclerView;
    public MovieCompatPullToRefreshView refreshView;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public FansMeetingFragment(Activity host) {
        super(host, null);
    }

    @Override
    public void applyRouteRules(Bundle arguments) {
        super.applyRouteRules(arguments);

        // The stub must be inflated before inflated_id can be found. All views are wired before
        // reload(), which needs loadingLayout.
        setContentLayout(R.layout.movie_pulltorefresh_recyclerview_in_loadlayout);
        ((ViewStub) findView(R.id.stub_id)).inflate();
        loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        loadingLayout.setOnErrorLayoutClickListener(v -> reload());
        refreshView = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        refreshView.getRefreshEvents().subscribe(p -> loadFansMeetings(), Actions.empty());

        recyclerView = (RecyclerView) refreshView.getRefreshableView();
        LinearLayoutManager lm = new LinearLayoutManager(null);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        // Accepts either key spelling and defaults to 0. poiId is not taken from the route.
        cinemaId = UriQueryUtils.getLongFromKeys(getIntentData(), new String[]{"cinemaId", "cinemaid"}, 0L);

        reload();
    }

    @Override
    public void onDestroy() {
        // Drops any load still pending when the screen goes away.
        subscriptions.clear();
        super.onDestroy();
    }

    public final void showLoadError(Throwable error) {
        // Uses the server-supplied description first and the generic network tip otherwise.
        String message = null;
        if (error instanceof MovieErrorException) {
            message = ((MovieErrorException) error).getErrorDescription();
        }
        if (TextUtils.isEmpty(message)) {
            message = CopyWriterStore.getInstance().getStringRes(R.string.movie_net_error_tips);
        }
        MovieSnackbarUtils.show(getActivity(), message);
        // Pushes false to the refresh view, as the success path does.
        refreshView.subscribe(Observable.just(Boolean.FALSE));

        // Switches only from state 0. A failed pull-to-refresh keeps the current state, such as
        // the list shown after a success (state 1).
        if (loadingLayout.getState() == 0) {
            loadingLayout.setState(3);
        }
    }

    /**
     * State 0 marks a full load; only from this state does a failure switch the layout.
     */
    public final void reload() {
        loadingLayout.setState(0);
        loadFansMeetings();
    }

    public final void loadFansMeetings() {
        // Every call adds a subscription, and each success replaces the adapter with a new one.
        Subscription subscription = FansMeetingService.createDefault()
                .fetchFansMeetingForCinema(poiId, cinemaId)
                .compose(RxTransformers.singleTransformer())
                .subscribe(fansMeeting -> {
                    FansMeetingAdapter adapter = new FansMeetingAdapter(fansMeeting);
                    adapter.setClickListener(show -> startActivitySafely(RouteIntents.selectSeatIntent(show.getSeqNo(), "", cinemaId)));
                    recyclerView.setAdapter(adapter);
                    refreshView.subscribe(Observable.just(Boolean.FALSE));
                    loadingLayout.setState(1);
                }, this::showLoadError);
        subscriptions.add(subscription);
    }
}

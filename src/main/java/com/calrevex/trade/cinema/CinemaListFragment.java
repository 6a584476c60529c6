package com.calrevex.trade.cinema;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.calrevex.trade.R;
import com.calrevex.trade.bridge.MovieBatchesImageLoaderManagerImpl;
import com.calrevex.trade.bridge.TradeCompatPullToRefreshViewBase;
import com.calrevex.trade.loadingview.LoadingViewWrappers;
import com.drarevel.android.adx.BannerController;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.meituan.android.movie.tradebase.MovieBaseFragment;
import com.meituan.android.movie.tradebase.cinema.CinemaListView;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinemalist.main.MainCinemaListPresenter;
import com.meituan.android.movie.tradebase.home.CinemaIntentProvider;
import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * 影院列表
 */
public class CinemaListFragment extends MovieBaseFragment implements CinemaIntentProvider {

    public static final String TAG = CinemaListFragment.class.getSimpleName();
    public MainCinemaListPresenter presenter;

    /**
     * Builds a fresh ad banner. It is called once when the view is created and again on every
     * pull-to-refresh.
     */
    public final View createBannerView() {
        BannerController controller = new BannerController(getContext(), 1045L);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // banner height scales with the screen width
        int height = (int) ((float) displayMetrics.widthPixels * 0.23466666F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        controller.setLayoutParams(layoutParams);
        controller.setItemClickListener((position, bean, view) -> {
            // An external link opens directly only when some activity on the device can handle it.
            // Otherwise the plain link opens in the in-app web page. A failed launch is logged and
            // the tap is ignored.
            if (!TextUtils.isEmpty(bean.extLink) && canHandleUrl(view.getContext(), bean.extLink)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(bean.extLink));

                try {
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(bean.link)) {
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(bean.link));
                    Intent webIntent = RouteIntents.webPageIntent2(bean.link);
                    view.getContext().startActivity(webIntent);
                } catch (Exception e) {
                    Log.i(TAG, e.toString(), e);
                }
            }

        });
        return controller.build();
    }

    public final boolean canHandleUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, which
        // startActivity needs for an implicit intent.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.movie_layout_main_cinema_list, container, false);
    }

    public MovieBatchesImageLoaderManagerImpl imageLoaderManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TradeCompatPullToRefreshViewBase pullToRefreshViewBase = (TradeCompatPullToRefreshViewBase) view.findViewById(R.id.pull_to_refresh);

        ListView listView = (ListView) pullToRefreshViewBase.getRefreshableView();

        listView.setDrawSelectorOnTop(true);
        imageLoaderManager = new MovieBatchesImageLoaderManagerImpl(this.getActivity());

        CinemaListView cinemaListView = new CinemaListView(this.getContext(), imageLoaderManager);

        final LinearLayout headers = new LinearLayout(this.getContext());

        headers.setOrientation(LinearLayout.VERTICAL);

        // Header views are added before setAdapter, because older platform versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headers);

        headers.addView(createBannerView());

        pullToRefreshViewBase.getRefreshEvents().subscribe(RxObservers.toObserver(ignored -> {
            // Only the banner inside the header container is swapped, so the list's header order
            // stays the same across refreshes.
            headers.removeAllViews();
            headers.addView(createBannerView());
        }));
        listView.addHeaderView(this.getActivity().getLayoutInflater().inflate(R.layout.movie_main_headers, listView, false));

        listView.setDivider(null);

        listView.setDividerHeight(0);

        View pinnedLayout = view.findViewById(R.id.home_pinned_container);

        presenter = new MainCinemaListPresenter(this, this, pinnedLayout, pullToRefreshViewBase, cinemaListView);

        listView.setAdapter(cinemaListView);

        presenter.onViewCreated(view, savedInstanceState);

        presenter.setScrollListener(LoadingViewWrappers.createTopScrollListener(pullToRefreshViewBase,
                listView));
    }

    @Override
    public void onDetach() {

        // presenter is only set in onViewCreated, so it is null if the view was never created.
        if (presenter != null) {
            presenter.releaseSlides();
        }

        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (imageLoaderManager != null) {
            imageLoaderManager.clearAll();
        }

        if (presenter != null) {
            presenter.onDetached();
        }

        super.onDestroy();
    }

    @Override
    public Intent createCinemaIntent(MovieCinema cinema) {
        return RouteIntents.poiCinemaIntent(cinema.cinemaId);
    }
}

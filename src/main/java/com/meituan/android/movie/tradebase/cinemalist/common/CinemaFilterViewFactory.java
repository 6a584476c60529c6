package com.meituan.android.movie.tradebase.cinemalist.common;

import android.content.Context;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;
import com.meituan.android.movie.tradebase.cinema.FilterLoadingLayout;
import com.meituan.android.movie.tradebase.cinema.FilterSelectListener;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterBlock;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinema.MovieSubItem;
import com.meituan.android.movie.tradebase.cinema.SingleLevelFilterView;
import com.meituan.android.movie.tradebase.cinema.SpecialEffectsFilterView;
import com.meituan.android.movie.tradebase.cinema.TimeRangeFilterView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

import java.util.Arrays;

import rx.functions.Action0;

/**
 * 影院筛选View的创建工厂；
 */
public final class CinemaFilterViewFactory {

    /**
     * Builds the drop-down content for the filter-bar title with the given view id. Most panels
     * are wrapped in a FilterLoadingLayout. An unknown id returns an empty loading layout.
     */
    public static View createFilterView(
            final Context context,
            MovieCinemaFilterInfo filterInfo,
            CinemaFilterParams filterParams, final FilterSelectListener listener,
            final Action0 dismiss,
            boolean loading, int id) {
        final FilterLoadingLayout loadingLayout = new FilterLoadingLayout(context);
        // Tapping the error or empty placeholder only closes the panel; nothing is reloaded here.
        loadingLayout.setOnErrorLayoutClickListener(base -> dismiss.call());
        loadingLayout.setOnEmptyLayoutClickListener(base -> dismiss.call());

        View view;
        if (id == R.id.movie_filter_area) {
            MovieCinemaFilterBlock filterBlock = new MovieCinemaFilterBlock(context);
            filterBlock.setDistrictSelectListener(listener::onChildSelected);
            filterBlock.setSubwaySelectListener(listener::onItemReset);
            filterBlock.bind(filterInfo, filterParams);
            filterBlock.setDismissAction(dismiss);
            view = filterBlock;
            loadingLayout.setEmptyStateText(CopyWriterStore.getInstance().getStringRes(R.string.movie_empty_area));
            loadingLayout.addView(view);
            // state 3: loading, 2: empty, 1: filter content
            if (loading) {
                loadingLayout.setState(3);
            } else if ((filterInfo == null) || (!filterInfo.hasDistrict() && !filterInfo.hasSubway())) {
                loadingLayout.setState(2);
            } else {
                loadingLayout.setState(1);
            }
        } else if (id == R.id.movie_filter_nearest) {
            SingleLevelFilterView filterView = new SingleLevelFilterView(context);
            // Sort options are built locally, not from filterInfo, so this works with a null
            // filterInfo. filterParams must be non-null.
            filterView.bind(createSortOptions(), filterParams.sortItem);
            filterView.setSelectListener(listener::onItemCleared);
            filterView.setMultiSelect(false);
            filterView.setDismissAction(dismiss);
            view = filterView;

            // Returned bare, with no loading layout and no setSaveEnabled(false). The fixed sort
            // list never needs a loading or empty state.
            return view;
        } else if (id == R.id.movie_filter_brand) {
            MovieSubItem brand = filterParams.brand;
            // filterInfo may be null here. When not loading, the empty state below then covers the
            // panel.
            MovieSubItem brandGroup = filterInfo == null ? null : filterInfo.brand;

            SingleLevelFilterView filterView = new SingleLevelFilterView(context);
            filterView.bind(brandGroup, brand);
            filterView.setSelectListener(listener::onGroupSelected);
            filterView.setDismissAction(dismiss);
            view = filterView;
            loadingLayout.setEmptyStateText(CopyWriterStore.getInstance().getStringRes(R.string.movie_empty_brand));
            loadingLayout.addView(view);
            if (loading) {
                loadingLayout.setState(3);
            } else if ((filterInfo == null) || !filterInfo.hasBrand()) {
                loadingLayout.setState(2);
            } else {
                loadingLayout.setState(1);
            }
        } else if (id == R.id.movie_filter_time_range) {
            TimeRangeFilterView filterView = new TimeRangeFilterView(context);
            filterView.bind(filterInfo, filterParams);
            filterView.setSelectListener(listener::onItemsLoaded);
            filterView.setDismissAction(dismiss);
            view = filterView;
            loadingLayout.setEmptyStateText(CopyWriterStore.getInstance().getStringRes(R.string.movie_empty_time_range));
            loadingLayout.addView(view);
            if (loading) {
                loadingLayout.setState(3);
            } else if ((filterInfo == null) || !filterInfo.hasTimeRanges()) {
                loadingLayout.setState(2);
            } else {
                loadingLayout.setState(1);
            }
        } else if (id == R.id.movie_filter_special_effects) {
            SpecialEffectsFilterView filterView = new SpecialEffectsFilterView(context);
            filterView.bind(filterInfo, filterParams);
            filterView.setSelectListener(listener::onSelectionChanged);
            filterView.setDismissAction(dismiss);
            view = filterView;
            loadingLayout.setEmptyStateText(CopyWriterStore.getInstance().getStringRes(R.string.movie_empty_special_effects));
            loadingLayout.addView(view);
            if (loading) {
                loadingLayout.setState(3);
            } else if ((filterInfo == null) || (!filterInfo.hasService() && !filterInfo.hasHallType())) {
                loadingLayout.setState(2);
            } else {
                loadingLayout.setState(1);
            }
        }
        // The framework will not save or restore this layout's view state.
        loadingLayout.setSaveEnabled(false);
        return loadingLayout;
    }

    /**
     * Sort ids: 1 is distance, 2 is price.
     */
    public static MovieSubItem createSortOptions() {
        MovieSubItem sortItems = new MovieSubItem();
        MovieSubItem distance = new MovieSubItem();
        distance.name = CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_sort_distance);
        distance.id = 1;
        MovieSubItem pay = new MovieSubItem();
        pay.name = CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_sort_price);
        pay.id = 2;
        sortItems.subItems = Arrays.asList(distance, pay);
        return sortItems;
    }

    /**
     * Same name and id 2 as the price entry in createSortOptions, so the two match by id.
     */
    public static MovieSubItem createPriceSortOption(Context context) {
        MovieSubItem item = new MovieSubItem();
        item.name = CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_sort_price);
        item.id = 2;
        return item;
    }
}

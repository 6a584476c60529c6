package com.meituan.android.movie.tradebase.cinemalist.common;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.cinema.CinemaFilterParams;
import com.meituan.android.movie.tradebase.cinema.FilterSelectListener;
import com.meituan.android.movie.tradebase.cinema.MovieSubItem;
import com.meituan.android.movie.tradebase.cinemalist.common.view.MovieFilterView;

import java.util.List;

import rx.functions.Action1;

/**
 * Bridges filter-panel callbacks into the shared filter params. Each callback writes the params,
 * updates the matching filter-bar title, then reports the whole params object.
 */
public class CinemaFilterSelectionHandler implements FilterSelectListener {

    public CinemaFilterParams filter;
    public MovieFilterView filterView;
    public Action1<CinemaFilterParams> onFilterChanged;

    public CinemaFilterSelectionHandler(
            CinemaFilterParams filter,
            MovieFilterView filterView,
            Action1<CinemaFilterParams> onFilterChanged) {
        this.filter = filter;
        this.filterView = filterView;
        this.onFilterChanged = onFilterChanged;
    }

    @Override
    public void onGroupSelected(@NonNull MovieSubItem item) {
        filter.brand = item;
        filterView.setBrandFilterTitle(item);
        notifyFilterChanged();
    }

    @Override
    public void onItemReset(@NonNull MovieSubItem line, MovieSubItem station) {
        // District and area are cleared before line and station are set, so the params carry only
        // one kind of location at a time.
        filter.clearDistrictAndArea();
        filter.line = line;
        filter.station = station;
        filterView.setAreaTitle(line, station);
        notifyFilterChanged();
    }

    @Override
    public void onChildSelected(@NonNull MovieSubItem district, MovieSubItem area) {
        // Same rule the other way: picking a district drops any subway line and station.
        filter.clearLineAndStation();
        filter.district = district;
        filter.area = area;
        filterView.setAreaTitle(district, area);
        notifyFilterChanged();
    }

    @Override
    public void onItemCleared(@NonNull MovieSubItem item) {
        filter.sortItem = item;
        filterView.setSortFilterTitle(item);
        notifyFilterChanged();
    }

    @Override
    public void onSelectionChanged(MovieSubItem service, MovieSubItem hall, MovieSubItem showTypes) {
        filter.service = service;
        filter.hallType = hall;
        filter.showType = showTypes;
        filterView.setSpecialEffectsSelection(service, hall, showTypes);
        notifyFilterChanged();
    }

    @Override
    public void onItemsLoaded(@NonNull List<MovieSubItem> timeRanges) {
        filter.timeRanges = timeRanges;
        filterView.setTimeRangeTitle(timeRanges);
        notifyFilterChanged();
    }

    /**
     * Hands over the same mutable params instance on every call, not a snapshot.
     */
    public final void notifyFilterChanged() {
        onFilterChanged.call(filter);
    }
}

package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import rx.functions.Action2;

public class MovieCinemaFilterBlock extends FilterContentView {

    public LinearLayout headerLayout;

    public RelativeLayout districtTab, subwayTab;

    public MovieSubItem district, subway, area, sort, extra, selectedItem;

    public LinearLayout listContainer;

    public Action2<MovieSubItem, MovieSubItem> districtListener, subwayListener;

    public int selectedTab;


    public MovieCinemaFilterBlock(Context context) {
        super(context);
        initViews();
    }

    public MovieCinemaFilterBlock setDistrictSelectListener(Action2<MovieSubItem, MovieSubItem> districtListener) {
        this.districtListener = districtListener;
        return this;
    }

    public MovieCinemaFilterBlock setSubwaySelectListener(Action2<MovieSubItem, MovieSubItem> subwayListener) {
        this.subwayListener = subwayListener;
        return this;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.movie_cinema_filter_district_subway;
    }

    public void initViews() {
        headerLayout = findViewById(R.id.filter_header);
        listContainer = findViewById(R.id.list_container);
        districtTab = findViewById(R.id.filter_district_layout);
        subwayTab = findViewById(R.id.filter_subway_layout);
        subwayTab.setOnClickListener(v -> {

            if (subwayTab.isSelected()) {

                return;
            }

            subwayTab.setSelected(true);
            districtTab.setSelected(false);
            showSubwayPanel();

        });

        districtTab.setOnClickListener(v -> {

            if (districtTab.isSelected()) {

                return;
            }

            districtTab.setSelected(true);
            subwayTab.setSelected(false);
            showDistrictPanel();

        });
        // Swallow clicks so they do not reach the views behind the list
        listContainer.setOnClickListener(v -> {

        });
    }

    public void bind(MovieCinemaFilterInfo movieCinemaFilterInfo, CinemaFilterParams filterParams) {
        if (movieCinemaFilterInfo == null) {
            movieCinemaFilterInfo = new MovieCinemaFilterInfo();
        }
        if (filterParams == null) {
            filterParams = new CinemaFilterParams();
        }
        this.district = movieCinemaFilterInfo.district;
        this.subway = movieCinemaFilterInfo.subway;
        this.area = filterParams.district;
        this.sort = filterParams.area;
        this.selectedItem = filterParams.line;
        this.extra = filterParams.station;
        final int tab = (selectedItem == null ? 0 : 1);
        this.selectedTab = tab;
        showTab(tab);
    }

    public final void showTab(int tab) {

        if (district == null && subway == null) {
            listContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            return;
        }
        listContainer.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);

        setTab(tab);

        if (tab == 1) {

            showSubwayPanel();

        } else if (tab == 0) {
            showDistrictPanel();
        }

    }

    public final void showDistrictPanel() {

        TwoLevelFilterView newView = new TwoLevelFilterView(getContext(), district, area, sort);
        newView.setSelectListener((first, second) -> {
            if (districtListener != null) {
                districtListener.call(first, second);
            }
            dismiss();
        });
        ViewStubUtils.replaceViewStub(findViewById(R.id.list_content), newView);

    }

    public final void showSubwayPanel() {

        final TwoLevelFilterView newView = new TwoLevelFilterView(getContext(), subway, selectedItem, extra);
        newView.setSelectListener((firstItem, secondItem) -> {
            if (subwayListener != null) {
                subwayListener.call(firstItem, secondItem);
            }
            dismiss();
        });
        ViewStubUtils.replaceViewStub(findViewById(R.id.list_content), newView);
    }

    private void setTab(int tabIndex) {
        subwayTab.setSelected(tabIndex == 1);
        districtTab.setSelected(tabIndex == 0);
    }
}

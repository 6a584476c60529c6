package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MoviePoiAddressBlock extends LinearLayout {

    public TextView nameView, addrView, phoneView, roadLeadingView;

    public View addressContainer;

    public MovieCinema cinema;

    public MoviePoiAddressBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoviePoiAddressBlock(Context context) {
        super(context);
        initViews();
    }

    public Observable<MovieCinema> addressClicks() {
        return throttledClicks(addressContainer).doOnNext(movieCinema -> StatisticsMapLoader.logEvent("", "", getLabs()));
    }

    public Observable<MovieCinema> phoneClicks() {
        return throttledClicks(phoneView).filter(movieCinema -> movieCinema != null && movieCinema.tel != null).doOnNext(movieCinema -> StatisticsMapLoader.logEvent("", "", getLabs()));
    }

    private Map<String, Object> getLabs() {

        Map<String, Object> labs;
        if (cinema == null) {

            labs = new HashMap<>();

        } else {

            labs = new HashMap<>();
            labs.put("", cinema.poiId);
            labs.put("", cinema.cinemaId);
        }

        return labs;
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_poi_address_block, this);

        nameView = (TextView) findViewById(R.id.name);
        addrView = (TextView) findViewById(R.id.addr);
        phoneView = (TextView) findViewById(R.id.phone);
        roadLeadingView = (TextView) findViewById(R.id.road_leading);
        addressContainer = findViewById(R.id.address_container);
    }

    public void setData(MovieCinema cinema) {

        this.cinema = cinema;

        if (cinema == null) {
            setVisibility(GONE);
            return;
        }

        nameView.setText(cinema.name);
        addrView.setText(cinema.addr);
        String phone = "";
        if (cinema.tel != null) {
            final String[] phones = cinema.tel.split("");
            phone = phones[0];
        }
        ViewUtils.setTextOrGone(phoneView, phone);
        ViewUtils.setTextOrGone(roadLeadingView, cinema.roadLeading);

        setVisibility(VISIBLE);
    }

    public Observable<MovieCinema> throttledClicks(View view) {
        return ClickObservable.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(v -> MoviePoiAddressBlock.this.cinema);
    }
}

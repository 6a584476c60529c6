package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.show.intent.MoviePoiClickIntent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Cinema header with an optional callboard, name and score, address, and click streams for the
 * cinema row and location icon.
 */
public class MoviePoiTopFeatureBlock extends LinearLayout
        implements DataBindable<MovieCinema>, MoviePoiClickIntent<MovieCinema> {

    public CallboardHolder callboardHolder;
    public MovieCinemaInfoBlock cinemaInfoBlock;
    public TextView addressView;
    public View cinemaLayout;
    public MovieCinema cinema;
    public ImageView locationIcon;

    public MoviePoiTopFeatureBlock(Context context) {
        this(context, null);
    }

    public MoviePoiTopFeatureBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_poi_topfeature_block, this);
        callboardHolder = new CallboardHolder(findViewById(R.id.callboard_layout));
        cinemaLayout = findViewById(R.id.cinema_layout);
        cinemaInfoBlock = (MovieCinemaInfoBlock) findViewById(R.id.top_cinema_info_layout);
        addressView = (TextView) findViewById(R.id.cinema_address);
        locationIcon = (ImageView) findViewById(R.id.location);
    }

    @Override
    public void setData(MovieCinema cinema) {
        // A null cinema hides the block and leaves the stored cinema unchanged.
        if (cinema == null) {
            setVisibility(GONE);
            return;
        }
        // The cinema must be stored first because bindAddress reads the field, not a parameter.
        this.cinema = cinema;
        setVisibility(VISIBLE);
        bindCallboard(cinema);
        // The info block handles its own visibility and score display.
        cinemaInfoBlock.call(cinema);
        bindAddress();
    }

    @Override
    public Observable<MovieCinema> locationClicks() {
        return cinemaClicks(locationIcon);
    }

    @Override
    public Observable<MovieCinema> cinemaLayoutClicks() {
        return cinemaClicks(cinemaLayout);
    }

    public Observable<MovieCinema> cinemaClicks(View view) {
        // Taps within 300 ms of the last emitted one are dropped. Taps before the first non-null
        // bind are filtered out, and each tap emits the cinema bound at that moment.
        return ClickObservable.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> cinema != null)
                .map(aVoid -> cinema);
    }

    public final void bindAddress() {
        addressView.setText(cinema.addr);
    }

    public final void bindCallboard(MovieCinema cinema) {
        if (callboardHolder == null) {
            return;
        }
        callboardHolder.bind(cinema.callboardInfo);
    }

    /**
     * Callboard notice area. It starts hidden and appears only for a non-empty description.
     */
    public static class CallboardHolder {
        public View container;
        public TextView callboardText;

        public CallboardHolder(View container) {
            this.container = container;
            // Hidden until bind finds text, so an unbound holder never shows an empty banner.
            this.container.setVisibility(GONE);
            this.callboardText = (TextView) this.container.findViewById(R.id.callboard);
        }

        public void bind(MovieCinema.CallboardInfoBean bean) {
            if (bean == null) {
                container.setVisibility(GONE);
                return;
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
            // container.
            if (!TextUtils.isEmpty(bean.desc)) {
                container.setVisibility(VISIBLE);
                callboardText.setText(bean.desc);
            } else {
                container.setVisibility(GONE);
            }
        }
    }
}

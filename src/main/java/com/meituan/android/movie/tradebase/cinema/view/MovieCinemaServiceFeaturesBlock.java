package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MovieCinemaServiceFeaturesBlock extends LinearLayout {

    public TextView featureLabel;

    public LinearLayout featureContainer;

    public MovieCinemaServiceFeaturesBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PublishSubject<ErrorPair<MovieCinema, String>> clickSubject = PublishSubject.create();

    public final void initViews() {
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.movie_poi_cinemadetail_block, this, true);

        setOrientation(LinearLayout.VERTICAL);

        // 顶部及子项之间以水平分隔线分隔
        setDividerDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal));
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE);

        setVisibility(GONE);

        featureLabel = findViewById(R.id.feature_label);
        featureContainer = findViewById(R.id.feature_container);
        setFeatureVisibility(GONE);
    }

    public void setData(final MovieCinema cinema) {
        if (cinema == null) {
            setVisibility(GONE);
            return;
        }

        final List<MovieCinema.FeatureTagsBean> tags = cinema.featureTags;

        if (CollectionUtils.isEmpty(tags)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        setFeatureVisibility(VISIBLE);

        featureContainer.removeAllViews();

        final int count = tags.size();
        final Map<String, Object> labs = new HashMap<>();
        labs.put("", cinema.cinemaId);
        labs.put("", cinema.poiId);
        for (int i = 0; i < count; i++) {
            final MovieCinema.FeatureTagsBean tag = tags.get(i);
            MovieCinemaFeatureItemView itemView = new MovieCinemaFeatureItemView(getContext());
            itemView.setData(tag);
            itemView.setClickListener((v, tag1) -> {
                if (!TextUtils.isEmpty(tag1.url)) {
                    clickSubject.onNext(new ErrorPair<>(cinema, tag1.url));
                    trackTagClick(tag, labs);
                }
            });
            trackTagExpose(tag, labs);
            featureContainer.addView(itemView);
        }
    }

    public final void trackTagExpose(final MovieCinema.FeatureTagsBean tag, final Map<String, Object> labs) {
        if (tag == null) return;
        if (tag.tag.contains("")) {
            StatisticsMapLoader.logEvent("", "", labs);
        } else if (tag.tag.contains("")) {
            StatisticsMapLoader.logEvent("", "", labs);
        }
    }

    public final void trackTagClick(final MovieCinema.FeatureTagsBean tag, final Map<String, Object> labs) {
        if (tag == null) return;
        if (tag.tag.contains("")) {
            StatisticsMapLoader.logEvent("", "", labs);
        } else if (tag.tag.contains("")) {
            StatisticsMapLoader.logEvent("", "", labs);
        }
    }

    public final void setFeatureVisibility(int visibility) {
        if (featureLabel != null) {
            featureLabel.setVisibility(visibility);
        }
        if (featureContainer != null) {
            featureContainer.setVisibility(visibility);
        }
    }

    public Observable<ErrorPair<MovieCinema, String>> getFeatureClicks() {

        return clickSubject;
    }
}

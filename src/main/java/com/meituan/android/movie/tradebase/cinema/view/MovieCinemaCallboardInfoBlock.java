package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;

import java.util.HashMap;
import java.util.Map;

public class MovieCinemaCallboardInfoBlock extends LinearLayout {

    public TextView noticeText;

    public ImageView arrowIcon;

    public MovieCinemaCallboardInfoBlock(Context context) {
        this(context, null);
    }

    public MovieCinemaCallboardInfoBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.movie_cinema_detail_notice, this);
        setBackgroundResource(R.color.movie_color_ffffff);
        noticeText = findViewById(R.id.notice);
        arrowIcon = findViewById(R.id.arrow);
        setVisibility(GONE);
    }

    public void setData(final MovieCinema movieCinema) {
        if (movieCinema == null || TextUtils.isEmpty(movieCinema.notice)) {
            setVisibility(GONE);
            return;
        }

        final Map<String, Object> map = new HashMap<>();
        map.put("", movieCinema.cinemaId);
        map.put("", movieCinema.poiId);

        noticeText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                noticeText.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout textLayout = noticeText.getLayout();
                if (textLayout == null) {
                    arrowIcon.setVisibility(GONE);
                    noticeText.setMaxLines(Integer.MAX_VALUE);
                    return false;
                }
                int lineCount = textLayout.getLineCount();
                if (lineCount <= TextViewCompat.getMaxLines(noticeText)) {
                    if (lineCount <= 0) {
                        arrowIcon.setVisibility(GONE);
                        return false;
                    }
                    int lastLineEllipsisCount = textLayout.getEllipsisCount(lineCount - 1);
                    if (lastLineEllipsisCount <= 0) {
                        arrowIcon.setVisibility(GONE);
                        return false;
                    }
                }
                arrowIcon.setVisibility(VISIBLE);
                return false;
            }
        });

        noticeText.setText(movieCinema.notice);

        arrowIcon.setOnClickListener(v -> {
            int maxLines = noticeText.getMaxLines();
            if (maxLines > 3) {
                noticeText.setMaxLines(3);
                arrowIcon.setImageResource(R.drawable.movie_ic_arrow_drawer_down);
            } else {
                noticeText.setMaxLines(Integer.MAX_VALUE);
                arrowIcon.setImageResource(R.drawable.movie_ic_arrow_drawer_up);
            }
            StatisticsMapLoader.logEvent("", "", map);
        });

        StatisticsMapLoader.logEvent("", "", map);
        setVisibility(VISIBLE);
    }
}

package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.model.MovieShowVipInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Shows a member-card tip from a MovieShowVipInfo. The constructor binds the data right away, so a
 * view built with null starts out hidden.
 */
public class MovieShowVipView extends LinearLayout implements DataBindable<MovieShowVipInfo> {

    public TextView memberCardLabel;
    public TextView titleView;
    public TextView processView;

    public MovieShowVipView(Context context, MovieShowVipInfo movieShowVipInfo) {
        super(context);
        inflate(getContext(), R.layout.movie_show_card_tip_item, this);
        memberCardLabel = findViewById(R.id.movie_member_card_label);
        titleView = (TextView) findViewById(R.id.title);
        processView = (TextView) findViewById(R.id.process);
        setData(movieShowVipInfo);
    }

    @Override
    public void setData(MovieShowVipInfo movieShowVipInfo) {

        // A null info hides the whole row instead of leaving stale text from an earlier bind.
        if (movieShowVipInfo == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(memberCardLabel, movieShowVipInfo.tag);
        // Text wrapped in braces is highlighted in the movie_color_ff9900 color; title and process
        // use the same rule.
        ViewUtils.setHighlightTextWithVisibility(
                titleView,
                movieShowVipInfo.getTitle(),
                "{",
                "}",
                ContextCompat.getColor(getContext(), R.color.movie_color_ff9900),
                12,
                true
        );
        ViewUtils.setHighlightTextWithVisibility(
                processView,
                movieShowVipInfo.getProcess(),
                "{",
                "}",
                ContextCompat.getColor(getContext(), R.color.movie_color_ff9900),
                12,
                true
        );

        // Show the row again, because an earlier null bind may have set it to GONE.
        setVisibility(VISIBLE);
    }
}

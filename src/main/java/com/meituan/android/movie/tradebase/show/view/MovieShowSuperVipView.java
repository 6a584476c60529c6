package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.model.MovieShowSuperVipInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Super-member version of the member-card tip. It has the same binding rules as MovieShowVipView
 * but inflates its own layout. The constructor binds at once, so passing null gives a hidden view.
 */
public class MovieShowSuperVipView extends LinearLayout implements DataBindable<MovieShowSuperVipInfo> {

    public TextView memberCardLabel;
    public TextView titleView;
    public TextView processView;

    public MovieShowSuperVipView(Context context, MovieShowSuperVipInfo movieShowVipInfo) {
        super(context);
        inflate(getContext(), R.layout.movie_show_super_vip_tip_item, this);
        memberCardLabel = (TextView) findViewById(R.id.movie_member_card_label);
        titleView = (TextView) findViewById(R.id.title);
        processView = (TextView) findViewById(R.id.process);
        setData(movieShowVipInfo);
    }

    @Override
    public void setData(MovieShowSuperVipInfo movieShowVipInfo) {

        // A null info hides the row so no stale label, title or process text stays visible.
        if (movieShowVipInfo == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(memberCardLabel, movieShowVipInfo.tag);
        // Brace-wrapped parts of the title and process text get the movie_color_ff9900 highlight.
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
        // Show the row again, since a previous null bind may have left it GONE.
        setVisibility(VISIBLE);
    }
}

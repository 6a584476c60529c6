package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;

import rx.functions.Action1;

public class MovieCinemaInfoBlock extends LinearLayout implements Action1<MovieCinema> {

    public TextView nameView;
    public TextView noScoreView;
    public LinearLayout infoRightLayout;

    public LinearLayout scoreLayout;
    public TextView scoreView;
    public boolean scoreDisplayEnabled;

    public MovieCinemaInfoBlock(Context context) {
        super(context);
        initViews();
    }

    public MovieCinemaInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attribute defaults to true, so a block declared in a layout shows the score area
        // unless the attribute turns it off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoviePoiCinemaHeader);
        scoreDisplayEnabled = typedArray.getBoolean(
                R.styleable.MoviePoiCinemaHeader_moviePoiCinemaScoreDisplay, true);
        typedArray.recycle();

        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.movie_cinema_info_block, this);
        nameView = (TextView) findViewById(R.id.name);
        infoRightLayout = (LinearLayout) findViewById(R.id.info_right);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        scoreView = (TextView) findViewById(R.id.cinema_score);
        noScoreView = (TextView) findViewById(R.id.no_score);
        // The right-hand score area stays hidden whenever score display is off, and onMeasure then
        // skips its width capping.
        infoRightLayout.setVisibility(scoreDisplayEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!scoreDisplayEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Available width for the name and the right-hand info, excluding horizontal padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        // A spec of 0 is UNSPECIFIED, so each child reports its natural, unconstrained width.
        nameView.measure(0, 0);
        int nameWidth = nameView.getMeasuredWidth();

        infoRightLayout.measure(0, 0);
        int infoRightWidth = infoRightLayout.getMeasuredWidth();
        // The name gives up width so the score area keeps its full width. Example: 300 available,
        // name 250, right 100, so the name is set to 200.
        if (nameWidth + infoRightWidth > width) {
            nameView.setWidth(width - infoRightWidth);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void call(MovieCinema cinema) {
        // A null cinema hides the block. Because bindCinemaInfo ends by setting VISIBLE, a later
        // non-null cinema shows it again.
        if (cinema == null) {
            setVisibility(GONE);
        } else {
            bindCinemaInfo(cinema.name, cinema.score);
        }
    }
    public final void bindCinemaInfo(String name, double score) {
        name = name == null ? "" : name;
        nameView.setText(name);

        // Zero and negative scores count as "no score" and show the no-score label instead of a
        // number.
        if (score > 0) {
            //分数保留小数点后1位
            scoreView.setText(String.format("%.1f", score));
            scoreLayout.setVisibility(VISIBLE);
            noScoreView.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(GONE);
            noScoreView.setVisibility(VISIBLE);
        }
        invalidate();
        setVisibility(VISIBLE);
    }
}

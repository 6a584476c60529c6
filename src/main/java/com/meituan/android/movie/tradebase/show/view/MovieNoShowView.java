package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Message shown when there are no shows, with an optional link to another date.
 */
public class MovieNoShowView extends LinearLayout {

    public TextView dateView;
    public TextView tipView;
    public ItemSelectListener<Integer> dateClickListener;

    public MovieNoShowView(Context context) {
        this(context, null);
    }

    public MovieNoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setupListeners();
    }

    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.movie_not_show, this);
        tipView = (TextView) view.findViewById(R.id.movie_not_show_tip);
        dateView = (TextView) view.findViewById(R.id.movie_show_other_date);
    }

    public void setupListeners() {
        // The date link reports position 1 to dateClickListener, and only while that field is set.
        dateView.setOnClickListener(view -> {
            if (dateClickListener != null) {
                dateClickListener.onItemSelect(view, 1);
            }
        });
    }

    /**
     * A view holds one click listener, so this replaces the one from setupListeners and
     * dateClickListener is then no longer called.
     */
    public void setOnDateClickListener(View.OnClickListener listener) {
        dateView.setOnClickListener(listener);
    }

    public void setShowTipDesc(String desc) {
        // A null description keeps the current tip text.
        if (desc != null) {
            tipView.setText(desc);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public MovieNoShowView setNoShowInfo(int state, String otherDate) {
        setTipForState(state);
        setOtherDate(otherDate);
        return this;
    }

    public void setOtherDate(String date) {
        // A null date hides the link. Otherwise the date is formatted into the link text and the
        // link is made visible.
        if (date != null) {
            String aim = CopyWriterStore.getInstance().getFormattedString(R.string.movie_show_other_date, date);
            ViewUtils.setVisible(dateView, true);
            ViewUtils.setTextOrGone(dateView, aim);
        } else {
            dateView.setVisibility(GONE);
        }
    }

    public void setTipForState(int state) {
        // States 1 to 3 pick not released, no shows today and shows finished today. Any other
        // value leaves the tip unchanged.
        switch (state) {
            case 1:
                tipView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_not_release_today));
                break;
            case 2:
                tipView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_no_show_today));
                break;
            case 3:
                tipView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_show_complete_today));
                break;
        }
    }
}

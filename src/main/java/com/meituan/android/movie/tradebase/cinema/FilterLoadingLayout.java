package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;

/**
 * Loading layout for filter panels. Error and empty states inflate the same layout, so both text
 * setters look up the same error_text view.
 */
public class FilterLoadingLayout extends MovieLoadingLayoutBase {

    public FilterLoadingLayout(Context context) {
        this(context, null);
    }

    public FilterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getLoadingView() {
        return super.getLoadingView();
    }

    @Override
    public View getErrorView() {
        // Each call inflates a new view instead of reusing an earlier one.
        return inflate(getContext(), R.layout.movie_layout_filter_empty, null);
    }

    @Override
    public View getEmptyView() {
        return inflate(getContext(), R.layout.movie_layout_filter_empty, null);
    }


    @Override
    public void setEmptyStateText(CharSequence text) {
        // Does nothing until the empty view exists, and text passed before then is not kept.
        if (emptyView != null) {
            View emptyTextView = this.emptyView.findViewById(R.id.error_text);
            if (emptyTextView instanceof TextView) {
                ((TextView) emptyTextView).setText(text);
            }
        }
    }

    @Override
    public void setErrorStateText(CharSequence text) {
        if (errorView != null) {
            View errorTextView = this.errorView.findViewById(R.id.error_text);
            if (errorTextView instanceof TextView) {
                ((TextView) errorTextView).setText(text);
            }
        }
    }
}

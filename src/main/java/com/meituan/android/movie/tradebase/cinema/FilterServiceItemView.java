package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

/**
 * Tag view for one service filter item. The item can be read back through getData.
 */
public class FilterServiceItemView extends LinearLayout {

    public TextView tagView;
    public MovieSubItem data;

    public FilterServiceItemView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.movie_cinema_filter_service_item, this);
        tagView = super.findViewById(R.id.tag_content);
    }

    public MovieSubItem getData() {
        return data;
    }

    /**
     * A null item hides the view and keeps the earlier data. A non-null item does not change
     * visibility.
     */
    public void setData(MovieSubItem data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        this.data = data;
        tagView.setText(data.name);
    }
}

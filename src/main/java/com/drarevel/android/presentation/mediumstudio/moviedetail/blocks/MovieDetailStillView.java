package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.presentation.mediumstudio.moviedetail.EventTracker;
import com.drarevel.android.presentation.mediumstudio.moviedetail.AdvertConfigProvider;
import com.drarevel.android.presentation.mediumstudio.moviedetail.TitledBlockView;
import com.drarevel.utils.DisplayUtils;

/**
 * Gallery block of video stills with a title bar and a horizontal list.
 */
public class MovieDetailStillView extends TitledBlockView<EventTracker> {

    public MovieDetailStillView(Context context) {
        super(context);
    }

    public MovieDetailStillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDetailStillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindContent(EventTracker data) {
        titleView.setText("视频剧照");
        // With no photos, the "all" action and arrow are hidden and the title bar is disabled.
        actionView.setVisibility(data.imageCount == 0 ? GONE : VISIBLE);
        arrowView.setVisibility(data.imageCount == 0 ? GONE : VISIBLE);
        if (data.imageCount == 0) {
            titleBar.setEnabled(false);
        }
        setRightButtonText("全部剧照");
    }


    @Override
    public RelativeLayout.LayoutParams buildRecyclerLayoutParams() {
        // Reuses the recycler's existing params and sets a fixed 108dp height, which is 324px at
        // density 3.0.
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.height = DisplayUtils.dpToPx(108.0F);
        return recyclerParams;
    }

    @Override
    public RecyclerView.Adapter createAdapter(EventTracker data) {
        return new AdvertConfigProvider(data, getContext());
    }
}

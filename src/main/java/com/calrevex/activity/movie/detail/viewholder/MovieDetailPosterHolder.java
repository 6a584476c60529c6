package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.activity.common.adapter.CommonImageAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.util.DensityUtil;

import java.util.ArrayList;

public class MovieDetailPosterHolder extends BaseViewHolder<PictureListFeed> {
    private Context mContext;
    private RecyclerView recyclerView;
    private CommonImageAdapter galleryAdapter;
    private ArrayList<Picture> piclist;
    private MovieDetailControl movieDetailControl;

    /**
     * itemView must itself be the RecyclerView, because it is cast directly.
     */
    public MovieDetailPosterHolder(View itemView, MovieDetailControl movieDetailControl) {
        super(itemView);
        this.movieDetailControl = movieDetailControl;
        mContext = itemView.getContext();
        recyclerView = (RecyclerView) itemView;
        init();
    }

    private void init() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        galleryAdapter = new CommonImageAdapter(mContext, CommonImageAdapter.Orientation.HORIZONTAL);
        galleryAdapter.setMargin(CommonImageAdapter.MarginType.ALL, new Rect(DensityUtil.dp2px(mContext, 10f), 0, 0, 0));
        galleryAdapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each thumbnail is 100dp by 75dp with a 10dp left margin, so one item spans 110dp.
        galleryAdapter.setSize(DensityUtil.dp2px(mContext, 100f), DensityUtil.dp2px(mContext, 75f));
        galleryAdapter.setShowBigImage(new CommonImageAdapter.Control() {

            @Override
            public int getStartX() {
                return 0;
            }

            @Override
            public int getStartY() {
                // This is the window Y of the first visible thumbnail. It stays 0 when that view
                // isn't laid out.
                int startY = 0;
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(position);
                if (view != null) {
                    int[] location = new int[]{0, 0};
                    view.getLocationInWindow(location);
                    startY = location[1];
                }
                return startY;
            }

            @Override
            public int getScrollOffset() {
                // The event is tracked here, so every call to this method counts as one poster
                // click.
                EventTracker.trackEvent(mContext, "label_detail_poster_click", "点击");
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(position);
                int scrollOffset = 0;
                if (view != null) {
                    // This is the distance scrolled from the list start: 110dp for each item
                    // before the first visible one, plus how far that item is cut off on the left.
                    // At density 1, position 2 with left -30 gives 220 + 30 = 250, or 255 after
                    // the 5dp below.
                    scrollOffset = DensityUtil.dp2px(mContext, 110f) * position - view.getLeft();
                    // Past the first item, the 5dp start padding has also scrolled away.
                    if (position > 0) {
                        scrollOffset = scrollOffset + DensityUtil.dp2px(mContext, 5f);
                    }
                }
                return scrollOffset;
            }
        }, 3);


        galleryAdapter.setStartPadding(DensityUtil.dp2px(mContext, 5f));
        galleryAdapter.setEndPadding(DensityUtil.dp2px(mContext, 10f));
        recyclerView.setAdapter(galleryAdapter);


    }

    @Override
    public void resetView(PictureListFeed data) {

        if (data != null) {
            // The list is compared by reference, so passing the same instance again skips the
            // rebind and changes made inside it are not shown. Null data is ignored.
            if (piclist != data.getPicList()) {
                piclist = data.getPicList();
                galleryAdapter.setPiclist(piclist);
                galleryAdapter.setMovie(movieDetailControl.getMovie());
                galleryAdapter.notifyDataSetChanged();
            }
        }
    }
}

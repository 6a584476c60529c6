/*
 * Builds one ImageView per URL, each taking an equal share of the row width, and loads each
 * picture with Glide. A tap calls openItem with the thumbnail's position. openItem launches
 * MovieVideoActivity when that position has a video id and ImageGalleryActivity otherwise, and
 * passes the tag and relatedId from setPictureURLs to either one. openItem reads the video ids at
 * click time, so setVideoIds can be called before or after the thumbnails are built.
 */
package com.calrevex.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calrevex.activity.common.MovieVideoActivity;
import com.calrevex.movie.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of thumbnails that share the width equally. A tap opens the picture gallery at that
 * picture, or, when video ids were set, the video of that thumbnail.
 */
public class SelfFitImgView extends LinearLayout {

    private List<String> videoIds = new ArrayList<String>();
    private String tag;
    private String relatedId;

    public SelfFitImgView(Context context) {
        this(context, null);
    }

    public SelfFitImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setVideoIds(List<String> videoIds) {
        // Null becomes an empty list, so openItem can compare sizes without a null check.
        this.videoIds = videoIds == null ? new ArrayList<String>() : videoIds;
    }

    public void setPictureURLs(List<String> urls, String tag, String relatedId) {
        this.tag = tag;
        this.relatedId = relatedId;
        // Old thumbnails are dropped on every call, and tag and relatedId are stored even when
        // urls is null.
        removeAllViews();
        if (urls == null) {
            return;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            // A final copy, so each click listener keeps its own position.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            image.setPadding(padding, padding, padding, padding);
            Glide.with(getContext()).load(urls.get(i)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(position);
                }
            });
            // Zero width with weight 1 splits the row evenly; for example, four thumbnails each
            // get a quarter.
            addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    private void openItem(int position) {
        Intent intent;
        // Video ids are matched by position. With 2 ids and 4 pictures, taps on 0 and 1 open
        // videos, and taps on 2 and 3 open the gallery with picid 2 or 3.
        if (position < videoIds.size()) {
            intent = new Intent(getContext(), MovieVideoActivity.class);
            intent.putExtra("videoid", videoIds.get(position));
        } else {
            intent = new Intent(getContext(), ImageGalleryActivity.class);
            intent.putExtra("picid", position);
        }
        intent.putExtra("tag", tag);
        intent.putExtra("relatedid", relatedId);
        getContext().startActivity(intent);
    }
}

package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class DealTopImageView extends FrameLayout implements DataBindable<MovieDealDetail>, View.OnClickListener {

    public ImageView topImage;

    public ImageView topImageTag;

    public TextView briefName;

    public TextView briefIntroduction;

    public MovieImageLoader imageLoader;

    public OnDealTopImageClickListener clickListener;

    public MovieDealDetail detail;

    public DealTopImageView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // In layout preview no loader, views or click listener are set up.
        if (isInEditMode()) {
            return;
        }

        imageLoader = MovieImageLoaderHolder.getImageLoader();

        inflate(getContext(), R.layout.movie_block_deal_top_image, this);

        topImage = findViewById(R.id.top_image);
        topImageTag = findViewById(R.id.top_image_tag);
        // Starts hidden, and nothing in this class ever shows it.
        topImageTag.setVisibility(GONE);
        briefName = findViewById(R.id.brief_name);
        briefIntroduction = findViewById(R.id.brief_introduction);

        // Only the top image is clickable. onClick ignores other ids.
        topImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (null == clickListener) {
            return;
        }
        if (v.getId() == R.id.top_image) {
            // detail stays null until setData has received data with a non-null dealDetail.
            clickListener.onImageClicked(detail);
        }
    }

    public void setOnClickDealTopImgListener(OnDealTopImageClickListener clickDealTopImgListener) {
        this.clickListener = clickDealTopImgListener;
    }

    @Override
    public void setData(MovieDealDetail data) {
        // Null input leaves the previous texts, image and detail unchanged.
        if (null == data || null == data.dealDetail) {
            return;
        }
        this.detail = data;
        ViewUtils.setTextOrGone(briefName, data.dealDetail.getPrimaryTitle());
        ViewUtils.setTextOrGone(briefIntroduction, data.dealDetail.getSecondTitle());
        // An empty URL or a missing loader keeps whatever image is already shown.
        if (imageLoader != null && !TextUtils.isEmpty(data.dealDetail.getImageUrl())) {
            imageLoader.loadImage(getContext(), data.dealDetail.getImageUrl(), "/800.480/", topImage);
        }
    }

    public interface OnDealTopImageClickListener {
        void onImageClicked(MovieDealDetail data);
    }
}

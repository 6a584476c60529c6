package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.gallery.MYMovieGalleryImageActivity;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Horizontal strip adapter. When hasVideo is true, position 0 is the video cover and position n
 * maps to images[n - 1].
 */
public class AdvertConfigProvider extends RecyclerView.Adapter<AdvertConfigProvider.PhotoViewHolder> {

    public Context context;
    public ImageLoader imageLoader;
    public int itemCount;
    public ArrayList<String> photoUrls;
    public EventTracker galleryData;
    public boolean hasVideo;
    public long movieId;

    public AdvertConfigProvider(EventTracker galleryData, Context context) {
        this.context = context;
        this.galleryData = galleryData;
        this.imageLoader = ProviderLoader.load(context, ImageLoader.class);
        MediumRouter router = ProviderLoader.load(context, MediumRouter.class);
        this.photoUrls = this.galleryData.photoUrls;
        this.hasVideo = this.galleryData.hasVideo;
        this.movieId = this.galleryData.movieId;
        int videoCount = this.galleryData.videoCount;
        // The item count is fixed here; later changes to photoUrls are not picked up.
        this.itemCount = CollectionUtils.isEmpty(this.photoUrls) ? 0 : this.photoUrls.size();
        String videoUrl = this.galleryData.videoUrl;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        if (position == 0) {
            if (this.hasVideo) {
                holder.videoView.setVisibility(View.VISIBLE);
                holder.itemVideoView.setVisibility(View.VISIBLE);
                holder.stillView.setVisibility(View.GONE);
                // An empty cover URL falls back to the default image instead of a network load.
                if (TextUtils.isEmpty(this.photoUrls.get(0))) {
                    imageLoader.load(holder.videoView, R.drawable.bg_default_cat_gray);
                } else {
                    // Covers and stills are requested at 140 x 93.
                    imageLoader.loadWithPlaceHoderAndError(holder.videoView, ImageUrlUtils.resizeWithSizes(this.photoUrls.get(0), new int[]{140, 93}), R.drawable.bg_default_cat_gray, R.drawable.bg_default_load_fail);
                }
            } else if (!CollectionUtils.isEmpty(this.photoUrls)) {
                holder.videoView.setVisibility(View.GONE);
                holder.itemVideoView.setVisibility(View.GONE);
                holder.stillView.setVisibility(View.VISIBLE);
                imageLoader.loadWithPlaceHoderAndError(holder.stillView, ImageUrlUtils.resizeWithSizes(this.photoUrls.get(0), new int[]{140, 93}), R.drawable.bg_default_cat_gray, R.drawable.bg_default_load_fail);
            } else {
                holder.videoView.setVisibility(View.GONE);
                holder.itemVideoView.setVisibility(View.GONE);
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
            holder.itemVideoView.setVisibility(View.GONE);
            holder.stillView.setVisibility(View.VISIBLE);
            imageLoader.loadWithPlaceHoderAndError(holder.stillView, ImageUrlUtils.resizeWithSizes(this.photoUrls.get(position), new int[]{140, 93}), R.drawable.bg_default_cat_gray, R.drawable.bg_default_load_fail);
        }
        // The first cell gets 15dp on the left, the last 15dp on the right, and the others a 4dp
        // gap. The checks run in order. With a video and one still (itemCount 2), position 1
        // matches the second branch and gets no right padding. A single item gets only the left
        // 15dp.
        if (position == 0) {
            holder.rootView.setPadding(DisplayUtils.dpToPx(15.0f), 0, 0, 0);
        } else if (position == 1 && this.hasVideo) {
            holder.rootView.setPadding(DisplayUtils.dpToPx(4.0f), 0, 0, 0);
        } else if (position == this.itemCount - 1) {
            holder.rootView.setPadding(DisplayUtils.dpToPx(4.0f), 0, DisplayUtils.dpToPx(15.0f), 0);
        } else {
            holder.rootView.setPadding(DisplayUtils.dpToPx(4.0f), 0, 0, 0);
        }

        // The listener is replaced on every bind and captures this position. With a video,
        // position 3 opens images[2]. images must line up with photoUrls minus the leading slot.
        holder.stillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.put("movieId", AdvertConfigProvider.this.movieId);
                // The PhotoItem timestamp is logged as photoId.
                params.put("photoId", AdvertConfigProvider.this.galleryData.images.get(AdvertConfigProvider.this.hasVideo ? position - 1 : position).timestamp);
                // Logs the adapter position, not the gallery index.
                params.put("index", position);
                ProviderLoader.load(view.getContext(), IAnalyseClient.class).logMge("b_qazwi2g4", params);
                Intent intent = MYMovieGalleryImageActivity.newIntent(view.getContext(), AdvertConfigProvider.this.movieId, AdvertConfigProvider.this.galleryData.images,
                        AdvertConfigProvider.this.hasVideo ? position - 1 : position);
                // newIntent may return null; the gallery opens only for a non-null intent.
                if (intent != null) {
                    view.getContext().startActivity(intent);
                }
            }
        });

        // The video cell opens the movie video page, passing only the movie id.
        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediumRouter router = ProviderLoader.load(AdvertConfigProvider.this.context, MediumRouter.class);
                MediumRouter.MovieVideoParams params = new MediumRouter.MovieVideoParams();
                params.movieId = AdvertConfigProvider.this.movieId;
                ActivityLauncher.startActivitySafely(AdvertConfigProvider.this.context, router.movieVideo(params));
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View rootView = inflater.inflate(R.layout.movie_detail_store_item, parent, false);
        return new PhotoViewHolder(rootView);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView stillView;
        public ImageView videoView;
        public ImageView itemVideoView;
        public View rootView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.videoView = (ImageView) itemView.findViewById(R.id.video_item);
            this.stillView = (ImageView) itemView.findViewById(R.id.still_item);
            this.itemVideoView = (ImageView) itemView.findViewById(R.id.item_video);
            this.rootView = itemView;
        }
    }
}

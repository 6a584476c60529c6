package com.drarevel.android.common.view.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;

import java.util.List;

/**
 * Grid adapter for thumbnails. A null list counts as empty, so getItem is only reached when items
 * is set.
 */
public class GalleryAdapter extends BaseAdapter {

    public Context context;
    public List<PhotoItem> items;

    public ImageLoader imageLoader;

    public GalleryAdapter(Context context) {
        this(context, null);
    }

    public GalleryAdapter(Context context, List<PhotoItem> items) {
        this.context = context;
        this.items = items;
        imageLoader = ProviderLoader.load(context, ImageLoader.class);
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public PhotoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView holder;
        if (convertView == null) {
            holder = new ImageView(context);
            // Four square cells per row, with 15dp taken off for spacing. Example: a 1080px screen
            // at density 3 gives (1080 - 45) / 4 = 258px per cell.
            int itemWidth =  (DisplayUtils.getScreenWidth() -DisplayUtils.dpToPx(15)) / 4;
            holder.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            holder.setAdjustViewBounds(false);
            holder.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder = (ImageView) convertView;
        }
        PhotoItem item = getItem(position);
        // A recycled cell is always given a new drawable or load, so a reused view never keeps an
        // old picture.
        if (TextUtils.isEmpty(item.thumbnailUrl)) {
            holder.setImageDrawable(imageLoader.getLoadingPlaceHolder());
        } else {
            imageLoader.load(holder, ImageUrlUtils.resizeWithSizes(item.thumbnailUrl, new int[]{90, 90}));
        }
        return holder;
    }
}

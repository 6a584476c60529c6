/*
 * Wraps Glide for one context. Each load call either shows the default drawable at once or starts
 * a Glide request that uses that drawable as both placeholder and error image.
 */
package org.teldetix.playsdk.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from the network into image views (through Glide, which caches them), showing
 * a default drawable until the picture is there and when it cannot be loaded.
 */
public class ImageFetcher {

    private final Context context;

    public ImageFetcher(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        // A null or empty address skips Glide and shows the default right away.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }
}

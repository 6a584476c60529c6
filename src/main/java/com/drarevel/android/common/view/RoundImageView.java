/*
 * Stores a URL and two drawable resource ids through plain setters, and on load() asks
 * ProviderLoader for the ImageLoader implementation and hands all three to
 * loadWithPlaceHoderAndError. Corner rounding comes from RoundedImageView, and setRadius only
 * forwards to setCornerRadius. The setters never trigger a load, so load() or loadImage() must be
 * called after them for a change to show.
 */
package com.drarevel.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image view with rounded corners that loads its own image: set the URL (setUrl or
 * setImageUrl), then load() / loadImage() shows it through the image service, with the loading
 * and error images given.
 */
public class RoundImageView extends RoundedImageView {
    public String url;
    /**
     * A value of 0 means no resource; load() treats 0 as absent when it picks a fallback image.
     */
    public int loadingResId;
    public int errorResId;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The corner radius in pixels. */
    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String url) {
        setUrl(url);
    }

    /**
     * Shows the image at url; with no url the error image (the loading image when there is none).
     */
    public void load() {
        // A null loader, meaning no provider was found, takes the same fallback path as an empty
        // URL.
        ImageLoader imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            // Example: errorResId 0 with a loadingResId set shows the loading image; with both at
            // 0 the current drawable is left as it is.
            int res = errorResId != 0 ? errorResId : loadingResId;
            if (res != 0) {
                setImageResource(res);
            }
            return;
        }
        // Both ids may be 0 here; what the loader does with 0 is up to its implementation.
        imageLoader.loadWithPlaceHoderAndError(this, url, loadingResId, errorResId);
    }

    public void loadImage() {
        load();
    }
}

package com.drarevel.android.image.service;

import android.graphics.Bitmap;

/**
 * Base for image-load callbacks. Subclasses must handle success and failure, while onStart is
 * optional.
 */
public abstract class ImageCallback {
    public Object result;

    /**
     * Empty by default, so overriding it is optional.
     */
    public void onStart() {
        //ignore
    }

    /**
     * The result field is public, so it can also be written without this setter.
     */
    @Deprecated
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * The loader's own target of this load (GlideImageLoader's BitmapTarget); kept so it lives as
     * long as the callback.
     */
    public Object target;

    public void setTarget(Object target) {
        this.target = target;
    }

    public abstract void onResourceReady(Bitmap bitmap);

    public abstract void onLoadFailed(Exception e);
}

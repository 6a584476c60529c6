package com.calrevex.base.ad;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import rx.functions.Action0;

/**
 * Image target that reports through callbacks: startAction when the resource arrives, endAction
 * when loading fails.
 */
public class AdImageTarget extends GlideDrawableImageViewTarget {

    public Action0 startAction;
    public Action0 endAction;

    public AdImageTarget(ImageView view, Action0 startAction, Action0 endAction) {
        this(view, -1, startAction, endAction);
    }

    public AdImageTarget(ImageView view, int imgType, Action0 startAction, Action0 endAction) {
        super(view, imgType);
        this.startAction = startAction;
        this.endAction = endAction;
    }

    /**
     * Runs before super hands over the resource, so the callback fires before the image is set.
     */
    @Override
    public void onResourceReady(GlideDrawable spd, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (startAction != null) {
            startAction.call();
        }

        super.onResourceReady(spd, glideAnimation);
    }

    /**
     * Only this failure path calls endAction. A successful load calls startAction alone.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (endAction != null) {
            endAction.call();
        }
    }


}

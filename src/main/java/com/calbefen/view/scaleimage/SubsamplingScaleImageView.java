/*
 * Extends the library's zoomable image view in two ways. Each constructor installs an image event
 * listener that turns preview, full-image and tile load errors into a single call on the
 * IDecodeErrorListener. getCurrentImageRect turns the image's source size into the on-screen
 * rectangle it currently covers, allowing for rotation and clipping to the view. setImage accepts
 * this module's ImageSource and passes its wrapped library source to the base class.
 */
package com.calbefen.view.scaleimage;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The library's zoomable, tile-decoding image view, taking this module's ImageSource and telling
 * an IDecodeErrorListener about decode failures.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    /**
     * May stay null; errors are then dropped silently.
     */
    private IDecodeErrorListener mDecodeErrorListener;

    public SubsamplingScaleImageView(Context context) {
        super(context);
        // Both constructors install the listener, so errors are reported however the view is
        // created.
        listenForErrors();
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenForErrors();
    }

    private void listenForErrors() {
        setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onPreviewLoadError(Exception e) {
                notifyError();
            }

            @Override
            public void onImageLoadError(Exception e) {
                notifyError();
            }

            @Override
            public void onTileLoadError(Exception e) {
                notifyError();
            }
        });
    }

    /**
     * The three error kinds collapse into one callback; the exception is not passed on.
     */
    private void notifyError() {
        if (mDecodeErrorListener != null) {
            mDecodeErrorListener.onError();
        }
    }

    public void setIDecodeErrorListener(IDecodeErrorListener listener) {
        mDecodeErrorListener = listener;
    }

    /**
     * The part of the view the image covers at the current scale and position, clipped to the
     * view; null until the image is ready.
     */
    public Rect getCurrentImageRect() {
        // Before the image is ready the source size and scale are unknown, so there is no
        // rectangle.
        if (!isReady()) {
            return null;
        }
        int orientation = getAppliedOrientation();
        // For 90 and 270 degree rotation the displayed width and height are the source's height
        // and width swapped.
        boolean turned = orientation == ORIENTATION_90 || orientation == ORIENTATION_270;
        int sw = turned ? getSHeight() : getSWidth();
        int sh = turned ? getSWidth() : getSHeight();
        // The two opposite corners in source pixels are mapped to view pixels at the current scale
        // and pan.
        PointF topLeft = sourceToViewCoord(0, 0);
        PointF bottomRight = sourceToViewCoord(sw, sh);
        if (topLeft == null || bottomRight == null) {
            return null;
        }
        // Min and max of each axis make the rectangle well ordered even when the mapped corners
        // come out reversed.
        Rect rect = new Rect(Math.round(Math.min(topLeft.x, bottomRight.x)), Math.round(Math.min(topLeft.y, bottomRight.y)),
                Math.round(Math.max(topLeft.x, bottomRight.x)), Math.round(Math.max(topLeft.y, bottomRight.y)));
        // Clipped to the view; for example, a view of 1080x1920 and mapped corners (-100, 200) and
        // (1180, 1000) give (0, 200, 1080, 1000). An image panned fully off-screen yields an empty
        // rectangle instead of null.
        if (!rect.intersect(0, 0, getWidth(), getHeight())) {
            rect.setEmpty();
        }
        return rect;
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource.getSource());
    }
}

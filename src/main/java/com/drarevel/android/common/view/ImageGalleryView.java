package com.drarevel.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.builder.ImageRequestOptions;
import com.drarevel.android.image.service.builder.RequestListener2;
import com.drarevel.android.image.service.builder.TargetSize;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;

import uk.co.senab.photoview.Compat;
import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen zoomable image page. An optional small thumbnail shows while the full image loads
 * into the PhotoView. When the load finishes, the thumbnail gives way to the PhotoView. The error
 * view retries on tap. A gesture that ends zoomed out springs back to scale 1.
 */
public class ImageGalleryView extends FrameLayout {
    public String url;
    public String smallUrl;
    public PhotoView photoView;
    public View errorView;
    public ImageView smallImageView;
    public ImageLoader imageLoader;
    public ImageRequestOptions.Builder imageBuilder;
    public PhotoViewAttacher.OnViewTapListener viewTapListener;
    public boolean loaded;
    public int animDuration = 300;
    public boolean autoResetScale = true;

    public ImageGalleryView(Context context) {
        this(context, null);
    }

    public ImageGalleryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGalleryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Each view owns one options builder sized to the full screen in pixels. getImage replaces
        // its listener on every load.
        ImageRequestOptions.Builder builder = new ImageRequestOptions.Builder();
        builder.enableDiskCache();
        builder.setProgressive(true);
        builder.setSize(new TargetSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()));
        builder.setSkipCache();
        this.imageBuilder = builder;
    }

    /**
     * The layout must provide film_still, smallImage and net_error. setupRetry has to run after
     * errorView is looked up.
     */
    public final void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_view_gallery, this);

        this.imageLoader = ProviderLoader.loadFresh(context, ImageLoader.class, true);
        this.photoView = (PhotoView) this.findViewById(R.id.film_still);
        this.smallImageView = (ImageView) this.findViewById(R.id.smallImage);
        this.errorView = this.findViewById(R.id.net_error);
        this.setupRetry();
    }

    /**
     * smallUrl is not cleared here, so a thumbnail set by an earlier showImageWithThumb is loaded
     * again.
     */
    public void showImage(String url) {
        this.url = url;
        getImage();
    }

    public void showImageWithThumb(String url, String thumb) {
        this.url = url;
        this.smallUrl = thumb;
        getImage();
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * A tap on the error view reloads with the current url and smallUrl.
     */
    public final void setupRetry() {
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getImage();
            }
        });
    }

    /**
     * Each call resets the error view, the scale range of 0.5 to 2.0 and the tap listeners, then
     * starts the load.
     */
    private void getImage() {
        hideErrorView();
        photoView.setMaximumScale(2.0f);
        photoView.setMinimumScale(0.5f);
        // The cast assumes the PhotoView implementation is a PhotoViewAttacher.
        final PhotoViewAttacher attach = photoView.getIPhotoViewImplementation();
        photoView.setOnDoubleTapListener(new DoubleTapListener(attach));
        // A listener set through setOnViewTapListener only takes effect on the next getImage call.
        if (viewTapListener != null) {
            photoView.setOnViewTapListener(viewTapListener);
        }

        RequestListener2<String, Bitmap> listener = new RequestListener2<String, Bitmap>() {

            @Override
            public void onException(Exception e, String model, boolean isWaitForCache) {
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(Bitmap resource, String key, boolean isFromLeMemoryCache, boolean isFirstResource) {
                // loaded is only ever set to true, never back to false.
                loaded = true;
                errorView.setVisibility(View.GONE);
                // The swap waits animDuration ms (300 by default) after the full image is ready.
                photoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smallImageView.setVisibility(View.GONE);
                        photoView.setVisibility(View.VISIBLE);
                    }
                }, animDuration);
            }
        };
        imageBuilder.setListener(listener);

        // With a thumbnail, a 90x90 version is shown first. The PhotoView keeps its current
        // visibility until the listener's delayed swap.
        if (!TextUtils.isEmpty(smallUrl)) {
            smallImageView.setVisibility(View.VISIBLE);
            String imageUrl = ImageUrlUtils.resizeWithSizes(smallUrl, new int[]{90, 90});
            imageLoader.load(smallImageView, imageUrl);
            imageLoader.advanceLoad(photoView, buildImageUrl(url, getContext()), imageBuilder.build());
        } else {
            photoView.setVisibility(View.VISIBLE);
            imageBuilder.setOverrideWidth(R.drawable.common_view_gallery_placeholder);
            imageLoader.advanceLoad(photoView, buildImageUrl(url, getContext()), imageBuilder.build());
        }
    }

    public static String buildImageUrl(String url, Context context) {
        // Asks for 1.5 times the screen size in dp, truncated. For example, a 360x640 dp screen
        // requests 540x960.
        int width = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) * 3 / 2;
        int height = DisplayUtils.pxToDp(DisplayUtils.getScreenHeight()) * 3 / 2;
        return ImageUrlUtils.resizeWithSizes(url, new int[]{width, height, 2});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event goes to the children first, and its result is returned unchanged, so the reset
        // never consumes a touch.
        boolean result = super.dispatchTouchEvent(motionEvent);
        if (autoResetScale && (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_CANCEL ||
                (motionEvent.getActionMasked() == MotionEvent.ACTION_UP))) {
            // Only when autoResetScale is on, the event passes the check above (the second half is
            // ACTION_UP), and the image is below scale 1.
            if (photoView.getScale() < 1.0f) {
                RectF rectF = photoView.getDisplayRect();
                // Without a display rectangle there is no centre to zoom about, so no animation is
                // posted.
                if (null != rectF) {
                    photoView.clearAnimation();
                    photoView.post(new ZoomAnimator(photoView.getScale(), 1.0f, rectF.centerX(), rectF.centerY()));
                }
            }
        }
        return result;
    }

    /**
     * Returns null when there is no drawable. The cast assumes a BitmapDrawable and throws for any
     * other drawable type.
     */
    public Bitmap getBitmap() {
        if (null == photoView.getDrawable()) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        return bitmap;
    }

    public PhotoView getImageView() {
        return photoView;
    }

    public String getUrl() {
        return url;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * When attacher.o() is below attacher.j(), the default double-tap handling runs. Otherwise the
     * image animates back to scale 1 about the tap point.
     */
    public static class DoubleTapListener extends DefaultOnDoubleTapListener {
        public PhotoViewAttacher attacher;

        public DoubleTapListener(PhotoViewAttacher attacher) {
            super(attacher);
            this.attacher = attacher;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (attacher == null) return false;
            // An ArrayIndexOutOfBoundsException is caught, and the tap is still reported as
            // handled.
            try {
                float scale = attacher.o();
                float x = ev.getX();
                float y = ev.getY();
                if (scale < attacher.j()) {
                    return super.onDoubleTap(ev);
                } else {
                    attacher.setScale(1.0f, x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            return true;
        }
    }

    /**
     * Eases from startScale to targetScale over 200 ms, reposting itself each frame until progress
     * reaches 1.
     */
    public class ZoomAnimator implements Runnable {

        public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        public final float focusX;
        public final float focusY;
        public final long startTime;
        public final float startScale;
        public final float targetScale;

        public ZoomAnimator(float startScale, float targetScale, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.startTime = System.currentTimeMillis();
            this.startScale = startScale;
            this.targetScale = targetScale;

        }

        public final float getProgress() {
            long currentTime = System.currentTimeMillis();
            float elapsedTime = (float) (currentTime - startTime);
            // For example, 100 ms elapsed gives 0.5 before easing. The clamp at 1 makes the last
            // frame land exactly on targetScale.
            final float progress = Math.min(1f, elapsedTime / 200);
            return interpolator.getInterpolation(progress);
        }

        @Override
        public void run() {
            if (photoView == null) {
                return;
            }

            float t = getProgress();
            // This is a ratio against the current scale. For example, going from 0.5 to 1 at t=0.5
            // wants 0.75; with the view at 0.6, the ratio is 1.25.
            float deltaScale = (startScale + (targetScale - startScale) * t) / photoView.getScale();

            PhotoViewAttacher imp = photoView.getIPhotoViewImplementation();
            imp.a(deltaScale, focusX, focusY);

            if (t < 1f) {
                Compat.postOnAnimation(photoView, this);
            }
        }
    }
}

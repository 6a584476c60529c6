package com.meituan.android.movie.tradebase.fansmeeting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.MovieBaseFragment;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.util.BitmapBlur;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Base for screens whose background is a darkened blur of a loaded image and whose content can be
 * captured as a bitmap. Subclasses supply the capture target and the background view.
 */
public abstract class BlurBackgroundFragment extends MovieBaseFragment {

    public View backgroundView;
    public SoftReference<Bitmap> cachedBlurBitmap;
    public boolean imageLoaded = false;

    public static void resetBackground(BlurBackgroundFragment fragment) {
        fragment.setDefaultBackground();
    }

    /**
     * A null image falls back to the default color. Nothing happens when the view is gone or the
     * fragment is detached, because the blur needs resources.
     */
    public void setBlurredBackground(@Nullable Bitmap origin) {
        if (origin == null) {
            setDefaultBackground();
            return;
        }

        if (backgroundView == null || !isAdded()) {
            return;
        }

        Bitmap bluredImage = blurBitmap(origin, 120);
        backgroundView.setBackground(createBlurDrawable(bluredImage));
        // The drawable was painted on its own copy, so the blurred bitmap can be recycled at once.
        if (bluredImage != null) {
            bluredImage.recycle();
        }
    }

    public void showMessage(String s) {
        MovieSnackbarUtils.show(getActivity(), s);
    }

    /**
     * Renders the capture target at its current size, over its background or over white if it has
     * none. A width or height of 0, as before layout, makes createBitmap throw.
     */
    public Bitmap captureView() {
        View captureView = getCaptureTarget();
        int width = captureView.getWidth();
        int height = captureView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = captureView.getBackground();
        if (null != bgDrawable) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        captureView.draw(canvas);

        return bitmap;
    }

    /**
     * Returns the cached capture. It recaptures when the soft reference was never set or has been
     * cleared by the GC. The bitmap is a plain capture from captureView.
     */
    @Nullable
    public Bitmap getBlurBitmap() {
        Bitmap bitmap = null;
        if (cachedBlurBitmap != null) {
            bitmap = cachedBlurBitmap.get();
        }
        if (bitmap == null) {
            refreshBlurCache();
            if (cachedBlurBitmap != null) {
                bitmap = cachedBlurBitmap.get();
            }
        }
        return bitmap;
    }

    @NonNull
    public abstract View getCaptureTarget();

    @NonNull
    public abstract View createBackgroundView();

    /**
     * Shows a loading message when it returns false, so callers need not.
     */
    public boolean isImageLoaded() {
        if (!imageLoaded) {
            MovieSnackbarUtils.showResource(getActivity(), R.string.movie_image_load_ing);
        }
        return imageLoaded;
    }

    /**
     * Any caller still holding the bitmap from getBlurBitmap must not draw it after this.
     */
    public void recycleBlurBitmap() {
        if (cachedBlurBitmap != null) {
            Bitmap bitmap = cachedBlurBitmap.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            cachedBlurBitmap.clear();
        }
        cachedBlurBitmap = null;
    }

    public final void setDefaultBackground() {
        if (backgroundView == null || !isAdded()) {
            return;
        }
        backgroundView.setBackgroundResource(R.color.movie_color_3b3a4f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBlurBitmap();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // imageLoaded resets with every new view, so a recreated view waits for a fresh load.
        super.onViewCreated(view, savedInstanceState);
        backgroundView = createBackgroundView();
        imageLoaded = false;
    }

    /**
     * The old bitmap is recycled before capturing, so two full-size captures are not held at once.
     */
    public void refreshBlurCache() {
        recycleBlurBitmap();
        Bitmap bitmap = captureView();
        cachedBlurBitmap = new SoftReference<>(bitmap);
    }

    // Draws a translucent dark overlay over a copy of the bitmap
    public final Drawable createBlurDrawable(Bitmap origin) {
        // The overlay goes on a copy, so the caller's bitmap stays untouched and can be recycled
        // afterwards.
        Bitmap clip = origin.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(clip);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.movie_color_33000000));
        canvas.drawRect(0, 0, origin.getWidth(), origin.getHeight(), paint);
        canvas.save();
        canvas.restore();

        return new BitmapDrawable(Resources.getSystem(), clip);
    }

    public Bitmap blurBitmap(Bitmap bitmap, int radius) {
        BitmapBlur blur = new BitmapBlur(bitmap);
        return blur.blur(radius);
    }

    /**
     * Converts dp to whole pixels by truncating; for example, 10 dp at density 2.75 gives 27 px.
     */
    public int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Holds the fragment and image view weakly so a slow load does not keep a closed screen alive.
     * A cleared reference drops the result.
     */
    public static class BlurImageLoaderCallback extends MovieImageLoader.ImageLoadCallback {

        public WeakReference<BlurBackgroundFragment> fragmentRef;
        public WeakReference<ImageView> viewRef;

        public BlurImageLoaderCallback(BlurBackgroundFragment fragment, ImageView view) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            ImageView imageView = viewRef.get();
            BlurBackgroundFragment fragment = fragmentRef.get();
            if (imageView == null || fragment == null) {
                return;
            }
            // Oversized bitmaps are rejected
            if (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096) {
                // An image over 4096 px on either side leaves imageLoaded unchanged, so sharing
                // stays blocked.
                fragment.showMessage("图片太大");
                return;
            }
            imageView.setImageBitmap(bitmap);
            fragment.setBlurredBackground(bitmap);
            // Set only after the background is applied. This is the flag that gates
            // MovieFansMeetingShareActivity.share2.
            fragment.imageLoaded = true;
        }

        @Override
        public void onError(Throwable e) {
            BlurBackgroundFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // A failed load blocks sharing and restores the default background color.
            fragment.imageLoaded = false;
            resetBackground(fragment);
        }
    }
}

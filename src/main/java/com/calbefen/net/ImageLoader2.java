package com.calbefen.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calbefen.R;
import com.calbefen.util.ImageUrlBuilder;

public class ImageLoader2 {
    public static ImageLoader2 instance;
    public int placeholderRes;
    public int errorRes;
    public RequestManager requestManager;

    /**
     * Looked up from the view's context on every call and not cached. container must be non-null,
     * or getContext throws NullPointerException.
     */
    public static RequestManager getRequestManager(View container) {
        return Glide.with(container.getContext());
    }

    /**
     * The first call caches a manager built from the application context. Later calls return it
     * and ignore their argument.
     */
    public final RequestManager getRequestManager(Context context) {
        if (requestManager == null) {
            requestManager = Glide.with(context.getApplicationContext());
        }
        return requestManager;
    }


    /**
     * The error image defaults to the placeholder drawable. Both fields are public, so changing
     * them alters the defaults for later loads.
     */
    public ImageLoader2() {
        placeholderRes = R.drawable.default_img;
        errorRes = placeholderRes;
    }


    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        loadImage(imageUrl, imageView, placeholderRes, errorRes);
    }

    public void loadImage(String imageUrl, ImageView imageView, int placeHolder) {
        loadImage(imageUrl, imageView, placeHolder, errorRes);
    }

    /**
     * A null or empty url loads nothing. The view keeps whatever it showed before, and neither the
     * placeholder nor the error image is applied.
     */
    public void loadImage(String url, ImageView imageView, int placeHolder, int error) {
        if (!TextUtils.isEmpty(url)) {
            BitmapTypeRequest<String> image = getRequestManager(imageView).load(url).asBitmap();
            image.placeholder(placeHolder);
            image.error(error);
            image.into(imageView);
        }
    }

    public void loadImageByPath(String baseUrl, String suffix, ImageView imageView) {
        loadImageByPath(baseUrl, suffix, imageView, placeholderRes);
    }

    public void loadImageByPath(String baseUrl, String suffix, ImageView targetView, int placeHolder) {
        loadImageByPath(baseUrl, suffix, targetView, placeHolder, errorRes);
    }

    /**
     * Unlike loadImage, there is no empty check here. Whatever ImageUrlBuilder returns is
     * requested.
     */
    public void loadImageByPath(String baseUrl, String suffix, ImageView targetView,
                                int placeHolder, int error) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        BitmapTypeRequest<String> image = getRequestManager(targetView).load(fullUrl).asBitmap();
        image.placeholder(placeHolder);
        image.error(error);
        image.into(targetView);
    }

    /**
     * The Throwable passed to onFailed is the Exception from the load's failure handler.
     */
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(Throwable throwable);
    }

    public interface ByteArrayCallback {
        void onSuccess(byte[] bytes);

        void onFailed(Throwable throwable);
    }

    /**
     * imageView must be non-null because it supplies the request manager. The bitmap is set on it
     * by hand inside the target, and callback may be null.
     */
    public void loadBitmapByPath(String baseUrl, String suffix, final ImageView imageView, final BitmapCallback callback) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        BitmapTypeRequest<String> request = getRequestManager(imageView).load(fullUrl).asBitmap();
        request.placeholder(placeholderRes);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The base failure handling runs before the caller is told.
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * Uses the cached application-context manager, so context matters only on the very first use.
     */
    public void loadBitmap(Context context, String url, final BitmapCallback callback) {
        BitmapTypeRequest<String> request = getRequestManager(context).load(url).asBitmap();
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    public void loadBitmapByPath(Context context, String baseUrl, String suffix, final BitmapCallback callback) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        BitmapTypeRequest<String> request = getRequestManager(context).load(fullUrl).asBitmap();
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * The callback receives a byte array taken from the loaded GIF resource, not the drawable
     * itself.
     */
    public void loadGif(Context context, String url, final ByteArrayCallback callback) {
        GifTypeRequest<String> request = getRequestManager(context).load(url).asGif();
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable gifDrawable,
                          GlideAnimation<? super GifDrawable> animation) {
                if (callback != null) {
                    callback.onSuccess(gifDrawable.getData());
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }
}
